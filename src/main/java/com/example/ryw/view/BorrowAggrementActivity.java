/*
 * Shows the static borrowing agreement layout with its title, and nothing else.
 */
package com.example.ryw.view;

import com.example.ryw.R;

public class BorrowAggrementActivity extends BaseActivity {
	@Override
	protected int setContentViewId() {
		return R.layout.activity_borrow_aggrement;
	}

	@Override
	protected void initView() {
		setTitle("借款协议");
		
	}

}
