/*
 * Extends ListView with a zero-height pull-down header and a footer that loads more on a tap, and
 * drives both from its own touch and scroll handling. A drag at the top of the list grows the
 * header through its layout params. On release the header collapses, and onRefresh is called only
 * if it was pulled past its content height. The footer is shown only while load-more is enabled.
 * It calls onLoadMore once, then shows a progress bar until stopLoadMore or
 * setPullLoadEnable(false) clears mPullLoading.
 */
package com.example.ryw.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ryw.R;

/**
 * 带下拉刷新头和“查看更多”尾的 ListView。
 * 头部总占第 0 行（未拉出时高度为 0），所以点击回调的 position 要减 1。
 * 可加载更多时，点击尾部或滚动到底部会回调 onLoadMore，直到 stopLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 手指移动距离与头部拉出高度之比 */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListViewListener;
	/**
	 * Raw Y of the previous touch event, set on each ACTION_DOWN, so each move delta is measured
	 * from the event just before it.
	 */
	private float mLastY = -1;

	private LinearLayout mHeaderView;
	private View mHeaderViewContent, mHeaderArrow;
	private TextView mHeaderHintView;
	private boolean mEnablePullRefresh = true;

	private View mFooterView, mFooterContent, mFooterProgressBar;
	private TextView mFooterHintView;
	/**
	 * mEnablePullLoad gates startLoadMore. mPullLoading stays true from startLoadMore until
	 * stopLoadMore or disabling, and blocks repeat callbacks in that time.
	 */
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// super is used because the list needs its own scroll-state events for the bottom check; a
		// later setOnScrollListener call on this view would replace this listener.
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = (LinearLayout) inflater.inflate(R.layout.xlistview_header, this, false);
		// Height 0 hides the header while it still takes adapter position 0; updateHeaderHeight
		// changes only this height.
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		mHeaderViewContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderHintView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		// Marked not selectable, so taps on the header never count as item clicks, yet it still
		// shifts every row's position by one.
		addHeaderView(mHeaderView, null, false);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgressBar = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Starts with load-more off: footer content is hidden and there is no loading state.
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 保证尾部是最后一个 footer，且只加一次
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			// The footer is added before super.setAdapter so that the wrapping adapter includes
			// it, and later setAdapter calls reuse it rather than adding it again.
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * 开启或关闭下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// Hiding the content and forcing height 0 means a disabled header can't stay half pulled
		// out.
		mHeaderViewContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		if (!enable) {
			updateHeaderHeight(0);
		}
	}

	/**
	 * 开启或关闭加载更多：尾部显示并可点击，或隐藏
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Disabling drops a pending load, so a later stopLoadMore does nothing and the footer goes
		// back to its hint state.
		if (!enable) {
			mPullLoading = false;
		}
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		updateFooter();
	}

	/**
	 * 加载更多结束，尾部恢复为“查看更多”
	 */
	public void stopLoadMore() {
		// Acts only while loading, so extra calls don't touch the footer.
		if (mPullLoading) {
			mPullLoading = false;
			updateFooter();
		}
	}

	private void startLoadMore() {
		// The early return makes a footer tap and a scroll stopping at the bottom trigger
		// onLoadMore at most once per load.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		// The loading state is set before the callback, so a listener that calls stopLoadMore
		// synchronously still leaves the hint showing.
		mPullLoading = true;
		updateFooter();
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void updateFooter() {
		mFooterProgressBar.setVisibility(mPullLoading ? View.VISIBLE : View.GONE);
		mFooterHintView.setVisibility(mPullLoading ? View.GONE : View.VISIBLE);
		// The hint text is reset to the normal string on every update, whatever the footer's
		// state.
		mFooterHintView.setText(R.string.xlistview_footer_hint_normal);
	}

	private int getHeaderVisibleHeight() {
		// Reads the requested layout height, not the measured one, so it already reflects the last
		// updateHeaderHeight before any layout pass.
		return mHeaderView.getLayoutParams().height;
	}

	private void updateHeaderHeight(float height) {
		// Negative heights clamp to 0. With 60 px of content, 108 px of finger travel at ratio 1.8
		// gives 60 and turns on the ready arrow and hint. The h > 0 test stops a zero-height
		// (hidden) content from counting as ready.
		int h = Math.max(0, (int) height);
		boolean ready = h > 0 && h >= mHeaderViewContent.getHeight();
		mHeaderArrow.setRotation(ready ? 180 : 0);
		mHeaderHintView.setText(ready ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
		lp.height = h;
		mHeaderView.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The delta is taken from the previous event, not from DOWN, so successive moves add
			// to the header height step by step.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Applies only when row 0 is the first visible row: an open header follows moves in
			// both directions, while a closed one opens only on a downward move.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉：拉出头部
				updateHeaderHeight(getHeaderVisibleHeight() + deltaY / OFFSET_RADIO);
				// Keeps row 0 in view while the header grows, so the list doesn't scroll away
				// under the finger.
				setSelection(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int height = getHeaderVisibleHeight();
			if (height > 0) {
				// 拉过头部高度才刷新；没有 stopRefresh，头部随即收起
				boolean refresh = mEnablePullRefresh && height >= mHeaderViewContent.getHeight();
				// The header collapses before onRefresh, so it ends at height 0 whether or not a
				// refresh follows.
				updateHeaderHeight(0);
				if (refresh && mListViewListener != null) {
					mListViewListener.onRefresh();
				}
			}
			break;
		default:
			break;
		}
		// Every event still reaches ListView, so normal scrolling and item clicks keep working
		// during a pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动停在底部（尾部可见）时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null
				&& getLastVisiblePosition() == getAdapter().getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
