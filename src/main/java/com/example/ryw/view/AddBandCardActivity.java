/*
 * Opens FristBindCradActivity when addBankcandTxt is tapped. The rest of the screen is just its
 * title and layout.
 */
package com.example.ryw.view;

import android.view.View;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.utils.ActivityUtil;

public class AddBandCardActivity extends BaseActivity implements  View.OnClickListener{
	private TextView addBankcandTxt;
	@Override
	protected int setContentViewId() {
		// Shares its layout with ChooseBankActivity, so that layout must contain an addBankcandTxt
		// view that can be cast to TextView.
		return R.layout.activity_choose_bank;
	}

	@Override
	protected void initView() {
		setTitle("选择银行卡");
		addBankcandTxt = (TextView) findViewById(R.id.addBankcandTxt);
		addBankcandTxt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
		case R.id.addBankcandTxt:
			ActivityUtil.startActivity(this, FristBindCradActivity.class);
			break;
		
		}
	}

}
