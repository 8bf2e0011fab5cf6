/*
 * Collects a real name and ID number as the first card-binding step and moves to
 * SecondBindCardActivity once the first entry of Constant.userInfoList is real-name certified. A
 * certified user gets prefilled, read-only fields and the button goes straight on. Otherwise
 * onClick validates the input and calls RealNameActiveBiz with the handler. On
 * REALNAMEACTIVE_SUCCESS the handler asks ProcessUserInfo to reload user data, and on
 * GETUSERMESSAGE it checks the certified flag again before moving on.
 */
package com.example.ryw.view;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.ryw.R;
import com.example.ryw.biz.ProcessUserInfo;
import com.example.ryw.biz.RealNameActiveBiz;
import com.example.ryw.utils.ActivityUtil;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ToastManager;
import com.example.ryw.utils.TranslateAnimUtil;

public class FristBindCradActivity extends BaseActivity implements
		View.OnClickListener {
	private String mName;
	private String mCard;
	private EditText mNameEdt;
	private EditText mCardEdt;
	private Button mBtn;
	private ToastManager tm;

	@Override
	protected int setContentViewId() {
		return R.layout.activity_binding_bank_first;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Navigation happens only when the list is non-empty and its first user is certified;
			// otherwise the message is dropped and the user stays here.
			case Constant.GETUSERMESSAGE:
				if (Constant.userInfoList.size() != 0) {
					if (Constant.userInfoList.get(0).isRealNameCertified()) {
						ActivityUtil.startActivity(FristBindCradActivity.this,
								SecondBindCardActivity.class);
					}
				}
				break;
			case Constant.REALNAMEACTIVE_SUCCESS:
				// Activation succeeded, so user data is reloaded, and the reload is given this
				// same handler.
				new ProcessUserInfo(handler).processUserInfo();
				break;
			default:
				break;
			}

		};
	};

	@Override
	protected void initView() {
		setTitle("填写个人信息");
		// With an empty user list no view is looked up and no click listener is set, so onClick
		// can only run if a user was stored when the screen was built.
		if (Constant.userInfoList.size() != 0) {
			mNameEdt = (EditText) findViewById(R.id.binding_name);
			mCardEdt = (EditText) findViewById(R.id.binding_identity_card);
			mBtn = (Button) findViewById(R.id.binding_firest_btn);
			mBtn.setOnClickListener(this);
			tm = new ToastManager(this);
			if (Constant.userInfoList.size() != 0) {
				if (Constant.userInfoList.get(0).isRealNameCertified()) {
					mNameEdt.setText(Constant.userInfoList.get(0).getRealName());
					mCardEdt.setText(Constant.userInfoList.get(0).getCertNo());
					mNameEdt.setEnabled(false);
					mCardEdt.setEnabled(false);
				}
			}
			// Groups the ID number in blocks of four separated by '-'
			mCardEdt.addTextChangedListener(new TextWatcher() {

				// Rebuilds the text with a '-' after every four characters, keeping an existing
				// '-' only at positions 4, 9, 14 and 19. Typing '5' after '1234' gives '12345',
				// which becomes '1234-5'. The cursor then moves to 6, past the new hyphen.
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					if (null == s || s.length() == 0) {
						return;
					}
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < s.length(); i++) {
						if (i != 4 && i != 9 && i != 14 && i != 19
								&& s.charAt(i) == '-') {
							continue;
						}
						sb.append(s.charAt(i));
						if (sb.length() == 5 || sb.length() == 10
								|| sb.length() == 15 || sb.length() == 20) {
							if (sb.charAt(sb.length() - 1) != '-') {
								sb.insert(sb.length() - 1, '-');
							}
						}
					}
					// setText fires this listener again, and the rebuilt text then equals the
					// input, so this check ends the recursion.
					if (!sb.toString().equals(s.toString())) {
						int index = start + 1;
						// Deleting the hyphen of '1234-5' at start 4 rebuilds '1234-5', and index
						// 5 drops to 4, which leaves the cursor before the hyphen.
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
						mCardEdt.setText(sb.toString());
						mCardEdt.setSelection(Math.min(index, sb.length()));
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		if (Constant.userInfoList.get(0).isRealNameCertified()) {
			ActivityUtil.startActivity(FristBindCradActivity.this,
					SecondBindCardActivity.class);
		} else {
			mName = mNameEdt.getText().toString().trim();
			mCard = mCardEdt.getText().toString().trim();
			// The watcher's hyphens are removed before checking and sending, so '1234-5678' goes
			// out as '12345678'.
			mCard = mCard.replaceAll("-", "");
			// Checks run in order: the first failure marks its field with an error, runs
			// TranslateAnimUtil on it and stops.
			if (TextUtils.isEmpty(mName)) {
				mNameEdt.setError("姓名不能为空");
				TranslateAnimUtil.translate(this, mNameEdt);
				return;
			} else if (mName.contains(" ")) {
				mNameEdt.setError("姓名不能有空格");
				TranslateAnimUtil.translate(this, mNameEdt);
				return;
			} else if (TextUtils.isEmpty(mCard)) {
				mCardEdt.setError("身份证不能为空");
				TranslateAnimUtil.translate(this, mCardEdt);
				return;
			} else if (mCard.contains(" ")) {
				mCardEdt.setError("身份证不能有空格");
				TranslateAnimUtil.translate(this, mCardEdt);
				return;
			}
			new RealNameActiveBiz(mName, mCard, handler, tm).realName();
		}
	}

}
