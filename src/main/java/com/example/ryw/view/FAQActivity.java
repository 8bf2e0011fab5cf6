/*
 * Loads the common-problem text into a scrollable TextView through ProcessFaq, but only when
 * Constant.userInfoList holds entries.
 */
package com.example.ryw.view;

import android.annotation.SuppressLint;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.biz.ProcessFaq;
import com.example.ryw.utils.Constant;

/**
 * 常见问题页面
 *
 */
public class FAQActivity extends BaseActivity {
	private TextView show;

	@Override
	protected int setContentViewId() {

		return R.layout.activity_faq;
	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@Override
	protected void initView() {

		setTitle("常见问题");
		
		// With an empty list the view is never looked up and nothing is requested, so the layout
		// stays as inflated.
		if(Constant.userInfoList.size()!=0){
			show = (TextView) findViewById(R.id.show);
			
			//让textview加上滚动条
			show.setMovementMethod(ScrollingMovementMethod.getInstance());
			
			new ProcessFaq(show, "commonProblem").processFaq();
		}

	}

}
