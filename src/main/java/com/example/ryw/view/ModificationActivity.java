/*
 * Checks the old, new and confirmation password fields in a fixed order. It stops at the first
 * failing check, sets an error on that field and runs TranslateAnimUtil.translate on it. When
 * every check passes, both passwords are hashed with StringToMD5 and sent through
 * ModificationLoginPwd, which reports to the handler. A successful change then starts
 * ProcessUserInfo on the same handler, and its GETUSERMESSAGE reply closes the screen.
 */
package com.example.ryw.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.example.ryw.R;
import com.example.ryw.biz.ModificationLoginPwd;
import com.example.ryw.biz.ProcessUserInfo;
import com.example.ryw.utils.ActivityUtil;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.StringToMD5;
import com.example.ryw.utils.ToastManager;
import com.example.ryw.utils.TranslateAnimUtil;

public class ModificationActivity extends BaseActivity implements
		OnClickListener {
	private EditText mOldPwd, mNewPwd, mcomfrimPwd;
	private Button submitBtn, frogetPwdBtn;
	private String oldPwd, newPwd, comfrimPwd;
	private ToastManager tm;
	private boolean matches;

	/**
	 * Drives a two-step finish. MODIFY_LOGINPASSWORD_SUCCESS starts a user-info reload, and only
	 * that reload's GETUSERMESSAGE reply calls finish(), so the page stays open if either step
	 * never reports.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.MODIFY_LOGINPASSWORD_SUCCESS:
				new ProcessUserInfo(handler).processUserInfo();
				break;
			case Constant.GETUSERMESSAGE:
				finish();
				break;
			}
		};
	};

	@Override
	protected int setContentViewId() {
		return R.layout.activity_modification_pwd;
	}

	@Override
	protected void initView() {
		setTitle("修改登录密码");
		mOldPwd = (EditText) findViewById(R.id.originalPwdEdit);
		mNewPwd = (EditText) findViewById(R.id.newPwdEdit);
		mcomfrimPwd = (EditText) findViewById(R.id.confirmPwdEdit);
		submitBtn = (Button) findViewById(R.id.modification_btn);
		frogetPwdBtn = (Button) findViewById(R.id.modification_tv_frogetpwd);
		submitBtn.setOnClickListener(this);
		frogetPwdBtn.setOnClickListener(this);
		tm = new ToastManager(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modification_tv_frogetpwd:
			// 忘记原始密码跳转到找回密码页面第一步
			ActivityUtil.startActivity(this, FristFindLoginPwdActivity.class);
			break;
		case R.id.modification_btn:
			oldPwd = mOldPwd.getText().toString().trim();
			newPwd = mNewPwd.getText().toString().trim();
			comfrimPwd = mcomfrimPwd.getText().toString().trim();
			// True when the new password holds at least one ASCII letter and one digit, in either
			// order. For example, "abc123" and "1a2b" match, while "abcdef" does not. Other
			// characters are not excluded by this test.
			matches = newPwd.matches(".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*");
			if (TextUtils.isEmpty(oldPwd)) {
				mOldPwd.setError("原始密码不能为空");
				TranslateAnimUtil.translate(this, mOldPwd);
			} else if (oldPwd.contains(" ")) {
				mOldPwd.setError("原始密码不能含空格");
				TranslateAnimUtil.translate(this, mOldPwd);
			} else if (oldPwd.length() > 16 || oldPwd.length() < 6) {
				mOldPwd.setError("密码必需为6-16位");
				TranslateAnimUtil.translate(this, mOldPwd);
			} else if (TextUtils.isEmpty(newPwd)) {
				mNewPwd.setError("密码不能为空");
				TranslateAnimUtil.translate(this, mNewPwd);
			} else if (!matches) {
				mNewPwd.setError("密码必须由字母数字组成");
				TranslateAnimUtil.translate(this, mNewPwd);
			} else if (newPwd.contains(" ")) {
				mNewPwd.setError("密码不能含空格");
				TranslateAnimUtil.translate(this, mNewPwd);
			} else if (newPwd.length() > 16 || newPwd.length() < 6) {
				mNewPwd.setError("号码必需为6-16位");
				TranslateAnimUtil.translate(this, mNewPwd);
			} else if (!comfrimPwd.equals(newPwd)) {
				mcomfrimPwd.setError("两次密码不同");
				TranslateAnimUtil.translate(this, mcomfrimPwd);
			} else {
				// The fields are overwritten with the hashes, so the request carries hashed values
				// rather than the typed text.
				oldPwd = StringToMD5.stringToMD5(oldPwd);
				newPwd = StringToMD5.stringToMD5(newPwd);
				new ModificationLoginPwd(oldPwd, newPwd, handler, tm)
						.modification();
			}
			break;
		}
	}
}
