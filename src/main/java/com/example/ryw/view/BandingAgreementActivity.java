/*
 * Displays the payment agreement text. BandingAgreementBiz loads that text into a scrollable
 * TextView, using the key "termsofService".
 */
package com.example.ryw.view;

import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.biz.BandingAgreementBiz;

public class BandingAgreementActivity extends BaseActivity {
	private TextView banding_agreementTxt;
	@Override
	protected int setContentViewId() {
		return R.layout.activity_banding_argreenment;
	}

	@Override
	protected void initView() {
		setTitle("支付协议");
		banding_agreementTxt = (TextView) findViewById(R.id.banding_agreementTxt);
		banding_agreementTxt.setMovementMethod(ScrollingMovementMethod.getInstance());  //当文字特别多的时候可以滚动
		// The movement method is set before the biz is called, so the text scrolls however long it
		// is when it gets filled in.
		new BandingAgreementBiz(banding_agreementTxt,"termsofService").agreement();
	}

}
