/*
 * Shows a swipeable intro of four image pages with a row of dots under them that tracks the
 * current page. initView builds one GuideFragment per drawable in images, serves them through the
 * inner pager adapter, and then builds the dots. onPageSelected moves the enabled dot from oldPos
 * to the new page. On the last page it also shows the button and schedules a delayed start of
 * MainActivity. Either that timer or a tap on the button starts MainActivity and finishes this
 * activity. The dots must exist before any page is selected, because onPageSelected indexes
 * dotViewLayout children by page position.
 */
package com.example.ryw.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.ryw.R;
import com.example.ryw.fragment.GuideFragment;
import com.example.ryw.utils.ActivityUtil;

import java.util.ArrayList;

public class GuideActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager mViewPager;
	private Button mBtn;

	private int[] images = { R.drawable.guide_1, R.drawable.guide_2,
			R.drawable.guide_3, R.drawable.guide_4 };

	private GuideFragment guideFragment;
	private ArrayList<GuideFragment> lists = new ArrayList<GuideFragment>();
	private LinearLayout dotViewLayout;
	/**
	 * Index of the dot that is currently enabled; it starts at 0 to match the first dot enabled in
	 * setBannerIndicator.
	 */
	int oldPos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView, or the window rejects it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initView();

	}

	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.guide_viewPager);
		mBtn = (Button) findViewById(R.id.guide_btn);
		dotViewLayout = (LinearLayout) findViewById(R.id.dotViewLayout);
		mViewPager.setOnPageChangeListener(this);
		mBtn.setOnClickListener(this);

		// One fragment per drawable, so the page count, the dot count and the last-page index all
		// follow images.length (four pages, last index 3).
		for (int i = 0; i < images.length; i++) {
			guideFragment = new GuideFragment();
			guideFragment.setImageId(images[i]);
			lists.add(guideFragment);
		}

		MyAdapter mPagerAdapter = new MyAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		setBannerIndicator();

	}

	/**
	 * 设置小圆点
	 */
	private void setBannerIndicator() {
		// Adds images.length dots of 20 by 20 pixels with a left margin of 15, all disabled; the
		// line after the loop enables the first so it matches the first page shown.
		for (int i = 1; i <= images.length; i++) {
			View view = new View(this);
			view.setBackgroundResource(R.drawable.point_background);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
			layoutParams.leftMargin = 15;
			view.setLayoutParams(layoutParams);
			view.setEnabled(false);
			dotViewLayout.addView(view);
		}
		dotViewLayout.getChildAt(0).setEnabled(true);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {

		// On the last page the button appears and MainActivity opens after 3000 ms even without a
		// tap, unless a tap has already opened it and finished the guide.
		if (position == lists.size() - 1) {
			mBtn.setVisibility(View.VISIBLE);
			// The Handler is created on the UI thread, so the runnable runs on the main looper;
			// each visit to the last page posts another one.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (isFinishing()) {
						return;
					}
					ActivityUtil.startActivity(GuideActivity.this,
							MainActivity.class);
					finish();
				}
			}, 3000);

		}
		// Example: moving from page 1 to page 2 enables child 2, disables child 1 and stores 2 in
		// oldPos.
		dotViewLayout.getChildAt(position).setEnabled(true);
		dotViewLayout.getChildAt(oldPos).setEnabled(false);
		oldPos = position;

	}

	@Override
	public void onClick(View v) {
		// Only guide_btn registers this listener.
		switch (v.getId()) {
		case R.id.guide_btn:
			ActivityUtil.startActivity(this, MainActivity.class);
			finish();
			break;

		}

	}

	/**
	 * getItem returns the fragments built in initView by index instead of creating new ones, so
	 * getCount, the pages and the dots stay in step.
	 */
	class MyAdapter extends FragmentPagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return lists.get(position);
		}

		@Override
		public int getCount() {
			return lists.size();
		}

	}

}
