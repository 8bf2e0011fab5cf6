/*
 * Registers a new account from a phone number, SMS code, password and optional invite code, then
 * logs in straight away. onClick strips the dashes that the phone watcher inserts, then either
 * requests an SMS code or calls register(), which checks every field in a fixed order and hands
 * off to ProcessRegister with the shared handler. From there the handler drives the flow. It runs
 * the 60-second resend countdown, turns a successful registration into a login with a hashed
 * token, and on login success closes the progress dialog and opens MainActivity.
 */
package com.example.ryw.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.biz.GetSmsVerificationCode;
import com.example.ryw.biz.LoginWithOutVerifyCode;
import com.example.ryw.biz.ProcessRegister;
import com.example.ryw.utils.ActivityUtil;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.LimitSmsVerificationCodeTimesTask;
import com.example.ryw.utils.ProgressDialogUtil;
import com.example.ryw.utils.StringToMD5;
import com.example.ryw.utils.ToastManager;
import com.example.ryw.utils.TranslateAnimUtil;

import java.util.Timer;

/**
 * Description:注册界面
 */
public class RegisterActivity extends Activity implements View.OnClickListener{
    private EditText phoneEdt, codeEdt, pwdEdt, confrimpwdEdt;
    private Button inviteBtn, loginBtn,register;
    private TextView codeTv;
    private ToastManager tm;
    /**
     * Form values captured when a view is clicked. mPhone is set in onClick with dashes removed,
     * and register() relies on it already being set there. mInvite stays null until the invite
     * dialog is confirmed.
     */
    private String mPhone, mCode, mPwd, mInvite, confirmPwd, code;
    /**
     * Countdown length in seconds, reset to 60 each time an SMS code is sent.
     */
    private int time;
    private Button registerBtn;
    /**
     * Result of the letter-and-digit password test in register().
     */
    private boolean matches;
    /**
     * Receives results from the request classes and the countdown task. It is created with the
     * activity, so handleMessage runs on the activity's thread and can touch views directly.
     */
    private Handler handler = new Handler() {

        // A fresh Timer is made for each successful SMS request and cancelled when the count
        // reaches zero.
        private Timer timer;
        private String password;
        private String token;
        private int remainingSeconds;

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case Constant.GETSMS_SUCCESS:     // 开始倒计时
                    // Disabling the link blocks a second SMS request while the countdown runs;
                    // only the zero branch of UPDATE_TIMER enables it again.
                    codeTv.setEnabled(false);
                    time = 60;
                    timer = new Timer();
                    // Ticks start immediately and repeat every 1000 ms, counting down from time.
                    timer.schedule(new LimitSmsVerificationCodeTimesTask(handler, time), 0, 1000);
                    break;
                case Constant.UPDATE_TIMER:     // 更新倒计时
                    // arg1 carries the seconds left: 60 shows "60s…", while 0 cancels the timer
                    // and restores the link text.
                    remainingSeconds = msg.arg1;
                    if(remainingSeconds > 0){
                        codeTv.setText(remainingSeconds+"s后重新获取验证码");
                    }else{
                        timer.cancel();
                        codeTv.setEnabled(true);
                        codeTv.setText("获取验证码");    // 通过handler回调 实现时间控制  倒计时
                    }
                    break;
                case Constant.REGISTER_SUCCESS:  //登录
                    // Hashing has two steps: first the MD5 of the password, then the MD5 of that
                    // hash joined with StringToMD5.SECURITY_TOKEN. Only the second value is passed
                    // to the login request.
                    password = StringToMD5.stringToMD5(mPwd);
                    token = StringToMD5.stringToMD5(password+StringToMD5.SECURITY_TOKEN);
                    new LoginWithOutVerifyCode(tm, handler, mPhone, token).loginWithOutVerifyCode();
                    break;
                case Constant.LOGIN_SUCCESS:
                    // The one-second delay leaves the progress dialog opened in register() on
                    // screen before it is closed and MainActivity starts.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialogUtil.closeDialog();
                            ActivityUtil.startActivity(RegisterActivity.this,
                                    MainActivity.class);
                        }
                    }, 1000);
                    break;
                case Constant.FAILURE:
                    // A failure only dismisses the progress dialog; the entered values stay so the
                    // user can retry.
                    ProgressDialogUtil.closeDialog();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        initView();


    }

    /**
     * Binds the views, routes all four clickable views to onClick and attaches the phone
     * formatter.
     */
    private void initView() {
        phoneEdt = (EditText) findViewById(R.id.register_edt_phone);
        codeEdt = (EditText) findViewById(R.id.register_edt_code);
        pwdEdt = (EditText) findViewById(R.id.register_edt_pwd);
        confrimpwdEdt = (EditText) findViewById(R.id.register_edt_confirmpwd);
        codeTv = (TextView) findViewById(R.id.register_tv_obtain_code);
        registerBtn = (Button) findViewById(R.id.register_btn);
        loginBtn = (Button) findViewById(R.id.regist_btn_login);
        inviteBtn = (Button) findViewById(R.id.register_btn_invite_code);
        inviteBtn.setOnClickListener(this);
        codeTv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        // Reformats the phone number as 3-4-4 digits with dashes while typing. setText below fires
        // this listener again, and the equality check ends that re-entry: the second pass rebuilds
        // the same string and changes nothing.
        phoneEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				//s:变化后的所有字符  start:开始变幻的位置  before：被改变的字符数  count：新的字符串数
				//空内容不处理
				if (s == null || s.length() == 0)
					return;
				// Typing the fourth digit of "1234": the loop copies "123", appends '4', sees
				// length 4 without a trailing dash and inserts one before the '4', giving "123-4".
				StringBuilder sb = new StringBuilder();
				//遍历整个字符串，按3-4-4的格式重新拼接
				for (int i = 0; i < s.length(); i++) {
					//分隔位上的字符保留，其余位置跳过已有的'-'
					if (i == 3 || i == 8 || s.charAt(i) != '-') {
						sb.append(s.charAt(i));
						//到达分隔位且末尾不是'-'时补上'-'
						if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != '-') {
							sb.insert(sb.length() - 1, '-');
						}
					}
				}

				if (!sb.toString().equals(s.toString())) {
					//有改变时才重新设置文本并调整光标位置
					int index = start + 1;
					// Cursor math for the example above: start is 3 and before is 0, so index
					// begins at 4. Because sb has a dash at 3, index moves to 5, the end of
					// "123-4". On a deletion the dash case steps back instead.
					if (start < sb.length() && sb.charAt(start) == '-') { //分隔符界限问题处理
						if (before == 0) {
							index++;
						} else {
							index--;
						}
					} else if (before == 1) {
						index--;
					}
                    phoneEdt.setText(sb.toString());
                    // Clamped so the cursor never goes past the end of the rebuilt text.
                    phoneEdt.setSelection(Math.min(index, sb.length()));
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				//s:变化前的所有字符  start:开始变幻的位置 count：字符串中新的字符个数 after：改变添加后新的字符串数
				
				
			}

			@Override
			public void afterTextChanged(Editable s) {//s:变化后的所有字符
				
				
			}

		});
        tm = new ToastManager(this);
    }


    @Override
    public void onClick(View v) {
        // The phone is read and stripped of dashes on every click, including the register click,
        // so register() sees the current digits. For example, "138-1234-5678" becomes
        // "13812345678".
        mPhone = phoneEdt.getText().toString().trim();
		mPhone = mPhone.replaceAll("-", "");
        switch (v.getId()) {
            case R.id.register_tv_obtain_code:
                    // Same three phone checks as register(). Only a non-empty, space-free,
                    // 11-digit number sends the SMS request, and GETSMS_SUCCESS in the handler
                    // starts the countdown.
                    if (TextUtils.isEmpty(mPhone)) {
                        phoneEdt.setError("号码不能为空");
                        TranslateAnimUtil.translate(RegisterActivity.this, phoneEdt);
                    } else if (mPhone.contains(" ")) {
                        phoneEdt.setError("号码不能有空格");
                        TranslateAnimUtil.translate(RegisterActivity.this, phoneEdt);
                    } else if (mPhone.length() != 11) {
                        phoneEdt.setError("号码必需为11位");
                        TranslateAnimUtil.translate(RegisterActivity.this, phoneEdt);
                    } else {
                        new GetSmsVerificationCode("register", mPhone, tm, handler).getVerificationCode();
                    }
                break;
            case R.id.register_btn:
                register();
                break;
            case R.id.regist_btn_login:
                // The login button only closes this screen.
                finish();
                break;
            case R.id.register_btn_invite_code:
                // The invite code is optional. Confirming the dialog stores it in mInvite and
                // shows it on the button; cancelling keeps any earlier value.
                final EditText inviteEdt = new EditText(this);
                new AlertDialog.Builder(this).setTitle("邀请码").setView(inviteEdt)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mInvite = inviteEdt.getText().toString().trim();
                                inviteBtn.setText("邀请码：" + mInvite);
                            }
                        }).setNegativeButton("取消", null).show();
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and reports only the first failure, shaking that field
     * with TranslateAnimUtil. Only when every check passes does it send the request and open the
     * progress dialog that the handler later closes.
     */
    private void register() {
        confirmPwd = confrimpwdEdt.getText().toString().trim();
		mCode = codeEdt.getText().toString().trim();
        mPwd = pwdEdt.getText().toString().trim();
		
		// True when the password holds at least one letter and one digit, in either order:
		// "abc123" and "1a" match, "abcdef" does not. It is computed first but only read after the
		// empty and space checks.
		matches = mPwd.matches(".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*");
        if (TextUtils.isEmpty(mPhone)) {
            phoneEdt.setError("号码不能为空");
            TranslateAnimUtil.translate(RegisterActivity.this, phoneEdt);
        } else if (mPhone.contains(" ")) {
            phoneEdt.setError("号码不能有空格");
            TranslateAnimUtil.translate(RegisterActivity.this, phoneEdt);
        } else if (mPhone.length() != 11) {
            phoneEdt.setError("号码必需为11位");
            TranslateAnimUtil.translate(RegisterActivity.this, phoneEdt);
        } else if (TextUtils.isEmpty(mCode)) {
            codeEdt.setError("验证码不能为空");
            TranslateAnimUtil.translate(RegisterActivity.this, codeEdt);
        } else if (mCode.contains(" ")) {
            codeEdt.setError("验证码不能有空格");
            TranslateAnimUtil.translate(RegisterActivity.this, codeEdt);
        } else if (TextUtils.isEmpty(mPwd)) {
            pwdEdt.setError("密码不能为空");
            TranslateAnimUtil.translate(RegisterActivity.this, pwdEdt);
            /*密码判空*/
        } else if (mPwd.contains(" ")) {
            pwdEdt.setError("密码不能有空格");
            TranslateAnimUtil.translate(RegisterActivity.this, pwdEdt);
            /*密码有空格*/
        } else if(!(matches)){
			pwdEdt.setError("密码必须由数字跟字母组成");
			TranslateAnimUtil.translate(RegisterActivity.this, pwdEdt);
		}else if (mPwd.length() > 16 || mPwd.length() <6) {
            pwdEdt.setError("密码为6-16位");
            TranslateAnimUtil.translate(RegisterActivity.this, pwdEdt);
            /*密码长度为6---16位*/
        } else if (confirmPwd.contains(" ")) {
			confrimpwdEdt.setError("确认密码不能有空格");
			TranslateAnimUtil.translate(RegisterActivity.this, confrimpwdEdt);
		}else if (confirmPwd.length() > 16 || confirmPwd.length() <6) {
			confrimpwdEdt.setError("确认密码为6-16位");
			TranslateAnimUtil.translate(RegisterActivity.this, confrimpwdEdt);
		} else if (!(mPwd.equals(confirmPwd))) {
			// The passwords must match exactly; a mismatch is shown as a toast, not as a field
			// error.
			tm.makeToast("两次密码不一致");
		} else {
            new ProcessRegister(mPhone, mPwd, mPhone, mInvite, mCode, tm, handler).register();
            ProgressDialogUtil.creatDialog(this, "亲...正在注册");
        }
		
    }


}
