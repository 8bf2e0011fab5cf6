/*
 * Shows the income comparison screen. It sets the title and binds five rate views and three amount
 * views from the layout. No code here writes to those views, so they show only what the layout
 * itself defines.
 */
package com.example.ryw.view;

import android.widget.TextView;

import com.example.ryw.R;

public class MoneyGoIncomeCompareActivity extends BaseActivity {
	private TextView currentRateTxt,oneyearCurrentRateTxt,baobaoProductRateTxt,oneyearTermRateTxt,otherProductRateTxt;
	private TextView currentMoneyTxt,baobaoProductMoneyTxt,bankCurrentMoneyTxt;
	@Override
	protected int setContentViewId() {
		return R.layout.activity_moneygo_income_compare;
	}

	/**
	 * These lookups assume every id exists in activity_moneygo_income_compare; a missing id leaves
	 * its field null.
	 */
	@Override
	protected void initView() {
		setTitle("收益比比看");
		currentRateTxt=(TextView) findViewById(R.id.currentRateTxt);
		oneyearCurrentRateTxt=(TextView) findViewById(R.id.oneyearCurrentRateTxt);
		baobaoProductRateTxt=(TextView) findViewById(R.id.baobaoProductRateTxt);
		oneyearTermRateTxt=(TextView) findViewById(R.id.oneyearTermRateTxt);
		otherProductRateTxt=(TextView) findViewById(R.id.otherProductRateTxt);
		currentMoneyTxt=(TextView) findViewById(R.id.currentMoneyTxt);
		bankCurrentMoneyTxt=(TextView) findViewById(R.id.bankCurrentMoneyTxt);
		baobaoProductMoneyTxt=(TextView) findViewById(R.id.baobaoProductMoneyTxt);
		
	}
	
	
}
