/*
 * Lets the user set a new login password. The click handler checks both fields in a fixed order
 * and stops at the first failure, showing an error and a shake animation on the offending field.
 * Input that passes is hashed with StringToMD5 and sent by ChangeFindPwdBiz, and the handler
 * closes the screen when CHANGEFINDPWD_SUCCESS arrives.
 */
package com.example.ryw.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.ryw.R;
import com.example.ryw.biz.ChangeFindPwdBiz;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.StringToMD5;
import com.example.ryw.utils.ToastManager;
import com.example.ryw.utils.TranslateAnimUtil;

/**
 * 忘记密码页面
 * 
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener {
	private EditText mPwdEdt, mConfirmPwdEdt;
	private Button mBtn;
	private String mPwd, mConfirmPwd;
	private ToastManager tm;
	private boolean matches;
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.CHANGEFINDPWD_SUCCESS:
				finish();
				break;
			}
		}
	};

	@Override
	protected int setContentViewId() {

		return R.layout.activity_findpwd;
	}

	@Override
	protected void initView() {

		setTitle("找回登录密码");

		mPwdEdt = (EditText) findViewById(R.id.findpwdEdit);
		mConfirmPwdEdt = (EditText) findViewById(R.id.confirmPwdEdit);
		mBtn = (Button) findViewById(R.id.findpwd_btn);

		mBtn.setOnClickListener(this);

		tm = new ToastManager(this);

	}

	@Override
	public void onClick(View v) {
		mPwd = mPwdEdt.getText().toString().trim();
		mConfirmPwd = mConfirmPwdEdt.getText().toString().trim();
		// 必须同时包含数字和字母
		matches = mPwd.matches(".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*");

		// The pattern needs at least one ASCII letter and one digit in either order: "abc123" and
		// "1a" match, "abcdef" does not.
		matches = mConfirmPwd.matches(".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*");

		switch (v.getId()) {
		case R.id.findpwd_btn:

			if (TextUtils.isEmpty(mPwd)) {

				mPwdEdt.setError("填写新密码");
				TranslateAnimUtil.translate(this, mPwdEdt);
				break;
			}
			// Spaces are checked after trim, so only inner spaces reach this check, as in "ab
			// 12cd".
			if (mPwd.contains(" ")) {

				mPwdEdt.setError("密码不能有空格");
				TranslateAnimUtil.translate(this, mPwdEdt);
				break;
			}
			// Bounds are inclusive: 6 and 16 characters pass, while 5 or 17 fail.
			if (mPwd.length() < 6 || mPwd.length() > 16) {

				mPwdEdt.setError("密码为6-16位");
				TranslateAnimUtil.translate(this, mPwdEdt);
				break;
			}

			if (TextUtils.isEmpty(mConfirmPwd)) {

				mConfirmPwdEdt.setError("填写确认密码");
				TranslateAnimUtil.translate(this, mConfirmPwdEdt);
				break;
			}
			if (mConfirmPwd.contains(" ")) {

				mConfirmPwdEdt.setError("确认密码不能有空格");
				TranslateAnimUtil.translate(this, mConfirmPwdEdt);
				break;
			}
			if (mConfirmPwd.length() < 6 || mConfirmPwd.length() > 16) {

				mConfirmPwdEdt.setError("确认密码为6-16位");
				TranslateAnimUtil.translate(this, mConfirmPwdEdt);
				break;
			}
			// Compared only after both fields passed their own checks, so the mismatch error
			// always refers to two well-formed values.
			if (!mConfirmPwd.equals(mPwd)) {

				mConfirmPwdEdt.setError("两次密码不同");
				TranslateAnimUtil.translate(this, mConfirmPwdEdt);
				break;
			}
			if (!matches) {

				mPwdEdt.setError("密码必须由数字字母组成");
				TranslateAnimUtil.translate(this, mPwdEdt);
				break;
			}
			if (!matches) {

				mConfirmPwdEdt.setError("密码必须由数字字母组成");
				TranslateAnimUtil.translate(this, mConfirmPwdEdt);
				break;
			}

			// Only the hashed password is passed on to the request.
			mPwd = StringToMD5.stringToMD5(mPwd);

			// 发送网络请求
			new ChangeFindPwdBiz(mPwd, handler, tm).changeFindPwd();

			break;
		}
	}

}
