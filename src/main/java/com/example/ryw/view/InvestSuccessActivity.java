/*
 * Confirms a purchase by showing the amount and the image URL taken from the intent, an estimated
 * daily earning, today's date and tomorrow's date. The button opens WhichperiodActivity and
 * finishes this screen.
 */
package com.example.ryw.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.utils.ActivityUtil;
import com.lidroid.xutils.BitmapUtils;

import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class InvestSuccessActivity extends BaseActivity implements
		View.OnClickListener {

	private Button purchase_sucess;
	private ImageView imageView;
	private TextView investMoneyTxt;
	private TextView purchaseMoneyTxt;
	private TextView purchaseSucessDayTxt;
	private TextView purchaseSucessTimeTxt;
	private BitmapUtils bitmapUtil;
	private SimpleDateFormat format;
	private Calendar calendar;

	@Override
	protected int setContentViewId() {
		return R.layout.activity_purchase_sucess;
	}

	@Override
	protected void initView() {
		setTitle("购买成功");

		investMoneyTxt = (TextView) findViewById(R.id.investMoneyTxt);
		purchaseMoneyTxt = (TextView) findViewById(R.id.purchaseMoneyTxt);
		purchaseSucessDayTxt = (TextView) findViewById(R.id.purchaseSucessDayTxt);
		purchaseSucessTimeTxt = (TextView) findViewById(R.id.purchaseSucessTimeTxt);
		purchase_sucess = (Button) findViewById(R.id.purchase_sucess);
		imageView = (ImageView) findViewById(R.id.successImage);
		purchase_sucess.setOnClickListener(this);
		bitmapUtil = new BitmapUtils(this);
		Intent intent = getIntent();
		String money = intent.getStringExtra("money");
		String url = intent.getStringExtra("url");
		bitmapUtil.display(imageView, url);
		investMoneyTxt.setText(money+"元");
		// Example: money "10000" gives 10000 × 8.88 / 36500 ≈ 2.4329, shown as "2.43". A missing
		// or non-numeric money extra makes parseDouble throw.
		double dailyEarnings = Double.parseDouble(money) * 8.88 / 36500;
		DecimalFormat df=new DecimalFormat("0.00");
		purchaseMoneyTxt.setText(df.format(dailyEarnings)+"");
		// 获取后一天
		calendar = Calendar.getInstance();
		// Adding one day to now gives tomorrow's date.
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.DATE, 1);
		format = new SimpleDateFormat("yyyy-MM-dd");
		String time = format.format(calendar.getTime());
		purchaseSucessTimeTxt.setText(time);
		// java.sql.Date extends java.util.Date, so the same yyyy-MM-dd formatter prints today's
		// date.
		Date curDate = new Date(System.currentTimeMillis());
		String dayText = format.format(curDate);
		purchaseSucessDayTxt.setText(dayText);
	
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.purchase_sucess:
			ActivityUtil.startActivity(this, WhichperiodActivity.class);
			finish();
			break;

		}
	}

}
