/*
 * Shows two money amounts for one bank card. They are passed as the string extras "siglin" and
 * "day", which BankManagerActivity fills from a card's single and daily amounts.
 */
package com.example.ryw.view;

import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.utils.ExceptionUtil;

public class BankCardDetail extends BaseActivity {
	private TextView odd_day_moneyTxt;
	private TextView odd_stock_moneyTxt;
	@Override
	protected int setContentViewId() {
		return R.layout.activity_bankdetail;
	}
	@Override
	protected void initView() {
		setTitle("银行卡详情");
		String day = getIntent().getStringExtra("day");
		String siglin = getIntent().getStringExtra("siglin");
		odd_day_moneyTxt = (TextView) findViewById(R.id.odd_day_moneyTxt);
		odd_stock_moneyTxt = (TextView) findViewById(R.id.odd_stock_moneyTxt);

		try {

			// "siglin" goes into odd_day_moneyTxt and "day" goes into odd_stock_moneyTxt. A
			// missing extra does not throw; string concatenation renders it as "￥null".
			odd_day_moneyTxt.setText("￥" + siglin);
			odd_stock_moneyTxt.setText("￥" + day);
		} catch (Exception e) {
			ExceptionUtil.e(e);
		}

	}

}
