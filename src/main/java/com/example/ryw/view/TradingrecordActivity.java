/*
 * Shows trade records as two swipeable pages, investments at index 0 and withdrawals at index 1,
 * kept in step with a two-button radio group. Swiping checks the matching button, and checking a
 * button moves the pager, so both controls point at the same index. The back image finishes the
 * activity.
 */
package com.example.ryw.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.TApplication;
import com.example.ryw.adapter.NoScrollViewAdapter;
import com.example.ryw.fragment.InvestmentFragment;
import com.example.ryw.fragment.WithdrawFragment;
import com.example.ryw.utils.Constant;

import java.util.ArrayList;

/**
 * @Description: 交易记录
 */
public class TradingrecordActivity extends FragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

	private ImageView backImageBtn;
	private TextView topTitleTv;
	private ViewPager viewPager;
	private RadioGroup radioGroup;
	private RadioButton radiobtn0, radiobtn1;
	private WithdrawFragment withdrawFragment;
	private InvestmentFragment investmentFragment;
	private NoScrollViewAdapter adapter;
	ArrayList<Fragment> arraylists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction_record);
		TApplication.instance.addActivity(this);
		initView();

	}

	private void initView() {
		// Views and listeners are set up only when a user is loaded; with an empty userInfoList
		// the bare layout shows and nothing responds, not even the back image.
		if (Constant.userInfoList.size() != 0) {
			radioGroup = (RadioGroup) findViewById(R.id.transactionRadioGroup);
			radiobtn0 = (RadioButton) findViewById(R.id.transactionRadoiBtn0);
			radiobtn1 = (RadioButton) findViewById(R.id.transactionRadoiBtn1);
			viewPager = (ViewPager) findViewById(R.id.transactionViewPager);
			backImageBtn = (ImageView) findViewById(R.id.imageBtn);
			topTitleTv = (TextView) findViewById(R.id.textViewTitle);
			backImageBtn.setOnClickListener(this);
			topTitleTv.setText("交易记录");
			withdrawFragment = new WithdrawFragment();
			investmentFragment = new InvestmentFragment();
			arraylists = new ArrayList<Fragment>();
			// This order fixes the page indexes that onPageSelected and onCheckedChanged rely on.
			arraylists.add(investmentFragment);
			arraylists.add(withdrawFragment);
			adapter = new NoScrollViewAdapter(getSupportFragmentManager(),
					arraylists);
			viewPager.setAdapter(adapter);
			// Keeps both pages alive, so switching tabs does not rebuild either fragment.
			viewPager.setOffscreenPageLimit(2);
			viewPager.setOnPageChangeListener(this); // 注册页卡改变侦听
			radioGroup.setOnCheckedChangeListener(this);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			// The button is checked for the page just reached, so the resulting onCheckedChanged
			// asks for that same page.
			radiobtn0.setChecked(true);
			break;
		case 1:
			radiobtn1.setChecked(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back image has this listener, so any click here finishes the activity.
		finish();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.transactionRadoiBtn0:
			viewPager.setCurrentItem(0);
			break;
		case R.id.transactionRadoiBtn1:
			viewPager.setCurrentItem(1);
			break;
		}
	}
}
