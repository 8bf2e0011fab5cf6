/*
 * Runs an image carousel in a ViewPager with one indicator dot per real image. setData stores the
 * views, infos and click listener, and once the view exists showData builds the dots, sets the
 * adapter and selects the start page; otherwise onCreateView does this later. onPageSelected
 * records the position and lights the matching dot, onPageScrollStateChanged snaps from a copy
 * page to its real page once scrolling stops, and a Handler runnable advances one page every time
 * milliseconds while wheel mode is on.
 */
package com.example.ryw.myview;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.ryw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播。循环模式下 views 比 infos 多两张：首位放最后一张的副本、末位放第一张的副本，
 * 翻到副本时悄悄跳回对应的真实页，看起来就是无限循环；开启轮播后每隔 time 毫秒自动翻下一页。
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {

	public interface ImageCycleViewListener {
		void onImageClick(ADInfo info, int position, View imageView);
	}

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	/**
	 * Pager pages in order; in cycle mode index 0 and the last index are the copies, so real image
	 * k sits at index k+1.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	/**
	 * Starts empty so onPageSelected can run before showData without touching a null array.
	 */
	private ImageView[] indicators = new ImageView[0];
	private ImageCycleViewListener mImageCycleViewListener;
	private boolean isCycle = false;
	private boolean isWheel = false;
	/**
	 * True only while a finger drags the pager; the auto-advance skips its turn then but keeps its
	 * timer running.
	 */
	private boolean isDragging = false;
	private int time = 5000;
	/**
	 * Last selected pager index, copy pages included; both the runnable and the idle snap read it.
	 */
	private int currentPosition = 0;
	private final Handler handler = new Handler();

	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (isWheel && viewPager != null && imageViews.size() > 1 && !isDragging) {
				int position = currentPosition;
				// Example with three images and five views: resting on index 4, the copy of the
				// first image, the pager first jumps to index 1 and then animates to 2.
				if (isCycle && imageViews.size() > 2 && position >= imageViews.size() - 1) {
					// 还停在末位副本上：先无动画跳回第一张真实页
					viewPager.setCurrentItem(1, false);
					position = 1;
				}
				// Without cycle mode the modulo wraps the last page back to 0 with an animated
				// scroll.
				viewPager.setCurrentItem((position + 1) % imageViews.size(), true);
			}
			// Removing before reposting keeps at most one pending run, so extra calls from
			// setWheel or setTime do not shorten the interval.
			handler.removeCallbacks(this);
			if (isWheel) {
				handler.postDelayed(this, time);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_cycle_viewpager_contet_111, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager111);
		indicatorLayout = (LinearLayout) view.findViewById(R.id.layout_viewpager_indicator_1111);
		viewPager.setOnPageChangeListener(this);
		// Data passed to setData before the view existed is shown here.
		if (!imageViews.isEmpty()) {
			showData();
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		// Stops auto-advance so the runnable no longer drives a pager whose view is gone; setWheel
		// must be called again to restart it.
		handler.removeCallbacks(runnable);
		super.onDestroyView();
	}

	public boolean isCycle() {
		return isCycle;
	}

	/**
	 * 是否循环；须在 setData 之前调用
	 */
	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	/**
	 * 设置轮播的图片和数据
	 *
	 * @param views 循环模式下为 n+2 张（最后一张、全部 n 张、第一张）
	 * @param list 与 n 张真实图片一一对应的数据
	 */
	public void setData(List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
		mImageCycleViewListener = listener;
		infos = list;
		imageViews = views;
		if (viewPager != null) {
			showData();
		}
	}

	private void showData() {
		// In cycle mode the two copies get no dot, so five views give three dots; the max with 0
		// avoids a negative array size when cycle mode has fewer than two views.
		int count = isCycle ? imageViews.size() - 2 : imageViews.size();
		indicatorLayout.removeAllViews();
		indicators = new ImageView[Math.max(count, 0)];
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		for (int i = 0; i < indicators.length; i++) {
			View v = inflater.inflate(R.layout.view_cycle_viewpager_indicator_11, indicatorLayout, false);
			indicators[i] = (ImageView) v.findViewById(R.id.image_indicator);
			indicatorLayout.addView(v);
		}
		viewPager.setAdapter(new ViewPagerAdapter());
		// The first real page is index 1 in cycle mode, provided there is at least one view
		// besides the two copies.
		int start = isCycle && imageViews.size() > 2 ? 1 : 0;
		viewPager.setCurrentItem(start, false);
		// Called directly so currentPosition and the dots are set at once, without depending on a
		// page-change callback for the initial item.
		onPageSelected(start);
	}

	/**
	 * 是否自动轮播
	 */
	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
		// Any pending run is cancelled first, so turning wheel mode on twice leaves one timer and
		// turning it off stops the next advance.
		handler.removeCallbacks(runnable);
		if (isWheel) {
			handler.postDelayed(runnable, time);
		}
	}

	/**
	 * 轮播间隔，毫秒
	 */
	public void setTime(int time) {
		this.time = time;
		// Restarts the timer, so the new interval counts from this call.
		setWheel(isWheel);
	}

	/**
	 * 指示圆点居中显示（默认靠右）
	 */
	public void setIndicatorCenter() {
		if (indicatorLayout == null) {
			return;
		}
		// Assumes the dot bar's parent is a RelativeLayout; setting ALIGN_PARENT_RIGHT to 0 clears
		// that rule before centring. Does nothing if called before onCreateView.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicatorLayout.setLayoutParams(params);
	}

	/** 当前页对应的真实图片序号；循环模式下首尾副本页对应其真实页 */
	private int realIndex(int position) {
		if (!isCycle) {
			return position;
		}
		int count = imageViews.size() - 2;
		// With three images and five views: index 0 maps to 2, index 4 maps to 0, and indexes 1 to
		// 3 map to 0 to 2.
		return position == 0 ? count - 1 : position > count ? 0 : position - 1;
	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		int index = realIndex(position);
		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setImageResource(i == index ? R.drawable.icon_point_pre : R.drawable.icon_point);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Only the dragging state pauses the runnable; the settling and idle states let it advance
		// again.
		isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
		if (state == ViewPager.SCROLL_STATE_IDLE && isCycle && imageViews.size() > 2) {
			// 停在副本页时跳到对应的真实页
			int max = imageViews.size() - 1;
			// For five views max is 4: resting on 0 jumps to 3, the real last image, and resting
			// on 4 jumps to 1; neither jump is animated, so it is not seen.
			if (currentPosition == 0) {
				viewPager.setCurrentItem(max - 1, false);
			} else if (currentPosition == max) {
				viewPager.setCurrentItem(1, false);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// The same ImageView objects are handed out each time, so a view has to be removed in
			// destroyItem before the pager attaches it again, since a view cannot have two
			// parents.
			ImageView v = imageViews.get(position);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mImageCycleViewListener == null) {
						return;
					}
					// The info comes from the real index, so a copy page reports its image's data,
					// while the position passed on is the raw pager index, for example 4 rather
					// than 0.
					mImageCycleViewListener.onImageClick(infos.get(realIndex(position)), position, view);
				}
			});
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
