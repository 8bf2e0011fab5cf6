/*
 * Invests a typed amount in a current product through a chosen bank card. When a user is logged
 * in, initView shows the rate, records the hour and starts ImmediateBiz. Its SUCCESS message makes
 * clooseBank(0) load the first entry of Constant.mmedateEntity, and a ChooseBankActivity result
 * (request 200, result 400) loads the chosen position instead. clooseBank sets canCashMoney, id
 * and image, which onClick checks the amount against and passes to SetNoPayPwdActivitiy. A tap
 * before clooseBank has run leaves canCashMoney at 0, so the amount is rejected.
 */
package com.example.ryw.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.biz.ImmediateBiz;
import com.example.ryw.entity.ImmedateEntity;
import com.example.ryw.entity.ImmediateBank;
import com.example.ryw.utils.ActivityUtil;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.HintDailogUtil;
import com.example.ryw.utils.ToastManager;
import com.example.ryw.utils.TranslateAnimUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.Calendar;

public class ImmediateInverstmentActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView currentAssetText;
	private Button invest_btn;
	private RelativeLayout bankcardLayout;
	private ToastManager tm;
	private BitmapUtils bitmapUtil;
	private TextView hintTxt;
	private TextView bankNoTxt;
	private EditText investMoneyEdit;
	private ImageView bankNameTxt;
	private TextView markTxt;
	private String money;
	private double canCashMoney;
	private ImmediateBank bank;
	private String id;
	private String image;
	/**
	 * Hour of day (0 to 23), read once in initView; while it is 0 or 1, investing shows a dialog
	 * instead.
	 */
	private int hour;
	private String bankid;

	/**
	 * Only Constant.SUCCESS is handled, and it preselects index 0, the first card in the list.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.SUCCESS:
				clooseBank(0);
				break;

			}
		};
	};

	@Override
	protected int setContentViewId() {
		return R.layout.activity_immediate_investment;
	}

	@Override
	protected void initView() {
		String title = getIntent().getStringExtra("title");
		// A missing title extra is concatenated as "null".
		setTitle("外快活期第" + title + "期");
		tm = new ToastManager(this);
		currentAssetText = (TextView) findViewById(R.id.currentAssetText);
		hintTxt = (TextView) findViewById(R.id.hintTxt);
		bankNameTxt = (ImageView) findViewById(R.id.bankNameTxt);
		bankNoTxt = (TextView) findViewById(R.id.bankNoTxt);
		bankcardLayout = (RelativeLayout) findViewById(R.id.bankcardLayout);
		investMoneyEdit = (EditText) findViewById(R.id.investMoneyEdit);
		markTxt = (TextView) findViewById(R.id.markTxt);
		invest_btn = (Button) findViewById(R.id.invest_btn);
		invest_btn.setOnClickListener(this);

		bankcardLayout.setOnClickListener(this);
		// The rate, the image loader and the bank request all need a logged-in user; without one,
		// bitmapUtil stays null.
		if (Constant.userInfoList.size() != 0) {
			currentAssetText.setText(Constant.userInfoList.get(0).getRate()
					+ "%");
			bitmapUtil = new BitmapUtils(this);
			Calendar calendar = Calendar.getInstance();
			hour = calendar.get(Calendar.HOUR_OF_DAY);
			ImmediateBiz biz = new ImmediateBiz(handler);
			biz.immediateBiz();

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the 200/400 pair is accepted; the position extra indexes Constant.mmedateEntity.
		if (requestCode == 200 && resultCode == 400) {
			if (data != null && Constant.mmedateEntity.size() != 0) {
				Bundle bundle = data.getExtras();
				int position = bundle.getInt("position");
				clooseBank(position);
			}
		}

	}

	@Override
	public void onClick(View v) {
		// The amount is read on every click, including the bank-card click, where it is not used.
		money = investMoneyEdit.getText().toString().trim();
		switch (v.getId()) {
		case R.id.bankcardLayout:
			Intent intent = new Intent();
			intent.putExtra("type", 1);
			intent.setClass(this, ChooseBankActivity.class);
			startActivityForResult(intent, 200);
			break;
		case R.id.invest_btn:
			if (Constant.userInfoList.size() == 0) {
				ActivityUtil.startActivity(this, LoginActivity.class);
			} else if (!Constant.userInfoList.get(0).isPayPassword()) {
				Intent intent2 = new Intent();
				intent2.setClass(this, SetNoPayPwdActivitiy.class);
				intent2.putExtra("type", "setPayPsw");
				startActivity(intent2);
			} else {
				// The checks run in order: login, pay password, hour, then the amount checks. For
				// example, "0.5" with canCashMoney 100 passes the format check and fails the
				// 1-yuan minimum with the range message.
				if (hour >= 0 && hour < 2) {
					HintDailogUtil.dialog(this);
				} else {

					if (TextUtils.isEmpty(money)) {
						investMoneyEdit.setError("请输入金额");
						TranslateAnimUtil.translate(this, investMoneyEdit);
					} else if (!(money.matches("\\d+(\\.\\d*)?"))) {
						investMoneyEdit.setError("金额格式不对");
						TranslateAnimUtil.translate(this, investMoneyEdit);
					} else if (money.contains(" ")) {
						investMoneyEdit.setError("不能含有空格");
						TranslateAnimUtil.translate(this, investMoneyEdit);
					} else if (canCashMoney < 2) {
						investMoneyEdit.setError("暂时不可投资");
						TranslateAnimUtil.translate(this, investMoneyEdit);
					} else if (Double.parseDouble(money) > canCashMoney
							|| Double.parseDouble(money) < 1) {
						investMoneyEdit.setError("1元≤投资金额必须≤"
								+ canCashMoney + "元");
						TranslateAnimUtil.translate(this, investMoneyEdit);

					} else {
						
						// Forwards the amount string, the card id and the full image URL built
						// from AppConfig.HOST.
						if (Constant.userInfoList.get(0).isPayPassword()) {
							Intent intent1 = new Intent();
							intent1.setClass(this, SetNoPayPwdActivitiy.class);
							intent1.putExtra("type", "immediate");
							intent1.putExtra("money", money);
							intent1.putExtra("bankid", id);
							intent1.putExtra("url", AppConfig.HOST + image);
							startActivity(intent1);
						}
						
					}

				}
			}
			break;

		}

	}

	/**
	 * i must be a valid index into Constant.mmedateEntity; the list being empty makes this a
	 * no-op.
	 */
	private void clooseBank(int i) {
		if (Constant.mmedateEntity.size() != 0) {
			ImmedateEntity bankEntity = Constant.mmedateEntity.get(i);
			canCashMoney = bankEntity.getCanTenderMoney();
			String account = bankEntity.getAccount();
			bank = bankEntity.getBank();
			id = bankEntity.getId();
			this.image = bank.getImage();

			String image = bank.getImage();
			String bankName = bank.getBankName();
			double money;
			String singleMoney = bankEntity.getBank().getSingleMoney();
			// Example: singleMoney "5000" is shown as is, while "50000" becomes 5.0 in
			// ten-thousands.
			if (Double.parseDouble(singleMoney) < 10000) {
				markTxt.setText("该卡单笔投资" + singleMoney + "元，就达到上限.");
			} else {

				money = Double.parseDouble(singleMoney) / 10000;
				markTxt.setText("该卡单笔投资" + money + "万元，就达到上限.");
			}
			String dayMoney = bankEntity.getBank().getDayMoney_();
			// Thousands separators are removed before parsing, so "20,000" parses as 20000.
			dayMoney = dayMoney.replaceAll(",", "");
			double maxRecharge = bankEntity.getMaxRecharge();
			// Plain yuan are used only when both the day limit and the account maximum are under
			// 10000. Example: dayMoney 5000 with maxRecharge 50000 shows 0.5 and 5.0 in
			// ten-thousands.
			if (Double.parseDouble(dayMoney) < 10000
					&& maxRecharge < 10000) {
				hintTxt.setText("该卡还可再投资" + dayMoney + "元，就达到单日上限"
						+ "，每个账户累计投资不得超过" + maxRecharge
						+ "元");
			} else {
				double daymoney = Double.parseDouble(dayMoney) / 10000;
				double maxrecharge = maxRecharge / 10000;
				hintTxt.setText("该卡还可再投资" + daymoney + "万元，就达到单日上限"
						+ "，每个账户累计投资不得超过" + maxrecharge
						+ "万元");
			}
			// The account string needs at least four characters, or substring throws.
			bankNoTxt.setText(bankName + " (尾号"
					+ account.substring(account.length() - 4, account.length())
					+ ")");

			bitmapUtil.display(bankNameTxt, AppConfig.HOST + image);
			// The same threshold of 2 that onClick uses to refuse investing.
			if (canCashMoney < 2) {
				investMoneyEdit.setHint("暫时不能投资");
			} else {
				investMoneyEdit.setHint("1元≤投资金额≤" + canCashMoney + "元");
			}

		}
	}

}
