/*
 * Lets a user sign in by phone number with either a password or an SMS code, chosen by a radio
 * group that sets loginMode and repurposes the same input box and link text. A TextWatcher keeps
 * the phone field in 3-4-4 dash form, while onClick strips the dashes, validates, and hands off to
 * LoginWithOutVerifyCode, LogInCode or GetSmsVerificationCode together with the shared handler.
 * Those helpers report back through handler messages, which drive the 60-second resend countdown,
 * close the progress dialog and decide whether to finish or open MainActivity. The timer field is
 * shared by the countdown, mode switching and onDestroy, which all cancel it.
 */
package com.example.ryw.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ryw.R;
import com.example.ryw.TApplication;
import com.example.ryw.biz.GetSmsVerificationCode;
import com.example.ryw.biz.LogInCode;
import com.example.ryw.biz.LoginWithOutVerifyCode;
import com.example.ryw.utils.ActivityUtil;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.LimitSmsVerificationCodeTimesTask;
import com.example.ryw.utils.ProgressDialogUtil;
import com.example.ryw.utils.StringToMD5;
import com.example.ryw.utils.ToastManager;
import com.example.ryw.utils.TranslateAnimUtil;

import java.util.Timer;

/**
 * 登陆页面
 *
 */
public class LoginActivity extends Activity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private Button loginBtn;        // 登陆按钮
    private EditText loginPhoneEdt; // 手机号码输入框
    private Button registerBtn;     // 注册按钮
    private EditText codeEdt;       // 验证码输入框
    private TextView frogetTv;       // 获取验证码文本
    /**
     * Handed to every request helper so they can show toasts; created in initView.
     */
    private ToastManager tm;
    /**
     * Drives the SMS resend countdown; a new Timer is built on each GETSMS_SUCCESS and cancelled
     * on expiry, on switching to password mode and in onDestroy.
     */
    private Timer timer;
    private ProgressDialogUtil dialog;
    /**
     * Copied from the "type" intent extra; null means a successful login just closes this screen,
     * any value means MainActivity is opened instead.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to run before any content is set, so it comes ahead of
        // setContentView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registers this screen with TApplication.instance so it is tracked along with the app's
        // other activities.
        TApplication.instance.addActivity(LoginActivity.this);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        type = getIntent().getStringExtra("type");
        loginPhoneEdt = (EditText) findViewById(R.id.login_edt_phone);
        codeEdt = (EditText) findViewById(R.id.login_edt_code);
        frogetTv = (TextView) findViewById(R.id.login_tv_forgetPwd);
        loginBtn = (Button) findViewById(R.id.login_btn);
        registerBtn = (Button) findViewById(R.id.loging_btn_register);
        radioGroup = (RadioGroup) findViewById(R.id.login_radioGroup);

        // 设置事件监听
        radioGroup.setOnCheckedChangeListener(this);
        loginBtn.setOnClickListener(this);
        frogetTv.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        // Clicks on the two input boxes reach onClick's default branch after the phone is read, so
        // nothing else happens for them.
        loginPhoneEdt.setOnClickListener(this);
        codeEdt.setOnClickListener(this);

        tm = new ToastManager(this);

        // 设置手机号输入框的TextWatcher
        loginPhoneEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 判断s是否有数值
                if (s != null && s.length() != 0) {
                    // Rebuilds the text one character at a time into the 3-4-4 form, e.g.
                    // "13812345678" becomes "138-1234-5678", the 13-character layout that onClick
                    // later strips back to 11 digits.
                    StringBuilder spaceSB = new StringBuilder();
                    // 将原本的手机号去除多余的 - 连接符号后，存储到StringBuilder中
                    for (int i = 0; i < s.length(); i++) {
                        // Dashes are dropped except at indexes 3 and 8, where any character is
                        // kept; so an already formatted value comes out unchanged, and when
                        // setText below fires this watcher again the second pass equals s and
                        // stops.
                        if (i == 3 || i == 8 || s.charAt(i) != '-') {
                            spaceSB.append(s.charAt(i));
                            // 长度为4或9时，若最后一位不是 - 连接符号，在其前面插入连接符号
                            if (spaceSB.length() == 4 || spaceSB.length() == 9) {
                                if (spaceSB.charAt(spaceSB.length() - 1) != '-') {
                                    // Inserting before the last character turns "1381" into
                                    // "138-1": once the buffer reaches length 4 or 9 with a digit
                                    // last, that digit moves right and the dash takes index 3 or
                                    // 8.
                                    spaceSB.insert(spaceSB.length() -1,'-');
                                }
                            }
                        }
                    }

                    // 判断StringBuilder中的手机号是否和原本的s相同
                    // 如果相同，不需要进行添加-操作
                    if (!spaceSB.toString().equals(s.toString())) {
                        // 设置光标的位置
                        int begin = start + 1;
                        // The cursor starts at start + 1, just after the edited position, and
                        // shifts by one when a dash now sits at start.
                        if (spaceSB.charAt(start) == '-') {
                            // before为0表示输入，否则为删除
                            if (before == 0) {
                                // Typing the fourth digit: s "1381" with start 3 becomes "138-1",
                                // and begin goes from 4 to 5, leaving the cursor after the new
                                // digit.
                                begin++;
                            } else {
                                // Deleting the dash of "138-1" (start 3, before 1) gives "1381",
                                // which is reformatted back to "138-1"; begin drops from 4 to 3,
                                // so the cursor lands just before the dash.
                                begin--;
                            }
                        } else {
                            // 删除字符时光标前移
                            if (before == 1) {
                                // Deleting a non-dash character puts the cursor back at start,
                                // where the removed character was.
                                begin--;
                            }
                        }
                        // 将不是相同的手机号输入框内容显示在文本框中
                        loginPhoneEdt.setText(spaceSB.toString());
                        // 设置光标的位置
                        loginPhoneEdt.setSelection(begin);
                    }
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
     * 页面显示时清空用户信息
     */
    @Override
    protected void onResume() {
        // Emptied each time this screen becomes visible; MainActivity's onResume and home-key
        // receiver act only while this list has entries.
        Constant.userInfoList.clear();
        super.onResume();
    }


    /**
     * 两种登陆方式
     */
    private RadioGroup radioGroup;
    /**
     * 0 means password login, 1 means SMS code; as an int field it starts at 0, so password mode
     * applies until the radio group reports a change.
     */
    private int loginMode;    // 确定选中方式

    @SuppressLint("ResourceAsColor")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.login_radioBtn_0:
                // Stops a running countdown and re-enables the link so "忘记密码" works at once; the
                // cancelled Timer is never reused, because GETSMS_SUCCESS always builds a new one.
                if (null != timer) {
                    timer.cancel();
                    frogetTv.setEnabled(true);
                }
                // Masked input for passwords. Both branches clear the field, so a value typed in
                // one mode is never submitted in the other.
                codeEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                codeEdt.setHint("请输入登录密码");
                codeEdt.setText("");
                frogetTv.setText("忘记密码");
                frogetTv.setTextColor(Color.parseColor("#398dd5"));
                loginMode = 0;
                break;
            case R.id.login_radioBtn_1:
                codeEdt.setInputType(InputType.TYPE_CLASS_TEXT);
                codeEdt.setHint("请输入验证码");
                codeEdt.setText("");
                frogetTv.setText("获取验证码");
                frogetTv.setTextColor(Color.parseColor("#ffff0000"));
                loginMode = 1;
                break;

            default:
                break;
        }
    }


    private String code;
    private String phone;
    private boolean matches;
    private String password;
    private String token;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown thread so it does not go on posting UPDATE_TIMER messages after the
        // screen is destroyed.
        if (null != timer) {
            timer.cancel();
        }
    }

    /**
     * 设置按钮监听事件
     */
    @Override
    public void onClick(View v) {
        // Read on every click, register included, so the dash-free number is ready for whichever
        // branch runs; e.g. "138-1234-5678" becomes "13812345678".
        phone = loginPhoneEdt.getText().toString().trim();
        // 获取真实号码 （除去 "-" 符号）
        phone = phone.replaceAll("-","");
        switch (v.getId()) {
            case R.id.login_btn:
                code = codeEdt.getText().toString().trim();
                //判断密码格式是否正确的正则表达式
                matches = code.matches(".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*");
                switch (loginMode) {
                    case 0:
                        // Checks run in order and stop at the first failure, which is flagged on
                        // its field and animated with TranslateAnimUtil. Since phone was trimmed,
                        // the space check only catches inner spaces.
                        if (TextUtils.isEmpty(phone)) {
                            loginPhoneEdt.setError("号码不能为空");
                            TranslateAnimUtil.translate(LoginActivity.this, loginPhoneEdt);
                        } else if (phone.contains(" ")) {
                            loginPhoneEdt.setError("号码不能含有空格");
                            TranslateAnimUtil.translate(LoginActivity.this, loginPhoneEdt);
                        } else if (phone.length() != 11) {
                            loginPhoneEdt.setError("号码必需为11位");
                            TranslateAnimUtil.translate(LoginActivity.this, loginPhoneEdt);
                        } else if (!matches && !TextUtils.isEmpty(code)) {
                            codeEdt.setError("密码格式不对");
                            TranslateAnimUtil.translate(LoginActivity.this, codeEdt);
                        } else if (TextUtils.isEmpty(code)) {
                            codeEdt.setError("密码不能为空");
                            TranslateAnimUtil.translate(LoginActivity.this, codeEdt);
                        } else if (code.contains(" ")) {
                            codeEdt.setError("密码不能有空格");
                            TranslateAnimUtil.translate(LoginActivity.this, codeEdt);
                        } else {
                            // 密码加密
                            password = StringToMD5.stringToMD5(code);
                            // token加密
                            token = StringToMD5.stringToMD5(password+StringToMD5.SECURITY_TOKEN);
                            // 登陆操作
                            new LoginWithOutVerifyCode(tm, handler, phone, token).loginWithOutVerifyCode();
                            // Only the phone and the token, stringToMD5(stringToMD5(code) +
                            // SECURITY_TOKEN), are passed to LoginWithOutVerifyCode. The dialog
                            // opened here is closed by the LOGIN_SUCCESS or LOGIN_FAILURE message.
                            ProgressDialogUtil.creatDialog(this, "亲...正在登陆");
                        }
                        break;
                    case 1:
                        // Same phone checks as password mode, but the SMS code gets only the empty
                        // and space checks, not the letter-and-digit rule.
                        if (TextUtils.isEmpty(phone)) {
                            loginPhoneEdt.setError("号码不能为空");
                            TranslateAnimUtil.translate(LoginActivity.this, loginPhoneEdt);
                        } else if (phone.contains(" ")) {
                            loginPhoneEdt.setError("号码不能含有空格");
                            TranslateAnimUtil.translate(LoginActivity.this, loginPhoneEdt);
                        } else if (phone.length() != 11) {
                            loginPhoneEdt.setError("号码必需为11位");
                            TranslateAnimUtil.translate(LoginActivity.this, loginPhoneEdt);
                        } else if (TextUtils.isEmpty(code)) {
                            codeEdt.setError("验证码不能为空");
                            TranslateAnimUtil.translate(LoginActivity.this, codeEdt);
                        } else if (code.contains(" ")) {
                            codeEdt.setError("验证码不能有空格");
                            TranslateAnimUtil.translate(LoginActivity.this, codeEdt);
                        } else {
                            // 使用验证码登陆
                            new LogInCode(tm, handler, phone, code).loginCode();
                            // LogInCode reports on handler as well, so the same messages close
                            // this dialog.
                            ProgressDialogUtil.creatDialog(this,"亲...正在登陆");
                        }
                        break;

                    default:
                        break;
                }
                break;
            case R.id.login_tv_forgetPwd:
                // The link's action follows loginMode: password mode opens
                // FristFindLoginPwdActivity, SMS mode requests a code for the phone.
                switch (loginMode) {
                    case 0:
                        // 忘记密码
                        ActivityUtil.startActivity(LoginActivity.this,
                                FristFindLoginPwdActivity.class);
                        break;
                    case 1:
                        // 获取验证码
                        if (TextUtils.isEmpty(phone)) {
                            loginPhoneEdt.setError("号码不能为空");
                            TranslateAnimUtil.translate(LoginActivity.this, loginPhoneEdt);
                        } else if (phone.contains(" ")) {
                            loginPhoneEdt.setError("号码不能含有空格");
                            TranslateAnimUtil.translate(LoginActivity.this, loginPhoneEdt);
                        } else if (phone.length() != 11) {
                            loginPhoneEdt.setError("号码必需为11位");
                            TranslateAnimUtil.translate(LoginActivity.this, loginPhoneEdt);
                        } else {

                            // 获取验证码操作
                            GetSmsVerificationCode smsVerificationCode = new GetSmsVerificationCode("login", phone, tm, handler);
                            // The "login" argument and phone go to GetSmsVerificationCode; its
                            // GETSMS_SUCCESS message on handler starts the countdown.
                            smsVerificationCode.getVerificationCode();
                        }
                        break;
                    default:
                        break;
                }
                break;
            case R.id.loging_btn_register:
                ActivityUtil.startActivity(LoginActivity.this, RegisterActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 消息处理器Handler
     */
    private Handler handler = new Handler() {
        // Seconds left, taken from arg1 of each UPDATE_TIMER message.
        private int remainingSeconds;
        private int time;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constant.GETSMS_SUCCESS:
                    // 验证码已发送，开始60秒倒计时
                    frogetTv.setEnabled(false);
                    // 60 is the starting count given to LimitSmsVerificationCodeTimesTask, which
                    // runs at once and then every 1000 ms on the Timer's thread and reports back
                    // through handler.
                    time = 60;
                    timer = new Timer();
                    timer.schedule(new LimitSmsVerificationCodeTimesTask(handler, time), 0, 1000);
                    break;
                case Constant.UPDATE_TIMER:
                    // 设置在时间未到60s时提示用户
                    remainingSeconds = msg.arg1;
                    // arg1 45, for example, shows "45s后重新获取验证码"; 0 or less restores the link text,
                    // re-enables it and cancels the timer.
                    if (remainingSeconds > 0) {
                        frogetTv.setText(remainingSeconds + "s后重新获取验证码");
                    } else {
                        // 更改为获取验证码的文本
                        frogetTv.setText("获取验证码");
                        // 设置按钮可点击
                        frogetTv.setEnabled(true);
                        timer.cancel();
                    }
                    break;
                case Constant.LOGIN_SUCCESS:
                    // 登陆成功后的任务
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // With no type extra the login screen just closes; otherwise
                            // MainActivity is started once the dialog is closed.
                            if (type == null) {
                                finish();
                                ProgressDialogUtil.closeDialog();
                            } else {
                                ProgressDialogUtil.closeDialog();
                                ActivityUtil.startActivity(LoginActivity.this, MainActivity.class);
                            }

                        }
                    }, 0);
                    break;
                // msg.obj must hold a String; it is the error text shown in a long toast.
                case Constant.LOGIN_FAILURE:
                    // 登陆错误时提示用户，并关闭进度条界面
                    ProgressDialogUtil.closeDialog();
                    // 提示用户
                    Toast.makeText(LoginActivity.this,(String)msg.obj,Toast.LENGTH_LONG).show();

                    break;
                default:
                    break;
            }
        }
    };
}
