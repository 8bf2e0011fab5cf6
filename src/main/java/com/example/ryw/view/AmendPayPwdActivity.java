/*
 * Changes the six-digit payment password. onClick reads three GridPasswordViews, checks the old
 * and new entries, MD5-hashes both values and hands them to ModificationPayPwd together with this
 * handler. The handler starts a user-info reload through ProcessUserInfo when
 * MODIFY_PAYPWD_SUCCESS arrives, and it finishes the activity only when GETUSERMESSAGE arrives.
 */
package com.example.ryw.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.biz.ModificationPayPwd;
import com.example.ryw.biz.ProcessUserInfo;
import com.example.ryw.utils.ActivityUtil;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.StringToMD5;
import com.example.ryw.utils.ToastManager;
import com.example.ryw.utils.TranslateAnimUtil;
import com.jungly.gridpasswordview.GridPasswordView;

public class AmendPayPwdActivity extends BaseActivity implements View.OnClickListener {

	private Button submitBtn;
	private GridPasswordView oldPayPwd, newPayPwd, confimNewPayPwd;
	private String mOldePwd , mNewPwd , mConfimNewPwd;
	private TextView forgetPwd;
	private ToastManager tm;

	@Override
	protected int setContentViewId() {

		return R.layout.activity_amend_paypwd;
	}

	@Override
	protected void initView() {

		setTitle("修改支付密码");
		oldPayPwd = (GridPasswordView) findViewById(R.id.amend_paypwd_gpv);
		newPayPwd = (GridPasswordView) findViewById(R.id.amend_new_paypwd_gpv);
		confimNewPayPwd = (GridPasswordView) findViewById(R.id.amend_affirm_new_paypwd_gpv);
		forgetPwd = (TextView) findViewById(R.id.amend_paypwd_tv_froget);
		submitBtn = (Button) findViewById(R.id.amend_paypwd_btn);
		submitBtn.setOnClickListener(this);
		forgetPwd.setOnClickListener(this);
		tm = new ToastManager(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.amend_paypwd_tv_froget:
			ActivityUtil.startActivity(this, ForgetPaypwdActivity.class);
			break;
		case R.id.amend_paypwd_btn:
			mOldePwd = oldPayPwd.getPassWord();
			mNewPwd = newPayPwd.getPassWord();
			mConfimNewPwd = confimNewPayPwd.getPassWord();
			// The checks run in order. Each failing check shows a toast, runs TranslateAnimUtil on
			// the offending field and breaks out of the switch. For example, an old value of
			// "12345" stops at the length check before the new password is examined.
			if (TextUtils.isEmpty(mOldePwd)) {
				tm.makeToast("原始密码不能为空");
				TranslateAnimUtil.translate(this, oldPayPwd);
				break;
			} else if (mOldePwd.length() != 6) {
				tm.makeToast("原始密码必需为6位");
				TranslateAnimUtil.translate(this, oldPayPwd);
				break;
			} else if (TextUtils.isEmpty(mNewPwd)) {
				tm.makeToast("密码不能为空");
				TranslateAnimUtil.translate(this, newPayPwd);
				break;
			} else if (mNewPwd.length() != 6) {
				tm.makeToast("密码必需为6位");
				TranslateAnimUtil.translate(this, newPayPwd);
				break;
			}
			// The confirmation field is only compared, never length-checked, because equality with
			// a six-character new password already implies its length.
			if (!mNewPwd.equals(mConfimNewPwd)) {
				tm.makeToast("两次密码不同");
				TranslateAnimUtil.translate(this, confimNewPayPwd);
			} else {
				// Hashing overwrites the fields, but every click re-reads them from the views
				// first, so a second submit never hashes an already hashed value.
				mOldePwd = StringToMD5.stringToMD5(mOldePwd);
				mNewPwd = StringToMD5.stringToMD5(mNewPwd);
				new ModificationPayPwd(mOldePwd, mNewPwd, handler, tm)
						.modifiactionPayPwd();
			}
			break;

		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The reload is handed this same handler, so a GETUSERMESSAGE reply from it reaches
			// the case below and closes the screen.
			case Constant.MODIFY_PAYPWD_SUCCESS:
				new ProcessUserInfo(handler).processUserInfo();
				break;
			case Constant.GETUSERMESSAGE:
				finish();
				break;
			}
		}
	};
}
