/*
 * Shows the confirmation screen after a withdrawal request. setContentViewId supplies the layout,
 * and initView reads the url, money, account and time strings from the launching Intent, fills the
 * text views with them and loads the card image from url. The only registered button click goes
 * back to MainActivity.
 */
package com.example.ryw.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.utils.ActivityUtil;
import com.example.ryw.utils.LogUtil;
import com.lidroid.xutils.BitmapUtils;

/**
 * 文件描述：提现后成功页面
 *
 */
public class WithdrawSuccessActivity  extends BaseActivity implements View.OnClickListener{
	private TextView withdrawMonneyTxt,withdrawSucessTimeTxt,withdrawMoneySuccessTxt,withdrawCardTxt,hintTxt;
	private ImageView withdrawCardImageView;
	private String url;
	private BitmapUtils bitmapUtil;
	private String money,account,time;
	private Button sucessBtn;
	private Intent intent;
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		};
	};
	@Override
	protected int setContentViewId() {
		return R.layout.activity_withdraw_success;
	}

	@Override
	protected void initView() {
		setTitle("申请提现成功");
		// A missing extra comes back null, and string concatenation then prints it as the text
		// "null", so money "100" shows "100元" but a missing one shows "null元".
		url = getIntent().getStringExtra("url");
		money = getIntent().getStringExtra("money");
		account = getIntent().getStringExtra("account");
		time = getIntent().getStringExtra("time");
		LogUtil.i("url="+url);
		LogUtil.i("money="+money);
		LogUtil.i("account="+account);
		withdrawMonneyTxt = (TextView) findViewById(R.id.withdrawMonneyTxt);
		withdrawSucessTimeTxt = (TextView) findViewById(R.id.withdrawSucessTimeTxt);
		withdrawMoneySuccessTxt = (TextView) findViewById(R.id.withdrawMoneySuccessTxt);
		hintTxt = (TextView) findViewById(R.id.predictwithdrawSuccessTxt);
		withdrawCardTxt = (TextView) findViewById(R.id.withdrawCardTxt);
		withdrawCardImageView = (ImageView) findViewById(R.id.withdrawCardImageView);
		sucessBtn = (Button) findViewById(R.id.sucessBtn);
		sucessBtn.setOnClickListener(this);
		bitmapUtil = new BitmapUtils(this);
		// time is used twice, once inside the expected-arrival hint and once on its own in
		// withdrawSucessTimeTxt.
		hintTxt.setText("本次提现预计到账时间"+time+",最迟48小时");
		withdrawMonneyTxt.setText(money+"元");
		withdrawMoneySuccessTxt.setText("本次申请提现："+money+"元");
		withdrawCardTxt.setText("尾号："+account);
		withdrawSucessTimeTxt.setText(time);
		// BitmapUtils fetches the image at url and sets it on the card ImageView.
		bitmapUtil.display(withdrawCardImageView, url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only sucessBtn registers this listener, so the default branch is never reached from this
		// screen.
		case R.id.sucessBtn:
			ActivityUtil.startActivity(this, MainActivity.class);
			break;

		default:
			break;
		}
	}
	
}
