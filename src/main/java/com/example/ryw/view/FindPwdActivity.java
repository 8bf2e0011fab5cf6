package com.example.ryw.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.ryw.R;
import com.example.ryw.biz.ChangeFindPwdBiz;
import com.example.ryw.utils.StringToMD5;
import com.example.ryw.utils.ToastManager;
import com.example.ryw.utils.TranslateAnimUtil;

/**
 * 忘记密码页面
 * 
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener {
	private EditText mPhoneEdt, mCodeEdt;
	private Button mBtn;
	private String mPhone, mCode;
	private ToastManager tm;
	private boolean matches;
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9:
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

		mPhoneEdt = (EditText) findViewById(R.id.findpwdEdit);
		mCodeEdt = (EditText) findViewById(R.id.confirmPwdEdit);
		mBtn = (Button) findViewById(R.id.findpwd_btn);

		mBtn.setOnClickListener(this);

		tm = new ToastManager(this);

	}

	@Override
	public void onClick(View v) {
		mPhone = mPhoneEdt.getText().toString().trim();
		mCode = mCodeEdt.getText().toString().trim();
		// 必须同时包含数字和字母
		matches = mPhone.matches(".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*");

		matches = mCode.matches(".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*");

		switch (v.getId()) {
		case R.id.findpwd_btn:

			if (TextUtils.isEmpty(mPhone)) {

				mPhoneEdt.setError("填写新密码");
				TranslateAnimUtil.translate(this, mPhoneEdt);
				break;
			}
			if (mPhone.contains(" ")) {

				mPhoneEdt.setError("密码不能有空格");
				TranslateAnimUtil.translate(this, mPhoneEdt);
				break;
			}
			if (mPhone.length() < 6 || mPhone.length() > 16) {

				mPhoneEdt.setError("密码为6-16位");
				TranslateAnimUtil.translate(this, mPhoneEdt);
				break;
			}

			if (TextUtils.isEmpty(mCode)) {

				mCodeEdt.setError("填写确认密码");
				TranslateAnimUtil.translate(this, mCodeEdt);
				break;
			}
			if (mCode.contains(" ")) {

				mCodeEdt.setError("确认密码不能有空格");
				TranslateAnimUtil.translate(this, mCodeEdt);
				break;
			}
			if (mCode.length() < 6 || mCode.length() > 16) {

				mCodeEdt.setError("确认密码为6-16位");
				TranslateAnimUtil.translate(this, mCodeEdt);
				break;
			}
			if (!mCode.equals(mPhone)) {

				mCodeEdt.setError("两次密码不同");
				TranslateAnimUtil.translate(this, mCodeEdt);
				break;
			}
			if (!matches) {

				mPhoneEdt.setError("密码必须由数字字母组成");
				TranslateAnimUtil.translate(this, mPhoneEdt);
				break;
			}
			if (!matches) {

				mCodeEdt.setError("密码必须由数字字母组成");
				TranslateAnimUtil.translate(this, mCodeEdt);
				break;
			}

			mPhone = StringToMD5.stringToMD5(mPhone);

			// 发送网络请求
			new ChangeFindPwdBiz(mPhone, handler, tm).changeFindPwd();

			break;
		}
	}

}
