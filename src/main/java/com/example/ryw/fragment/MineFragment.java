/*
 * Shows the account screen in two states: a dimmed, locked summary with a login panel when no user
 * info is cached, and a live summary of assets, income and rate once the user is logged in.
 * onResume picks the state from whether Constant.userInfoList is empty. Clicks on the panel
 * validate the phone and password or SMS code and start a login request that reports back through
 * the shared handler. The handler also drives the SMS resend countdown and, on success, unlocks
 * the screen, fills in the figures and saves the login to SharedPreferences. The radio group sets
 * isChecked, which decides whether the secondary link means "forgot password" or "get code" and
 * which login branch onClick runs.
 */
package com.example.ryw.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ryw.R;
import com.example.ryw.biz.GetSmsVerificationCode;
import com.example.ryw.biz.LogInCode;
import com.example.ryw.biz.LoginWithOutVerifyCode;
import com.example.ryw.biz.ProcessUserInfo;
import com.example.ryw.myview.PullToRefreshLayout;
import com.example.ryw.myview.PullToRefreshLayout.OnPullListener;
import com.example.ryw.utils.ActivityUtil;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.LimitSmsVerificationCodeTimesTask;
import com.example.ryw.utils.ProgressDialogUtil;
import com.example.ryw.utils.StringToMD5;
import com.example.ryw.utils.TimeUtil;
import com.example.ryw.utils.ToastManager;
import com.example.ryw.utils.TranslateAnimUtil;
import com.example.ryw.view.FristBindCradActivity;
import com.example.ryw.view.FristFindLoginPwdActivity;
import com.example.ryw.view.PropertyActivity;
import com.example.ryw.view.RegisterActivity;
import com.example.ryw.view.SetActivity;
import com.example.ryw.view.TotalIncomeActivity;
import com.example.ryw.view.TradingrecordActivity;
import com.example.ryw.view.ViewpagerActivity;
import com.example.ryw.view.WithdrawActivity;

import java.text.DecimalFormat;
import java.util.Timer;

/**
 * 我的账户页面
 */

@SuppressLint("HandlerLeak")
public class MineFragment extends Fragment implements OnClickListener,
		OnPullListener, OnCheckedChangeListener {
	private RelativeLayout mBindBankcardLayout, mTransactionRecordLayout,
			mTotalRevenueLayout, fragment_rela;
	private LinearLayout minFragment;
	private LinearLayout totalAssetsLayout, login_lv;
	private TextView mPhoneTv, mAccountDescribeTxt, mSetTxt, mTotalAssetsTxt,
			mYesterdayIncomeTxt, mConstantReturnTxt, mTotalRevenueTxt,
			mTopupTxt, mFixationTxt;
	private EditText loginPhoneEdt, codeEdt;
	private Button loginBtn, registerBtn;
	private TextView frogetTv;
	private RadioGroup radioGroup;
	private ToastManager tm;
	/**
	 * Written by onClick and read later by the handler; token is the value saved to preferences
	 * after a successful login.
	 */
	private String phone, code, password, token;
	/**
	 * Login mode set by onCheckedChanged: 0 means password login, 1 means SMS code login; it
	 * starts at 0.
	 */
	private int isChecked;
	private boolean matches;
	private PullToRefreshLayout mSwipeLayout;
	private final static int REFRESH_COMPLETE = 0X110;
	private int time;
	private DecimalFormat df;
	/**
	 * Countdown timer for the SMS resend link, shared by the handler, which starts and stops it,
	 * and by onCheckedChanged, which cancels it when switching to password mode.
	 */
	private Timer timer;
	/**
	 * Root view kept so the delayed login-success task can get a window token to hide the
	 * keyboard.
	 */
	private View view;
	private boolean userVisibleHint;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater
				.inflate(R.layout.fragment_my_account, container, false);
		// initView must run before returning, because every later callback uses the views it looks
		// up.
		initView();
		return view;
	}

	private void initView() {
		minFragment = (LinearLayout) view.findViewById(R.id.fragment_my_account);
		login_lv = (LinearLayout) view.findViewById(R.id.login_lv);
		totalAssetsLayout = (LinearLayout) view
				.findViewById(R.id.totalAssetsLayout);
		loginPhoneEdt = (EditText) view.findViewById(R.id.login_edt_phone);
		codeEdt = (EditText) view.findViewById(R.id.login_edt_code);
		frogetTv = (TextView) view.findViewById(R.id.login_tv_forgetPwd);
		loginBtn = (Button) view.findViewById(R.id.login_btn);
		registerBtn = (Button) view.findViewById(R.id.loging_btn_register);
		radioGroup = (RadioGroup) view.findViewById(R.id.login_radioGroup);
		radioGroup.setOnCheckedChangeListener(this);
		loginBtn.setOnClickListener(this);
		frogetTv.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
		loginPhoneEdt.setOnClickListener(this);
		codeEdt.setOnClickListener(this);
		registerBtn.setVisibility(View.VISIBLE);
		mSetTxt = (TextView) view.findViewById(R.id.setTxt);
		mPhoneTv = (TextView) view.findViewById(R.id.accountNameTxt);
		mAccountDescribeTxt = (TextView) view
				.findViewById(R.id.accountDescribeTxt);
		mYesterdayIncomeTxt = (TextView) view
				.findViewById(R.id.yesterdayIncomeTxt);
		mConstantReturnTxt = (TextView) view
				.findViewById(R.id.constantReturnTxt);
		mFixationTxt = (TextView) view.findViewById(R.id.fixationTxt);
		mTotalAssetsTxt = (TextView) view.findViewById(R.id.totalAssetsTxt);
		mTopupTxt = (TextView) view.findViewById(R.id.topupTxt);
		mTotalRevenueTxt = (TextView) view.findViewById(R.id.totalRevenueTxt);
		mBindBankcardLayout = (RelativeLayout) view
				.findViewById(R.id.bindBankcardLayout);
		mTotalRevenueLayout = (RelativeLayout) view
				.findViewById(R.id.totalRevenueLayout);
		fragment_rela = (RelativeLayout) view.findViewById(R.id.fragment_rela);
		mTransactionRecordLayout = (RelativeLayout) view
				.findViewById(R.id.transactionRecordLayout);
		mSwipeLayout = (PullToRefreshLayout) view
				.findViewById(R.id.id_swipe_ly);
		totalAssetsLayout.setOnClickListener(this);
		mTotalAssetsTxt.setOnClickListener(this);
		mTopupTxt.setOnClickListener(this);
		mBindBankcardLayout.setOnClickListener(this);
		mTotalRevenueLayout.setOnClickListener(this);
		mTransactionRecordLayout.setOnClickListener(this);
		mSetTxt.setOnClickListener(this);
		mFixationTxt.setOnClickListener(this);
		// Pull gestures stay off while logged out; setUser and setEnabled turn pull-down back on
		// once user data is shown.
		mSwipeLayout.setEnabled(false);
		mSwipeLayout.setOnPullListener(this);
		mSwipeLayout.setPullUpEnable(false);
		mSwipeLayout.setPullDownEnable(false);
		tm = new ToastManager(getActivity());
		// "#0.00" always gives two decimals, for example 0 becomes "0.00" and 12.5 becomes
		// "12.50".
		df = new DecimalFormat("#0.00");
		// 手机号按 3-4-4 格式自动插入分隔符
		loginPhoneEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Returns early on empty text so that clearing the field, as setEbabledFalse does,
				// is left alone.
				if (s == null || s.length() == 0)
					return;
				// Rebuilds the text in 3-4-4 form: hyphens are dropped unless they sit at index 3
				// or 8, and one is inserted before the 4th and 9th characters, giving for example
				// "138-1234-5678".
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < s.length(); i++) {
					if (i != 3 && i != 8 && s.charAt(i) == '-') {
						continue;
					} else {
						sb.append(s.charAt(i));
						// Example: typing '1' after "138" gives s="1381"; at length 4 the last
						// character is not '-', so '-' is inserted before it, giving "138-1".
						if ((sb.length() == 4 || sb.length() == 9)
								&& sb.charAt(sb.length() - 1) != '-') {
							sb.insert(sb.length() - 1, '-');
						}
					}
				}
				// Only rewrites when the text changed; setText fires this listener again, and on
				// that pass the text already matches, which stops the recursion.
				if (!sb.toString().equals(s.toString())) {
					// Keeps the cursor after the typed character. With "1381", start=3 and
					// before=0, index starts at 4; sb.charAt(3) is '-', so index becomes 5, the
					// end of "138-1".
					int index = start + 1;
					if (start < sb.length() && sb.charAt(start) == '-') {
						if (before == 0) {
							index++;
						} else {
							index--;
						}
					} else {
						// On a one-character deletion that did not land on a hyphen, the cursor
						// moves back one place.
						if (before == 1) {
							index--;
						}
					}
					loginPhoneEdt.setText(sb.toString());
					// Math.min keeps the cursor inside the rebuilt text, which can be shorter than
					// the computed index.
					loginPhoneEdt.setSelection(Math.min(index, sb.length()));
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

	private void setUser() {
		// Does nothing when no user is cached, leaving the fields as setEbabledFalse left them.
		if (Constant.userInfoList.size() != 0) {
			mTotalAssetsTxt.setText(df.format(Constant.userInfoList.get(0)
					.getTotalAccount()));
			String phone = Constant.userInfoList.get(0).getPhone();
			// Masks the middle of the phone number, so "13812345678" is shown as "138****5678";
			// the number needs at least four characters.
			String phoneTxt = phone.substring(0, 3)
					+ "****"
					+ phone.substring(phone.length() - 4, phone.length());
			mPhoneTv.setText(phoneTxt);
			mYesterdayIncomeTxt.setText(df.format(Constant.userInfoList.get(0)
					.getYesterdayYields()));
			mConstantReturnTxt.setText(Constant.userInfoList.get(0).getRate()
					+ "%");
			mTotalRevenueTxt.setText(df.format(Constant.userInfoList.get(0)
					.getTotalRevenue())
					+ "元");
			mSwipeLayout.setPullDownEnable(true);
		}
	}

	/**
	 * Requires a cached user at index 0; it is called only from handler cases that follow a login
	 * or a user-info refresh.
	 */
	private void setEnabled() {
		// The bind-bank row is hidden only when a card is bound; otherwise it stays visible so it
		// can be tapped.
		if (Constant.userInfoList.get(0).isBindBank()) {
			mBindBankcardLayout.setVisibility(View.GONE);
		}
		login_lv.setVisibility(View.GONE);
		minFragment.setAlpha(1);
		minFragment.setBackgroundResource(R.color.color_white);
		fragment_rela.setAlpha(1);
		mTotalAssetsTxt.setEnabled(true);
		mTopupTxt.setEnabled(true);
		totalAssetsLayout.setEnabled(true);
		mBindBankcardLayout.setEnabled(true);
		mTotalRevenueLayout.setEnabled(true);
		mTransactionRecordLayout.setEnabled(true);
		mSetTxt.setEnabled(true);
		mFixationTxt.setEnabled(true);
		mSwipeLayout.setEnabled(true);
		mSwipeLayout.setPullDownEnable(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// With a cached user, fetches fresh data, and the result comes back as a GETUSERMESSAGE
		// message; without one, the screen is locked and the login panel shown.
		if (Constant.userInfoList.size() != 0) {
			new ProcessUserInfo(handler).processUserInfo();
		} else {
			setEbabledFalse();
		}
	}

	/**
	 * Clears the shown figures and both input fields, disables every account entry and dims the
	 * content to 0.6 alpha on a grey background.
	 */
	private void setEbabledFalse() {
		mPhoneTv.setText("");
		mTotalAssetsTxt.setText("");
		codeEdt.setText("");
		loginPhoneEdt.setText("");
		mTotalRevenueTxt.setText("");
		// 账户未登录
		mBindBankcardLayout.setVisibility(View.VISIBLE);
		login_lv.setVisibility(View.VISIBLE);
		minFragment.setEnabled(false);
		mTotalAssetsTxt.setEnabled(false);
		mTopupTxt.setEnabled(false);
		mBindBankcardLayout.setEnabled(false);
		mTotalRevenueLayout.setEnabled(false);
		mTransactionRecordLayout.setEnabled(false);
		mSetTxt.setEnabled(false);
		mFixationTxt.setEnabled(false);
		totalAssetsLayout.setEnabled(false);
		minFragment.setAlpha((float) 0.6);
		fragment_rela.setAlpha((float) 0.6);
		minFragment.setBackgroundResource(R.color.color_gray3);
		mSwipeLayout.setPullDownEnable(false);
	}

	@SuppressLint("CutPasteId")
	@Override
	public void onClick(View v) {

		// The phone number is read on every click and its hyphens stripped, so the 11-digit check
		// counts digits only.
		phone = loginPhoneEdt.getText().toString().trim();
		phone = phone.replaceAll("-", "");

		switch (v.getId()) {
		case R.id.login_tv_forgetPwd: // 忘记密码
			// In SMS mode the same link asks for a verification code instead of opening password
			// recovery.
			switch (isChecked) {
			case 0:
				ActivityUtil.startActivity(getActivity(),
						FristFindLoginPwdActivity.class);
				break;
			case 1: // 获取验证码
				if (TextUtils.isEmpty(phone)) {
					loginPhoneEdt.setError("号码不能为空");
					TranslateAnimUtil.translate(getActivity(), loginPhoneEdt);
					return;
				}
				if (phone.contains(" ")) {
					loginPhoneEdt.setError("号码不能含有空格");
					TranslateAnimUtil.translate(getActivity(), loginPhoneEdt);
					return;
				}
				if (phone.length() != 11) {
					loginPhoneEdt.setError("号码必需为11位");
					TranslateAnimUtil.translate(getActivity(), loginPhoneEdt);
					return;
				}
				// The request runs with the "login" purpose; a GETSMS_SUCCESS reply through the
				// handler starts the resend countdown.
				GetSmsVerificationCode codeuUtil = new GetSmsVerificationCode(
						"login", phone, tm, handler);
				codeuUtil.getVerificationCode();
				break;
			}
			break;
		case R.id.login_btn: // 登陆
			code = codeEdt.getText().toString().trim();
			// Accepts only a code containing at least one letter and at least one digit, in either
			// order, for example "abc123" but not "123456".
			matches = code.matches(".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*");
			switch (isChecked) {
			case 0: // 密码登陆
				if (TextUtils.isEmpty(phone)) {
					loginPhoneEdt.setError("号码不能为空");
					TranslateAnimUtil.translate(getActivity(), loginPhoneEdt);
					return;
				}
				if (phone.contains(" ")) {
					loginPhoneEdt.setError("号码不能含有空格");
					TranslateAnimUtil.translate(getActivity(), loginPhoneEdt);
					return;
				}
				if (phone.length() != 11) {
					loginPhoneEdt.setError("号码必需为11位");
					TranslateAnimUtil.translate(getActivity(), loginPhoneEdt);
					return;
				}
				if (TextUtils.isEmpty(code)) {
					codeEdt.setError("密码不能为空");
					TranslateAnimUtil.translate(getActivity(), codeEdt);
					return;
				}
				if (!matches) {
					codeEdt.setError("密码格式不对");
					TranslateAnimUtil.translate(getActivity(), codeEdt);
					return;
				}
				if (code.contains(" ")) {
					codeEdt.setError("密码不能有空格");
					TranslateAnimUtil.translate(getActivity(), codeEdt);
					return;
				}
				// The password is never sent as typed: it is hashed, and the token sent is the
				// hash of that hash joined with StringToMD5.SECURITY_TOKEN.
				password = StringToMD5.stringToMD5(code);
				token = StringToMD5.stringToMD5(password
						+ StringToMD5.SECURITY_TOKEN);
				LoginWithOutVerifyCode verifyCode = new LoginWithOutVerifyCode(
						tm, handler, phone, token);
				verifyCode.loginWithOutVerifyCode();
				// The progress dialog is closed by the handler on LOGIN_SUCCESS, after its
				// one-second delay, or at once on LOGIN_FAILURE.
				ProgressDialogUtil.creatDialog(getActivity(), "亲...正在登陆");
				break;
			case 1: // 验证码登陆
				if (TextUtils.isEmpty(phone)) {
					loginPhoneEdt.setError("号码不能为空");
					TranslateAnimUtil.translate(getActivity(), loginPhoneEdt);
					return;
				}
				if (phone.contains(" ")) {
					loginPhoneEdt.setError("号码不能含有空格");
					TranslateAnimUtil.translate(getActivity(), loginPhoneEdt);
					return;
				}
				if (phone.length() != 11) {
					loginPhoneEdt.setError("号码必需为11位");
					TranslateAnimUtil.translate(getActivity(), loginPhoneEdt);
					return;
				}
				// SMS mode checks only that the code is present and has no spaces; it has no
				// letter-and-digit rule.
				if (TextUtils.isEmpty(code)) {
					codeEdt.setError("验证码不能为空");
					TranslateAnimUtil.translate(getActivity(), codeEdt);
					return;
				}
				if (code.contains(" ")) {
					codeEdt.setError("验证码不能有空格");
					TranslateAnimUtil.translate(getActivity(), codeEdt);
					return;
				}
				LogInCode logInCode = new LogInCode(tm, handler, phone, code);
				logInCode.loginCode();
				ProgressDialogUtil.creatDialog(getActivity(), "亲...正在登陆");
				break;
			}
			break;
		case R.id.loging_btn_register: // 注册
			ActivityUtil.startActivity(getActivity(), RegisterActivity.class);
			break;
		case R.id.setTxt: // 设置
			ActivityUtil.startActivity(getActivity(), SetActivity.class);
			break;
		case R.id.fixationTxt: // 收益比比看
			Intent intent3 = new Intent();
			intent3.setClass(getActivity(), ViewpagerActivity.class);
			intent3.putExtra("title", "收益比比看");
			// Passes a title and a page address built from AppConfig.HOST to the viewer activity.
			intent3.putExtra("url", AppConfig.HOST + "/news/postMessage"
					+ "?alias=returnSee");
			startActivity(intent3);
			break;
		case R.id.totalAssetsTxt:
		case R.id.totalAssetsLayout: // 总资产
			ActivityUtil.startActivity(getActivity(), PropertyActivity.class);
			break;
		case R.id.topupTxt: // 充值
			// Reads the first cached user without a size check; the control is enabled only in the
			// logged-in state that setEnabled sets up.
			if (Constant.userInfoList.get(0).isBindBank()) {
				ActivityUtil
						.startActivity(getActivity(), WithdrawActivity.class);
			} else {
				ActivityUtil.startActivity(getActivity(),
						FristBindCradActivity.class);
			}
			break;
		case R.id.bindBankcardLayout: // 绑定银行卡
			ActivityUtil.startActivity(getActivity(),
					FristBindCradActivity.class);
			break;
		case R.id.totalRevenueLayout: // 总收益
			ActivityUtil.startActivity(getActivity(),
					TotalIncomeActivity.class);
			break;
		case R.id.transactionRecordLayout: // 交易记录
			ActivityUtil.startActivity(getActivity(),
					TradingrecordActivity.class);
			break;
		}
	}

	private Handler handler = new Handler() {
		private int time, remainingSeconds;

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Disables the link so no second code can be requested while the 60-second countdown
			// runs; the task ticks at once and then every second.
			case Constant.GETSMS_SUCCESS:
				frogetTv.setEnabled(false);
				time = 60;
				timer = new Timer();
				timer.schedule(new LimitSmsVerificationCodeTimesTask(handler,
						time), 0, 1000);
				break;
			case Constant.UPDATE_TIMER:
				// arg1 carries the seconds left; at zero or below the link text and enabled state
				// are restored and the timer is stopped.
				remainingSeconds = msg.arg1;
				if (remainingSeconds > 0) {
					frogetTv.setText(remainingSeconds + "s后重新获取验证码");
				} else {
					frogetTv.setText("获取验证码");
					frogetTv.setEnabled(true);
					timer.cancel();
				}
				break;
			case REFRESH_COMPLETE:
				mSwipeLayout.setEnabled(true);
				break;
			case Constant.LOGIN_SUCCESS:
				// The activity is captured now because the Runnable runs a second later and uses
				// it for the keyboard service and preferences.
				final Activity activity = getActivity();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ProgressDialogUtil.closeDialog();
						InputMethodManager imm = (InputMethodManager) activity
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
						// setEnabled and setUser both read the first cached user, so the login
						// request must have filled Constant.userInfoList before posting
						// LOGIN_SUCCESS.
						setEnabled();
						setUser();
						String msg = TimeUtil.getTime();
						mAccountDescribeTxt.setText(msg);
						// Saves the login flag, token and phone under the "isLogin" preferences
						// file; commit writes synchronously.
						SharedPreferences preferences = activity
								.getSharedPreferences("isLogin",
										Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putBoolean("login", true);
						editor.putString("token", token);
						editor.putString("phone",
								Constant.userInfoList.get(0).getPhone());
						editor.commit();
					}
				}, 1 * 1000);
				break;
			case Constant.LOGIN_FAILURE:
				ProgressDialogUtil.closeDialog();
				// msg.obj is expected to hold the failure text as a String.
				Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_LONG).show();
				break;
			case Constant.GETUSERMESSAGE:
				// Reply to the refresh started in onResume: updates the figures, unlocks the
				// screen and stamps the current time.
				setUser();
				setEnabled();
				String timeMsg = TimeUtil.getTime();
				mAccountDescribeTxt.setText(timeMsg);
				break;
			}
		}
	};

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.login_radioBtn_0: // 密码登陆
			// Cancelling the countdown keeps later ticks from overwriting the "forgot password"
			// text, and re-enables the link that GETSMS_SUCCESS disabled.
			if (timer != null) {
				timer.cancel();
				frogetTv.setEnabled(true);
			}
			codeEdt.setText("");
			// Password mode masks the input; the field is cleared so a code typed in the other
			// mode is not submitted as a password.
			codeEdt.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			codeEdt.setHint("请输入登录密码");
			frogetTv.setText("忘记密码");
			frogetTv.setTextColor(Color.parseColor("#398dd5"));
			isChecked = 0;
			break;
		case R.id.login_radioBtn_1: // 验证码登陆
			codeEdt.setText("");
			// SMS mode shows plain text, and the same link now requests a code because isChecked
			// becomes 1.
			codeEdt.setInputType(InputType.TYPE_CLASS_TEXT);
			codeEdt.setHint("请输入验证码");
			frogetTv.setText("获取验证码");
			frogetTv.setTextColor(Color.parseColor("#ffff0000"));
			isChecked = 1;
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				mSwipeLayout.loadmoreFinish(0);
			}
		};
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// 加载操作
		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				mSwipeLayout.loadmoreFinish(0);
			}
		};
		handler.sendEmptyMessageDelayed(0, 1000);
	}
}
