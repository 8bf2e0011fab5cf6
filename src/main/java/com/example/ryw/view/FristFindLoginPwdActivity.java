/*
 * Lets a user recover the login password by phone. The number field formats itself as
 * xxx-xxxx-xxxx, and the code link requests a 'forgetPwd' SMS code through GetSmsVerificationCode.
 * The next button sends phone and code to FindLoginPwd. Both calls get the shared handler, which
 * starts a 60-second countdown on GETSMS_SUCCESS and steps it on each UPDATE_TIMER message. On
 * FINDPWD_SUCCESS it closes this screen and opens FindPwdActivity.
 */
package com.example.ryw.view;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.biz.FindLoginPwd;
import com.example.ryw.biz.GetSmsVerificationCode;
import com.example.ryw.utils.ActivityUtil;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.LimitSmsVerificationCodeTimesTask;
import com.example.ryw.utils.ToastManager;
import com.example.ryw.utils.TranslateAnimUtil;

import java.util.Timer;

public class FristFindLoginPwdActivity extends BaseActivity implements
		View.OnClickListener {
	private Button nextBtn;
	private EditText phoneEdt, codeEdt;
	private String mPhone, mCode;
	private TextView codeTxt;
	private ToastManager tm;

	@Override
	protected int setContentViewId() {
		return R.layout.activity_frist_findloginpwd;
	}

	@Override
	protected void initView() {
		setTitle("找回登录密码");
		phoneEdt = (EditText) findViewById(R.id.phoneEdt);
		codeEdt = (EditText) findViewById(R.id.codeEdt);
		codeTxt = (TextView) findViewById(R.id.getCodeTxt);
		nextBtn = (Button) findViewById(R.id.confrimNextBtn);
		nextBtn.setOnClickListener(this);
		codeTxt.setOnClickListener(this);
		tm = new ToastManager(this);
		// Formats the phone number as xxx-xxxx-xxxx
		phoneEdt.addTextChangedListener(new TextWatcher() {

			// Keeps a '-' only at positions 3 and 8 and inserts one before the fourth and ninth
			// character, so '12345678901' ends as '123-4567-8901', 13 characters.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (null == s || s.length() == 0) {
					return;
				}
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < s.length(); i++) {
					if (i != 3 && i != 8 && s.charAt(i) == '-') {
						continue;
					}
					sb.append(s.charAt(i));
					if (sb.length() == 4 || sb.length() == 9) {
						if (sb.charAt(sb.length() - 1) != '-') {
							sb.insert(sb.length() - 1, '-');
						}
					}
				}
				// Only changed text is written back; setText re-enters this method, and the
				// unchanged result stops the loop.
				if (!sb.toString().equals(s.toString())) {
					int index = start + 1;
					// When the character at start is now a hyphen, the cursor skips it on insert
					// or steps back over it on delete. Typing '4' after '123' gives '123-4', and
					// the cursor lands at 5.
					if (start < sb.length() && sb.charAt(start) == '-') {
						if (before == 0) {
							index++;
						} else {
							index--;
						}
					} else {
						if (before == 1) {
							index--;
						}
					}
					phoneEdt.setText(sb.toString());
					phoneEdt.setSelection(Math.min(index, sb.length()));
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
	 * Holds the countdown state. Each GETSMS_SUCCESS creates a new Timer, and the UPDATE_TIMER
	 * branch cancels it.
	 */
	private Handler handler = new Handler() {
		private int time;
		private int remainingSeconds;
		private Timer timer;
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.GETSMS_SUCCESS:
				// The code link stays disabled until the countdown reaches zero, blocking repeat
				// requests.
				codeTxt.setEnabled(false);
				time = 60;
				timer = new Timer();
				// The task gets the handler and 60; it runs first with no delay and then every
				// 1000 ms.
				timer.schedule(new LimitSmsVerificationCodeTimesTask(handler,
						time), 0, 1000);
				break;
			case Constant.UPDATE_TIMER:
				// arg1 carries the seconds left. At zero or below, the label is reset, the link is
				// re-enabled and the timer is stopped.
				remainingSeconds = msg.arg1;
				if(remainingSeconds>0){
					codeTxt.setText(remainingSeconds+"s后重新获取验证码");
				}else{
					codeTxt.setText("获取验证码");
					codeTxt.setEnabled(true);
					timer.cancel();
				}
				break;
			case Constant.FINDPWD_SUCCESS:
				// The screen is finished before FindPwdActivity starts, so going back does not
				// return here.
				finish();
				ActivityUtil.startActivity(FristFindLoginPwdActivity.this, FindPwdActivity.class);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Both buttons read both fields. Hyphens are stripped, so '123-4567-8901' counts as 11
		// characters for the length check.
		mPhone = phoneEdt.getText().toString().trim();
		mCode = codeEdt.getText().toString().trim();
		mPhone = mPhone.replaceAll("-", "");
		Log.e("mPhone:", mPhone);
		switch (v.getId()) {
		case R.id.getCodeTxt:
			if (TextUtils.isEmpty(mPhone)) {
				phoneEdt.setError("号码不能为空");
				TranslateAnimUtil.translate(this, phoneEdt);
				return;
			} else if (mPhone.contains(" ")) {
				phoneEdt.setError("号码不能含有空格");
				TranslateAnimUtil.translate(this, phoneEdt);
				return;
			} else if (!(mPhone.length() == 11)) {
				phoneEdt.setError("号码必需为11位");
				TranslateAnimUtil.translate(this, phoneEdt);
				return;
			}
			new GetSmsVerificationCode("forgetPwd",mPhone, tm,
					handler).getVerificationCode();
			break;
		case R.id.confrimNextBtn:
			// Next repeats the phone checks, then requires a non-empty code without spaces before
			// FindLoginPwd is called.
			if (TextUtils.isEmpty(mPhone)) {
				phoneEdt.setError("号码不能为空");
				TranslateAnimUtil.translate(this, phoneEdt);
				return;
			} else if (mPhone.contains(" ")) {
				phoneEdt.setError("号码不能含有空格");
				TranslateAnimUtil.translate(this, phoneEdt);
				return;
			} else if (!(mPhone.length() == 11)) {
				phoneEdt.setError("号码必需为11位");
				TranslateAnimUtil.translate(this, phoneEdt);
				return;
			} else if (TextUtils.isEmpty(mCode)) {
				codeEdt.setError("密码不能为空");
				TranslateAnimUtil.translate(this, codeEdt);
				return;
			} else if (mCode.contains(" ")) {
				codeEdt.setError("密码不能有空格");
				TranslateAnimUtil.translate(this, codeEdt);
				return;
			}
			new FindLoginPwd(mPhone, mCode, handler, tm).findloginPwd();
			break;
		default:
			break;
		}
	}
}
