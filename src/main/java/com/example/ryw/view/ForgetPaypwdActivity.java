/*
 * Recovers the pay password in two steps: a verification code is first requested for the phone
 * number, then the code and the ID card number are sent with ForgetPayPwdBiz. The phone field
 * reformats itself into dashed groups as the user types, and clicks strip those dashes before
 * validating. The handler drives a 60-second resend countdown on the code button. On success it
 * opens SetNoPayPwdActivitiy with type "forgetPayPsw" and finishes this screen.
 */
package com.example.ryw.view;

import android.content.Intent;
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
import com.example.ryw.biz.ForgetPayPwdBiz;
import com.example.ryw.biz.GetSmsVerificationCode;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.LimitSmsVerificationCodeTimesTask;
import com.example.ryw.utils.ToastManager;
import com.example.ryw.utils.TranslateAnimUtil;

import java.util.Timer;

/**
 * 忘记支付密码页面
 *
 */
public class ForgetPaypwdActivity extends BaseActivity implements
		View.OnClickListener {
	
	private EditText phoneEdit;
	private EditText phoneCodeEdit;
	private EditText idCardEdit;
	private TextView getCodeTxt;
	private Button confirm_btn;
	private String mPhone;
	private String idCard;
	private String mCode;
	private ToastManager tm;
	private Handler handler = new Handler(){
		
		// Countdown state kept inside the handler; each successful code request replaces the timer
		// reference with a new Timer.
		private int time;
		private int remainingSeconds;
		private Timer timer;
		
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.GETSMS_SUCCESS:
				// The button stays disabled from the moment the code is sent until the countdown
				// reaches zero.
				getCodeTxt.setEnabled(false);
				time = 60;
				timer = new Timer();
				// The first run happens at once, then one every 1000 ms, starting from 60 seconds.
				timer.schedule(new LimitSmsVerificationCodeTimesTask(handler, time), 0, 1000);
				break;
			case Constant.UPDATE_TIMER:
				// arg1 carries the seconds left; at 0 or below, the button text and enabled state
				// are restored and the timer is cancelled.
				remainingSeconds = msg.arg1;
				if(remainingSeconds > 0){
					getCodeTxt.setText(remainingSeconds + "s后重新获取验证码");
					getCodeTxt.setEnabled(false);
				}else {
					getCodeTxt.setText("获取验证码");
					getCodeTxt.setEnabled(true);
					timer.cancel();
				}
				break;
			case Constant.FINDPAYYPWD_SUCCESS://跳转到修改支付密码页面
				
				Intent intent = new Intent();
				intent.setClass(ForgetPaypwdActivity.this, SetNoPayPwdActivitiy.class);
				intent.putExtra("type", "forgetPayPsw");
				startActivity(intent);
				finish();
				
				break;
			}
		};
	};

	@Override
	protected int setContentViewId() {
		
		return R.layout.activity_forget_paypwd;
	}

	@Override
	protected void initView() {
		
		setTitle("找回支付密码");
		
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		phoneCodeEdit = (EditText) findViewById(R.id.phoneCodeEdit);
		idCardEdit = (EditText) findViewById(R.id.idCardEdit);
		getCodeTxt = (TextView) findViewById(R.id.getCodeTxt);
		confirm_btn = (Button) findViewById(R.id.confirm_btn);
		
		getCodeTxt.setOnClickListener(this);
		confirm_btn.setOnClickListener(this);
		
		tm = new ToastManager(this);
		
		phoneEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				if(s == null || s.length() == 0){
					return;
				}
				
				StringBuilder sb = new StringBuilder();
				
				// Keeps whatever character sits at index 3 or 8 and drops dashes elsewhere, then
				// inserts a dash before the 4th and 9th kept characters when needed, so
				// "13812345678" becomes "138-1234-5678".
				for(int i = 0; i<s.length(); i++){
					if((i == 3) || (i == 8) || (s.charAt(i) != '-')){
						sb.append(s.charAt(i));
						if((sb.length() == 4) || (sb.length() == 9)){
							if(sb.charAt(sb.length()-1) != '-'){
								sb.insert(sb.length()-1, '-');
							}
						}
					}
				}
					
				// setText calls this listener again, but the second pass rebuilds the same string
				// and stops here, so there is no loop.
				if(!sb.toString().equals(s.toString())){
					// The cursor goes just after the changed character; if a dash now sits at
					// start, typing moves one past it and deleting moves one before it. Example:
					// typing the 4th digit of "1381" gives start 3, before 0 and sb "138-1" with a
					// dash at 3, so the cursor goes to 5, after the "1".
					int index = start + 1;
					if(start < sb.length() && sb.charAt(start) == '-'){
						if(before == 0){
							index++;
						}
						else {
							index--;
						}
					}else {
						// Deleting one non-dash character puts the cursor back at start.
						if(before == 1){
							index--;
						}
					}
			
					phoneEdit.setText(sb.toString());
					// Clamped so the selection never exceeds the new text length.
					phoneEdit.setSelection(Math.min(index, sb.length()));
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

	@Override
	public void onClick(View v) {
		
		mPhone = phoneEdit.getText().toString().trim();
		
		// Dashes from the formatter are removed so the 11-character length check counts digits
		// only.
		mPhone = mPhone.replaceAll("-", "");
		
		Log.e("mPhone:", mPhone);
		
		mCode = phoneCodeEdit.getText().toString().trim();
		
		idCard = idCardEdit.getText().toString().trim();

		// All three fields are read for either button, but each case validates only its own inputs
		// and returns on the first failure.
		switch (v.getId()) {
		
		case R.id.getCodeTxt://点击获取验证码
			
			if (TextUtils.isEmpty(mPhone)) {
				
				phoneEdit.setError("号码不能为空");
				TranslateAnimUtil.translate(this, phoneEdit);
				return;
			}
			// After trim and dash removal, this check catches inner spaces only.
			if (mPhone.contains(" ")) {
				
				phoneEdit.setError("号码不能含有空格");
				TranslateAnimUtil.translate(this, phoneEdit);
				return;
			}
			if (mPhone.length() != 11) {
				
				phoneEdit.setError("号码必需为11位");
				TranslateAnimUtil.translate(this, phoneEdit);
				return;
			}
			
			//发送请求，获取验证码
			new GetSmsVerificationCode("forgetPayPwd", mPhone, tm, handler).getVerificationCode();
			
			break;
			
		case R.id.confirm_btn:
			
			if(TextUtils.isEmpty(mCode)){
				
				phoneCodeEdit.setError("验证码不能为空");
				TranslateAnimUtil.translate(this, phoneCodeEdit);
				return;
			}
			if(mCode.contains(" ")){
				
				phoneCodeEdit.setError("验证码不能含有空格");
				TranslateAnimUtil.translate(this, phoneCodeEdit);
				return;
			}
			
			if(TextUtils.isEmpty(idCard)){
				
				idCardEdit.setError("身份证号码不能为空");
				TranslateAnimUtil.translate(this, idCardEdit);
				return;
			}
			if(idCard.contains(" ")){
				
				idCardEdit.setError("身份证号码不能有空格");
				TranslateAnimUtil.translate(this, idCardEdit);
				return;
			}
			
			new ForgetPayPwdBiz(handler, tm, idCard, mCode).forget();
			
			break;
		}
	}

}
