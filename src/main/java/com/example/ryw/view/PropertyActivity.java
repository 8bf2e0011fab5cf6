/*
 * Shows total assets. initView binds the views, starts ProcessTotalProperty, which reports through
 * the handler, and runs setProgressBar to animate the RoundProgress. On SUCCESS the handler copies
 * the totals into the text views and adds a percent sign to both rates. The two rows lead to
 * PrincipalActivity and CreditorActivity; the latter receives the current-asset amount the handler
 * stored.
 */
package com.example.ryw.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.biz.ProcessTotalProperty;
import com.example.ryw.myview.RoundProgress;
import com.example.ryw.utils.ActivityUtil;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.ToastManager;

/**
 * 总资产页面
 * */
public class PropertyActivity extends BaseActivity implements OnClickListener {
	private RoundProgress roundProgress;
	private RelativeLayout privilegeRly, currentRly;
	private TextView totalPropertyTxt, Current_assetsTxt,currentassetsTxt, currentearningsTxt,privilegeEarningsTxt, privilegeTxt;
	/**
	 * Only the SUCCESS message fills these. Until it arrives, activeAccount is null, and a tap on
	 * the current row passes that null on.
	 */
	private String totalAccount, activeAccount, rate, rateExp;
	/**
	 * Created once and reused for every tap on the current row; putExtra replaces the previous
	 * activeAccount each time.
	 */
	private Intent intent;
	private Thread thread;
	private ToastManager tm;
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Constant.SUCCESS:
				// Any failure while reading the Bundle or setting text is logged through
				// ExceptionUtil, and the views updated so far stay as they are.
				try {
					Bundle data = msg.getData();
					rate = data.getString("rate");
					rateExp = data.getString("rateExp");
					totalAccount = data.getString("totalAccount");
					activeAccount = data.getString("activeAccount");
					String totalAccountExp = data.getString("totalAccountExp");
					totalPropertyTxt.setText(totalAccount);
					currentassetsTxt.setText(activeAccount);
					privilegeTxt.setText(totalAccountExp);
					// Rates arrive as strings and are shown unchanged with "%" added, so "4.5"
					// becomes "4.5%".
					currentearningsTxt.setText(rate + "%");
					privilegeEarningsTxt.setText(rateExp + "%");
				} catch (Exception e) {
					ExceptionUtil.e(e);
				}
				break;
			}
		};
	};

	@Override
	protected int setContentViewId() {
		return R.layout.activity_total_property;
	}

	@Override
	protected void initView() {
		// One try covers every step, so an exception stops the rest of the setup, including the
		// data request and the animation.
		try {
			setTitle("总资产");
			roundProgress = (RoundProgress) findViewById(R.id.propertyRoundProgress);
			totalPropertyTxt = (TextView) findViewById(R.id.totalPropertyTxt);
			currentassetsTxt = (TextView) findViewById(R.id.propertyCurrent_assetsTxt);
			currentearningsTxt = (TextView) findViewById(R.id.propertyCurrent_earningsTxt);
			privilegeEarningsTxt = (TextView) findViewById(R.id.propertyeprivilege_earningsTxt);
			privilegeTxt = (TextView) findViewById(R.id.propertyprivilegeTxt);
			privilegeRly = (RelativeLayout) findViewById(R.id.propertyPrivilege);
			currentRly = (RelativeLayout) findViewById(R.id.propertyCurrent);
			currentRly.setOnClickListener(this);
			privilegeRly.setOnClickListener(this);
			intent = new Intent();
			tm=new ToastManager(this);
			new ProcessTotalProperty(tm,handler).processTotalProperty();
			setProgressBar(95);
		} catch (Exception e) {
			ExceptionUtil.e(e);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.propertyPrivilege:
			ActivityUtil.startActivity(PropertyActivity.this, PrincipalActivity.class);
			break;
		case R.id.propertyCurrent:
			intent.setClass(this, CreditorActivity.class);
			intent.putExtra("activeAccount", activeAccount);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Counts from 0 to rate - 1 with a 10 ms pause per step, so 95 takes about 950 ms and ends at
	 * progress 94. An interruption skips only one pause.
	 */
	private void setProgressBar(final int rate) {
		try {
			thread = new Thread() {
				public void run() {
					for (int i = 0; i < rate; i++) {
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						roundProgress.setProgress(i);
					}
				};
			};
			thread.start();
		} catch (Exception e) {
			ExceptionUtil.e(e);
		}
	}
}
