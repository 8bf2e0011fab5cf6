/*
 * Shows an income comparison bar chart, registering with TApplication.instance before building
 * views; the image button closes the screen.
 */
package com.example.ryw.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.example.ryw.R;
import com.example.ryw.TApplication;
import com.example.ryw.myview.BarChart01View;

public class IncomeCompareActivity extends Activity implements View.OnClickListener {

	private ImageButton imageBtn;
	private BarChart01View barChart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income_compare);
		TApplication.instance.addActivity(this);
		initView();
	}

	private void initView() {
		imageBtn = (ImageButton) findViewById(R.id.income_compare_iamgeBtn);
		barChart = (BarChart01View) findViewById(R.id.income_compare_BarChart);

		imageBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only imageBtn registers this listener, so any click finishes the activity.
		finish();
	}

}
