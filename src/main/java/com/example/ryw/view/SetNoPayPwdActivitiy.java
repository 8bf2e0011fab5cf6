/*
 * Drives a payment-password screen whose behaviour is chosen by the "type" intent extra: withdraw,
 * setPayPsw, forgetPayPsw or immediate. getType shows either the SMS-code panel or the six-cell
 * password grid. For immediate, tapping the code label requests a code and starts a 60-second
 * countdown, and typing six characters swaps to the grid. A full grid calls onMaxLength, which
 * MD5-hashes the input and calls the matching biz class. Every biz reports back through the shared
 * handler, whose success cases refresh user info and then, on GETUSERMESSAGE, show a confirmation
 * or open a success screen.
 */
package com.example.ryw.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.TApplication;
import com.example.ryw.biz.ProcessImmediateInvest;
import com.example.ryw.biz.ProcessImmediateInvestSecond;
import com.example.ryw.biz.ProcessUserInfo;
import com.example.ryw.biz.SetPayPwdBiz;
import com.example.ryw.biz.WithdrawBiz;
import com.example.ryw.utils.ActivityUtil;
import com.example.ryw.utils.ConfrimDailogUtil;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.LimitSmsVerificationCodeTimesTask;
import com.example.ryw.utils.ProgressDialogUtil;
import com.example.ryw.utils.StringToMD5;
import com.example.ryw.utils.ToastManager;
import com.jungly.gridpasswordview.GridPasswordView;

import java.util.Timer;

/**
 * @Description: 快捷支付投资，提现，忘记支付密码-----获取短信验证码
 */
public class SetNoPayPwdActivitiy extends Activity implements
		GridPasswordView.OnPasswordChangedListener, View.OnClickListener {
	private GridPasswordView gridPwdView;
	/**
	 * money, account and smscode are read later by the handler and the biz calls, so getType or
	 * the SMS watcher must fill them before the grid is completed.
	 */
	private String account,money, payPwd,smscode;
	private TextView payPwdTxt, userMonery, pwdTxt, userphoneTxt,investSmscodeTxt
			,userMoneryTxt;
	private EditText investSmscodeEdit;
	private LinearLayout getPhoneCodeLayout,setPayPwdLayout;
	/**
	 * Only some of these are filled, and only for the types that read them; for example bankid,
	 * money and url are read from the intent for withdraw and immediate only.
	 */
	private String type,userId,idCard,certNo,mPhone,mCode,code,bankid,time,withdrawTime,url,city,province,area;
	private Intent intent;
	private ToastManager tm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_paypwd);
		TApplication.instance.addActivity(this);
		// type must be present, because getType and the handler call type.equals without a null
		// check; a missing extra throws on the first comparison.
		type = getIntent().getStringExtra("type");
		initView();
	}

	private void initView() {
		gridPwdView = (GridPasswordView) findViewById(R.id.edit_pwd);
		payPwdTxt = (TextView) findViewById(R.id.payPwdTxt);
		userMonery = (TextView) findViewById(R.id.userMonery);
		pwdTxt = (TextView) findViewById(R.id.pwdTxt);
		userphoneTxt = (TextView) findViewById(R.id.userphoneTxt);
		investSmscodeTxt = (TextView) findViewById(R.id.investSmscodeTxt);
		userMoneryTxt = (TextView) findViewById(R.id.userMoneryTxt);
		investSmscodeEdit = (EditText) findViewById(R.id.investSmscodeEdit);
		getPhoneCodeLayout = (LinearLayout) findViewById(R.id.getPhoneCodeLayout);
		setPayPwdLayout = (LinearLayout) findViewById(R.id.setPayPwdLayout);
		// The grid reports every change through onChanged and a full entry through onMaxLength.
		gridPwdView.setOnPasswordChangedListener(this);
		investSmscodeTxt.setOnClickListener(this);
		tm = new ToastManager(this);
		getType();
		// This runs after getType, so it overrides any text getType gave pwdTxt.
		pwdTxt.setText("忘记密码");
		pwdTxt.setOnClickListener(this);
		
		/**
		 * 短信验证码输入6位  则跳到下一步
		 */
		investSmscodeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// This fires once the code reaches six characters. smscode is captured here and
				// later sent with the hashed password, so for immediate this must run before the
				// grid is filled.
				if(s.length() == 6){
					smscode = investSmscodeEdit.getText().toString().trim();
					getPhoneCodeLayout.setVisibility(View.GONE);
					setPayPwdLayout.setVisibility(View.VISIBLE);
					userMoneryTxt.setText("您本次投资为: " + money + "元");
					gridPwdView.requestFocus();
					gridPwdView.setFocusable(true);	
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Sets the panels for the current type; any other value leaves the layout as inflated.
	 */
	private void getType() {

		/**
		 * 提现
		 */
		if (type.equals("withdraw")) {
			money = getIntent().getStringExtra("money");
			withdrawTime = getIntent().getStringExtra("time");
			bankid = getIntent().getStringExtra("bankid");
			url = getIntent().getStringExtra("url");
			city = getIntent().getStringExtra("city");
			province = getIntent().getStringExtra("province");
			area = getIntent().getStringExtra("area");
			account =  getIntent().getStringExtra("account");
			// Withdraw skips the SMS step and goes straight to the password grid.
			getPhoneCodeLayout.setVisibility(View.GONE);
			setPayPwdLayout.setVisibility(View.VISIBLE);
			userMoneryTxt.setText("您本次提现为: " + money + "元");
			pwdTxt.setVisibility(View.VISIBLE);
			payPwdTxt.setText("请输入安全支付密码");
			pwdTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			gridPwdView.requestFocus();
			pwdTxt.setOnClickListener(this);		
			gridPwdView.setFocusable(true);
		} 
		
		/**
		 * 设置交易密码
		 */
		else if (type.equals("setPayPsw")) {
			getPhoneCodeLayout.setVisibility(View.GONE);
			setPayPwdLayout.setVisibility(View.VISIBLE);
			payPwdTxt.setText("请设置支付密码");
			pwdTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			userMonery.setVisibility(View.GONE);
			gridPwdView.requestFocus();
			gridPwdView.setFocusable(true);	
		}
		
		/**
		 * 修改交易密码
		 */
		else if (type.equals("forgetPayPsw")) {
			getPhoneCodeLayout.setVisibility(View.GONE);
			setPayPwdLayout.setVisibility(View.VISIBLE);
			payPwdTxt.setText("请设置支付密码");
			pwdTxt.setText("");
			userMonery.setVisibility(View.GONE);
			userMonery.setVisibility(View.VISIBLE);
			pwdTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			gridPwdView.requestFocus();
			gridPwdView.setFocusable(true);		
		} 	
		
		/**
		 * 立即投资
		 */
		else if(type.equals("immediate"))
		{
			userMonery.setVisibility(View.VISIBLE);
			bankid = getIntent().getStringExtra("bankid");
			money = getIntent().getStringExtra("money");
			url = getIntent().getStringExtra("url");
			pwdTxt.setVisibility(View.VISIBLE);
			payPwdTxt.setText("请输入安全支付密码");
			payPwdTxt.setOnClickListener(this);
			// Immediate investment starts on the SMS-code panel, and the grid stays hidden until
			// six characters are typed.
			getPhoneCodeLayout.setVisibility(View.VISIBLE);
			setPayPwdLayout.setVisibility(View.GONE);
			// This needs a loaded user in userInfoList and a phone of at least four characters, or
			// substring throws. For example, 12345678901 becomes 123****8901.
			String phone = Constant.userInfoList.get(0).getPhone();
			phone = phone.substring(0, 3) + "****"
					+ phone.substring(phone.length() - 4, phone.length());
			userphoneTxt.setText("您当前用户为："+phone);		
			userMonery.setVisibility(View.VISIBLE);
			userMonery.setText("当前投资金额为" + money + "元");
			investSmscodeEdit.requestFocus();
			investSmscodeEdit.setFocusable(true);			
	     }
	}
	
	/**
	 * This is the single callback point for the countdown task and all biz classes. It is built
	 * during construction on the main thread, so its messages are handled there.
	 */
	private Handler handler = new Handler() {
		private int time;
		private Timer timer;
		private int remainingSeconds;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.UPDATE_TIMER:
				// arg1 carries the seconds left. At zero the timer is cancelled and the label is
				// re-enabled, so another code can be requested.
				remainingSeconds = msg.arg1;
				if (remainingSeconds > 0) {
					investSmscodeTxt.setText(remainingSeconds + "s后重新获取验证码");
				} else {
					timer.cancel();
					investSmscodeTxt.setEnabled(true);
					investSmscodeTxt.setText("获取验证码");
				}
				break;
			case Constant.GETUSERMESSAGE:// 设置支付密码、提现或立即投资成功
				// This arrives after ProcessUserInfo has refreshed the user. Withdraw and
				// immediate close the progress dialog, pass money and url (plus account and time
				// for withdraw) to the success screen, and finish this one.
				if (type.equals("setPayPsw")) {
					ConfrimDailogUtil.confrim(SetNoPayPwdActivitiy.this,"设置支付密码成功");
				} else if (type.equals("withdraw")) {
					ProgressDialogUtil.closeDialog();
					Intent intent = new Intent();
					intent.setClass(SetNoPayPwdActivitiy.this,WithdrawSuccessActivity.class);
					intent.putExtra("money", money);
					intent.putExtra("account", account);
					intent.putExtra("url", url);
					intent.putExtra("time", withdrawTime);
					startActivity(intent);
					finish();
				} else if (type.equals("immediate")) {
					ProgressDialogUtil.closeDialog();
					Intent intent = new Intent();
					intent.putExtra("money", money);
					intent.putExtra("url", url);
					intent.setClass(SetNoPayPwdActivitiy.this,InvestSuccessActivity.class);
					startActivity(intent);
					finish();
				} else if (type.equals("forgetPayPsw")) {
					ConfrimDailogUtil.confrim(SetNoPayPwdActivitiy.this,"设置支付密码成功");
				}
				break;
			case Constant.SETPSYPWD_SUCCESS:
				// The grid is cleared, user info is refreshed, and the value carried in msg.obj is
				// stored in payPwd.
				gridPwdView.clearPassword();
				new ProcessUserInfo(handler).processUserInfo();
				payPwd = (String) msg.obj;
				break;
			case Constant.FINDPAYYPWD_SUCCESS:
			case Constant.WITHDRAW_SUCCESS:
			case Constant.IMMEDIATE_INVEST_SUCCESS_SECOND:
				// All of these successes refresh user info first, so the final step happens on
				// GETUSERMESSAGE.
				new ProcessUserInfo(handler).processUserInfo();
				break;
			case Constant.FAILURE:
				// Any failure clears the grid and closes both this screen and the progress dialog.
				gridPwdView.clearPassword();
				finish();
				ProgressDialogUtil.closeDialog();
				pwdTxt.setText("忘记密码");
				break;
			case Constant.IMMEDIATE_INVEST_SUCCESS:// 获取短信验证码
				// The label stays disabled during the countdown. The task gets 60 with a 1000 ms
				// period, and its ticks come back as UPDATE_TIMER.
				investSmscodeTxt.setEnabled(false);
				time = 60;
				timer = new Timer();
				timer.schedule(new LimitSmsVerificationCodeTimesTask(handler,
						time), 0, 1000);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onChanged(String psw) {

	}

	/**
	 * @Description: 判断是否存在支付密码 存在---立即投资
	 */
	@Override
	public void onMaxLength(String psw) {
		// Only the MD5 of the entered password is passed on. If the user already has a pay
		// password, the type chooses the call, and a type outside the three listed makes no call.
		// If the user has none, any type sets a new password.
		String md5 = StringToMD5.stringToMD5(psw);
		if (Constant.userInfoList.get(0).isPayPassword()) {	
			/**
			 * 提现
			 */
			if (type.equals("withdraw")) {
				ProgressDialogUtil.creatDialog(this, "亲...正在提现...");	
				new WithdrawBiz(md5, money, md5, bankid,province,city, handler,
						tm).withdraw();
			}
			
			/**
			 * 立即投资
			 */
			else if (type.equals("immediate")) {
				ProgressDialogUtil.creatDialog(this, "亲...正在投资...");	
				// Sends the smscode captured by the text watcher, with the user id turned into a
				// string.
				new ProcessImmediateInvestSecond(tm, Constant.userInfoList.get(0).getId()+"", md5, smscode,handler).processImmediateInvestSecond();
			} 
			
			/**
			 * 忘记密码
			 */
			else if(type.equals("forgetPayPsw"))
			{
				 new SetPayPwdBiz(md5, handler, tm).setPayPwd();
			}
		} else {
			new SetPayPwdBiz(md5, handler, tm).setPayPwd();// 设置支付密码
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.investSmscodeTxt:
			// Requests an SMS code for the current money and bankid; success comes back as
			// IMMEDIATE_INVEST_SUCCESS and starts the countdown.
			new ProcessImmediateInvest(tm,Constant.userInfoList.get(0).getId()+"",money,bankid,handler).processImmediateInvest();
			break;
		case R.id.pwdTxt:
			// Closes this screen and opens the forgot-password screen instead.
			finish();
			ActivityUtil.startActivity(SetNoPayPwdActivitiy.this, ForgetPaypwdActivity.class);
			break;
		}

	}
}
