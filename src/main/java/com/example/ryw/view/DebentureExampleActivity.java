/*
 * Static screen that only shows the debenture example layout under its title.
 */
package com.example.ryw.view;

import com.example.ryw.R;

/**
 * 
 * 债权示例
 *
 */
public class DebentureExampleActivity extends BaseActivity {

	@Override
	protected int setContentViewId() {
		
		return R.layout.activity_debenture_example;
	}

	@Override
	protected void initView() {
		
		setTitle("债权示例");
	}

}
