/*
 * Wraps one content child with a pull-down header and a pull-up footer, and moves all three by an
 * offset built from pullDownY and pullUpY. dispatchTouchEvent turns vertical drags at the
 * content's top or bottom edge into that offset at half the finger distance and switches the state
 * that changeState shows on the header and footer. release decides when the finger lifts whether
 * to call the listener and hold the header or footer open. loadmoreFinish, called by the owner
 * when its work ends, sets both offsets and the state back.
 */
package com.example.ryw.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.ryw.R;

/**
 * 下拉刷新、上拉加载的布局：布局文件里放一个内容子控件，头部(refresh_head)和尾部(load_more)由本控件加上。
 * 内容到顶时下拉、到底时上拉，拉过头部/尾部的高度松手即回调 OnPullListener，
 * 直到 loadmoreFinish 收起。
 */
public class PullToRefreshLayout extends ViewGroup {

	public interface OnPullListener {
		/** 下拉刷新 */
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		/** 上拉加载更多 */
		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	/**
	 * One state machine serves both the header and the footer; each state sets the icons and texts
	 * of both in changeState.
	 */
	private static final int INIT = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int RELEASE_TO_LOAD = 3;
	private static final int LOADING = 4;
	/** 手指移动距离与拉出距离之比 */
	private static final float RADIO = 2;

	private int state = INIT;
	private OnPullListener mListener;
	private boolean canPullDown = true;
	private boolean canPullUp = true;
	private boolean pulling;
	/**
	 * Y of the previous event, updated on every move, so dy is always the step since the last
	 * event and never the total drag.
	 */
	private float lastY;
	/**
	 * Positive while pulled down; held at the header height during REFRESHING.
	 */
	private float pullDownY;
	/**
	 * Negative while pulled up; held at minus the footer height during LOADING.
	 */
	private float pullUpY;

	private View refreshView, pullView, refreshingView;
	private TextView refreshStateTextView;
	private View loadmoreView, pullUpView, loadingView;
	private TextView loadStateTextView;
	private View pullableView;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout's first declared child is the scrollable content; the header is then inserted
		// before it and the footer appended, giving the order header, content, footer. Without a
		// content child, touches pass straight through.
		pullableView = getChildCount() > 0 ? getChildAt(0) : null;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		refreshView = inflater.inflate(R.layout.refresh_head, this, false);
		loadmoreView = inflater.inflate(R.layout.load_more, this, false);
		addView(refreshView, 0);
		addView(loadmoreView);
		pullView = refreshView.findViewById(R.id.pull_icon);
		refreshingView = refreshView.findViewById(R.id.refreshing_icon);
		refreshStateTextView = (TextView) refreshView.findViewById(R.id.state_tv);
		pullUpView = loadmoreView.findViewById(R.id.pullup_icon);
		loadingView = loadmoreView.findViewById(R.id.loading_icon);
		loadStateTextView = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
		// Sets the header and footer texts and icons before the first draw.
		changeState(INIT);
	}

	public void setOnPullListener(OnPullListener listener) {
		mListener = listener;
	}

	public void setPullDownEnable(boolean enable) {
		canPullDown = enable;
	}

	public void setPullUpEnable(boolean enable) {
		canPullUp = enable;
	}

	/**
	 * 结束加载，同时结束正在进行的下拉刷新，头部和尾部都收起
	 *
	 * @param refreshResult 0 成功，其他为失败
	 */
	public void loadmoreFinish(int refreshResult) {
		pullDownY = 0;
		pullUpY = 0;
		changeState(INIT);
		// requestLayout moves the header and footer back out of sight now that both offsets are
		// zero.
		requestLayout();
	}

	private void changeState(int to) {
		state = to;
		// REFRESHING and LOADING show the spinning icon in place of the arrow; the arrow turns 180
		// degrees when letting go would trigger the action.
		pullView.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
		refreshingView.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		pullView.setRotation(state == RELEASE_TO_REFRESH ? 180 : 0);
		refreshStateTextView.setText(state == REFRESHING ? R.string.refreshing
				: state == RELEASE_TO_REFRESH ? R.string.release_to_refresh : R.string.pull_to_refresh);
		pullUpView.setVisibility(state == LOADING ? View.GONE : View.VISIBLE);
		loadingView.setVisibility(state == LOADING ? View.VISIBLE : View.GONE);
		pullUpView.setRotation(state == RELEASE_TO_LOAD ? 0 : 180);
		loadStateTextView.setText(state == LOADING ? R.string.loading
				: state == RELEASE_TO_LOAD ? R.string.release_to_load : R.string.pullup_to_load);
	}

	/**
	 * Overriding dispatch rather than intercept lets the layout see every move, even when the
	 * content consumes it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE: {
			// Finger movement is halved: a 30-pixel move gives a dy of 15.
			float dy = (ev.getY() - lastY) / RADIO;
			lastY = ev.getY();
			if (!isEnabled() || pullableView == null) {
				break;
			}
			boolean pulled = false;
			// An existing pull-down continues in either direction, clamped at 0; a new one starts
			// only in INIT, with pull-down enabled, moving down, and the content unable to scroll
			// further up. Example: with a 60-pixel header a 130-pixel drag gives pullDownY 65 and
			// RELEASE_TO_REFRESH; moving back 20 pixels drops it to 55 and INIT.
			if (pullDownY > 0 || (state == INIT && canPullDown && dy > 0 && !pullableView.canScrollVertically(-1))) {
				pullDownY = Math.max(0, pullDownY + dy);
				// During a refresh the offset may still move, but the state stays REFRESHING.
				if (state != REFRESHING) {
					changeState(pullDownY >= refreshView.getMeasuredHeight() ? RELEASE_TO_REFRESH : INIT);
				}
				pulled = true;
			} else if (pullUpY < 0 || (state == INIT && canPullUp && dy < 0 && !pullableView.canScrollVertically(1))) {
				// Mirror of the pull-down branch with negative offsets; the content must be unable
				// to scroll further down for a new pull-up to start.
				pullUpY = Math.min(0, pullUpY + dy);
				if (state != LOADING) {
					changeState(-pullUpY >= loadmoreView.getMeasuredHeight() ? RELEASE_TO_LOAD : INIT);
				}
				pulled = true;
			}
			if (pulled) {
				if (!pulling) {
					// 开始拉动：让内容放弃这次触摸，避免松手时被当作点击
					pulling = true;
					// Sent only once per gesture, when the pull begins.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
				}
				requestLayout();
				// Consumed, so the content does not scroll while the layout is being pulled.
				return true;
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A gesture that pulled ends here and is consumed; the content already got its cancel
			// when the pull began.
			if (pulling) {
				pulling = false;
				release();
				return true;
			}
			break;
		default:
			break;
		}
		// Down events and moves that do not pull reach the content unchanged.
		return super.dispatchTouchEvent(ev);
	}

	/** 松手：够距离就开始刷新/加载并停在头部/尾部高度，否则收回 */
	private void release() {
		// A release short of the threshold leaves the state as it was, so the offsets below snap
		// to zero, or back to the header or footer height if a refresh or load is already running.
		if (state == RELEASE_TO_REFRESH) {
			changeState(REFRESHING);
			if (mListener != null) {
				mListener.onRefresh(this);
			}
		} else if (state == RELEASE_TO_LOAD) {
			changeState(LOADING);
			if (mListener != null) {
				mListener.onLoadMore(this);
			}
		}
		// 回调里可能已调用 loadmoreFinish
		pullDownY = state == REFRESHING ? refreshView.getMeasuredHeight() : 0;
		pullUpY = state == LOADING ? -loadmoreView.getMeasuredHeight() : 0;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// measureChildren gives the header, content and footer the measured heights that onLayout
		// and the release thresholds rely on.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Layout can run before onFinishInflate has created the header; nothing is placed then.
		if (refreshView == null) {
			return;
		}
		int width = r - l;
		int offset = (int) (pullDownY + pullUpY);
		// The header's bottom edge follows the content's top: with an offset of 30 and a 60-pixel
		// header it spans -30 to 30, half visible.
		refreshView.layout(0, offset - refreshView.getMeasuredHeight(), width, offset);
		int contentHeight = 0;
		if (pullableView != null) {
			contentHeight = pullableView.getMeasuredHeight();
			pullableView.layout(0, offset, width, offset + contentHeight);
		}
		// The footer starts where the content ends; if the content is as tall as the layout, a
		// pullUpY of -40 shifts everything up 40 pixels and shows the footer's top 40 pixels.
		loadmoreView.layout(0, offset + contentHeight, width, offset + contentHeight + loadmoreView.getMeasuredHeight());
	}
}
