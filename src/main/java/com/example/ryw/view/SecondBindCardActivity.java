/*
 * Binds a bank card to the current user from a card number, the phone number held by the bank and
 * an SMS code. Clicking the code link checks the card and phone and requests a bind SMS.
 * Submitting sends the code with the user id, and the checkbox controls whether the submit button
 * is enabled. Results come back through the handler: it runs the 60-second resend countdown,
 * reloads user info after a successful bind, then finishes with result code 400. The bank name is
 * chosen on BankMessageActivity and returned through onActivityResult under request code 500.
 */
package com.example.ryw.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.biz.GetBindBankcardSmsVerificationCode;
import com.example.ryw.biz.ProcessBandingBankcard;
import com.example.ryw.biz.ProcessUserInfo;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.LimitSmsVerificationCodeTimesTask;
import com.example.ryw.utils.ToastManager;
import com.example.ryw.utils.TranslateAnimUtil;

import java.util.Timer;

/**
 * 类描述：绑定银行卡界面
 */
public class SecondBindCardActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,AdapterView.OnItemSelectedListener{
    private EditText mCardNoEdt;    // 银行卡
    private EditText mPhoneEdt;       // 手机号
    private EditText mSmsCodeEdt;     // 短信验证码
    private CheckBox mCheckBox;
    private Button mSubitBtn;
    private TextView mCodeTv,bindBankcardNameTxt,banding_agreementTxt;
    private ToastManager tm;
    private String userName;    //  持卡人姓名
    private String userCard;    //  持卡人身份证号码
    private String[] bankarray;      //  银行名字数组
    private String mBankName;
    private Spinner mBanknameTxt;
    private String mPhone,mCardNo,mSmsCode;
    private ArrayAdapter<String> adapter;
    private ImageButton banding_imageBtn;
    private RelativeLayout banding_lv_open_bankLayout;
    private LinearLayout linearLayout_second_top,linearLayout_top;
    /**
     * Intent extra read in initView to decide whether the two top layouts are shown.
     */
    private String type;
    /**
     * User id taken from the first cached user info entry. It stays 0 if that list is empty and is
     * sent as a string with both requests.
     */
    private int id;

    /**
     * Layout resource for this screen, supplied to the base activity.
     */
    @Override
    protected int setContentViewId() {
        return R.layout.activity_binding_bank_second;
    }


    /**
     * Sets up views and listeners, applies the type extra, captures the user id and attaches dash
     * formatters to the card and phone fields.
     */
    @Override
    protected void initView() {
        setTitle("绑定银行卡");
        linearLayout_second_top= (LinearLayout) findViewById(R.id.linearLayout_second_top);
        linearLayout_top= (LinearLayout) findViewById(R.id.linearLayout_top);
        mCardNoEdt= (EditText) findViewById(R.id.banding_edt_name_card);
        mPhoneEdt= (EditText) findViewById(R.id.banding_edt_phone);
        mSmsCodeEdt= (EditText) findViewById(R.id.banding_edt_code);
        mCheckBox= (CheckBox) findViewById(R.id.banding_checkBox);
        mSubitBtn= (Button) findViewById(R.id.banding_btn);
        mCodeTv= (TextView) findViewById(R.id.banding_tv_code);
        bindBankcardNameTxt= (TextView) findViewById(R.id.bindBankcardNameTxt);
        banding_agreementTxt= (TextView) findViewById(R.id.banding_agreementTxt);
        banding_imageBtn= (ImageButton) findViewById(R.id.banding_imageBtn);
        banding_lv_open_bankLayout= (RelativeLayout) findViewById(R.id.banding_lv_open_bankLayout);



        mCodeTv.setOnClickListener(this);
        bindBankcardNameTxt.setOnClickListener(this);
        mSubitBtn.setOnClickListener(this);
        banding_lv_open_bankLayout.setOnClickListener(this);
        mCheckBox.setOnCheckedChangeListener(this);
        banding_imageBtn.setOnClickListener(this);
        banding_agreementTxt.setOnClickListener(this);

        // A type of "cloosebnk" hides both top layouts and any other non-null value shows them.
        // With no extra, the layout's own visibility stands.
        type = getIntent().getStringExtra("type");
        if(type!=null){
            if(type.equals("cloosebnk")){
                linearLayout_second_top.setVisibility(View.GONE);
                linearLayout_top.setVisibility(View.GONE);
            }else {
                linearLayout_second_top.setVisibility(View.VISIBLE);
                linearLayout_top.setVisibility(View.VISIBLE);
            }
        }

        // Guarded so an empty user list leaves id at 0 instead of failing on get(0).
        if(Constant.userInfoList.size()!=0){
            id=Constant.userInfoList.get(0).getId();
        }


        tm=new ToastManager(this);
        // Groups the card number in fours with dashes, so "12345" becomes "1234-5". Dash slots are
        // positions 4, 9, 14 and 19, so up to 20 digits are grouped; later digits join the last
        // group with no dash. As with the phone field, the equality check below ends the re-entry
        // caused by setText.
        mCardNoEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //s:变化后的所有字符  start:开始变幻的位置  before：被改变的字符数  count：新的字符串数
                //空内容不处理
                if (s == null || s.length() == 0)
                    return;
                StringBuilder sb = new StringBuilder();
                //遍历整个字符串，每4位插入一个'-'
                for (int i = 0; i < s.length(); i++) {
                    //分隔位上的字符保留，其余位置跳过已有的'-'
                    if (i == 4 || i == 9 || i == 14 || i == 19 || s.charAt(i) != '-') {
                        sb.append(s.charAt(i));
                        //到达分隔位且末尾不是'-'时补上'-'
                        if ((sb.length() == 5 || sb.length() == 10 || sb.length() == 15 || sb.length() == 20) && sb.charAt(sb.length() - 1) != '-') {
                            sb.insert(sb.length() - 1, '-');
                        }
                    }
                }

                if (!sb.toString().equals(s.toString())) {
                    //有改变时才重新设置文本并调整光标位置
                    int index = start + 1;
                    // Typing "5" after "1234" gives start 4 and before 0. sb has a dash at 4, so
                    // index goes from 5 to 6, the end of "1234-5". Deleting across a dash steps
                    // back instead.
                    if (start < sb.length() && sb.charAt(start) == '-') { //分隔符界限问题处理
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else if (before == 1) {
                        index--;
                    }
                    mCardNoEdt.setText(sb.toString());
                    // Clamped so the cursor never goes past the end of the rebuilt text.
                    mCardNoEdt.setSelection(Math.min(index, sb.length()));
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

        // The same 3-4-4 phone formatter as on the register screen, with dash slots at positions 3
        // and 8.
        mPhoneEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //s:变化后的所有字符  start:开始变幻的位置  before：被改变的字符数  count：新的字符串数
                //空内容不处理
                if (s == null || s.length() == 0)
                    return;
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
                    if (start < sb.length() && sb.charAt(start) == '-') { //分隔符界限问题处理
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else if (before == 1) {
                        index--;
                    }
                    mPhoneEdt.setText(sb.toString());
                    mPhoneEdt.setSelection(Math.min(index, sb.length()));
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
    }

    @Override
    public void onClick(View v) {
        // All three inputs are re-read on every click, with dashes removed from card and phone, so
        // every branch sees the current text without separators.
        mPhone = mPhoneEdt.getText().toString().trim();
        mPhone = mPhone.replaceAll("-", "");
        mCardNo=mCardNoEdt.getText().toString().trim();
        mCardNo = mCardNo.replaceAll("-", "");
        mSmsCode=mSmsCodeEdt.getText().toString().trim();
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.banding_agreementTxt:
                Intent viewIntent = new Intent();
                viewIntent.setClass(this,BandingAgreementActivity.class);
                startActivity(viewIntent);
                break;
            case R.id.banding_lv_open_bankLayout:
                // The bank row and the bank name text both open the bank picker; request code 500
                // is matched in onActivityResult.
                intent.setClass(SecondBindCardActivity.this, BankMessageActivity.class);
                startActivityForResult(intent, 500);
                break;
            case R.id.bindBankcardNameTxt:
                intent.setClass(SecondBindCardActivity.this, BankMessageActivity.class);
                startActivityForResult(intent, 500);
                break;
            case R.id.banding_imageBtn:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("      银行预留的手机号码是办理该银行卡时填写的手机号码,没有预留、手机号码忘记或已停用,请联系银行客服,更新处理。");
                //点击确定按钮取消对话框
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.banding_tv_code:
                // Checks card then phone and reports the first failure. The card has no length
                // rule, only non-empty and no spaces, while the phone must be 11 digits once
                // dashes are removed.
                if (TextUtils.isEmpty(mCardNo)) {
                    mCardNoEdt.setError("银行卡号不能为空");
                    TranslateAnimUtil.translate(this, mCardNoEdt);
                }else if (mCardNo.contains(" ")) {
                    mCardNoEdt.setError("银行卡号不能有空格");
                    TranslateAnimUtil.translate(this, mCardNoEdt);
                }else if (TextUtils.isEmpty(mPhone)) {
                    mPhoneEdt.setError("号码不能为空");
                    TranslateAnimUtil.translate(this, mPhoneEdt);
                } else if (mPhone.contains(" ")) {
                    mPhoneEdt.setError("号码不能有空格");
                    TranslateAnimUtil.translate(this, mPhoneEdt);
                } else if (mPhone.length() != 11) {
                    mPhoneEdt.setError("号码必须为11位");
                    TranslateAnimUtil.translate(this,mPhoneEdt);
                } else {
                    // The user id is sent as a string. The handler is passed so the request can
                    // report back, and GETSMS_SUCCESS starts the countdown.
                    new GetBindBankcardSmsVerificationCode(id+"", "", mPhone,mCardNo, tm, handler)
                            .getBindBankcardSmsVerificationCode();
                }
                break;
            case R.id.banding_btn:
                //判断输入的信息
                if (TextUtils.isEmpty(mSmsCode)) {
                    mSmsCodeEdt.setError("验证码不能为空");
                    TranslateAnimUtil.translate(this,mSmsCodeEdt);
                } else if (mSmsCode.contains(" ")) {
                    mSmsCodeEdt.setError("验证码不能有空格");
                    TranslateAnimUtil.translate(this,mSmsCodeEdt);
                } else {
                    //  绑定银行卡请求网络
                    new ProcessBandingBankcard(mSmsCode,id+"",tm,handler).processBandingBankcard();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private Intent intent;
    /**
     * Declared below initView and onClick, but as an instance field it exists before either runs.
     * It orders the bind flow: countdown, then user-info refresh, then finishing.
     */
    private Handler handler=new Handler(){
        // The timer and counters live inside the handler; a new Timer is made for each successful
        // SMS request.
        private Timer timer;
        private int time,remainingSeconds;
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case Constant.GETSMS_SUCCESS:     // 开始倒计时
                    mCodeTv.setEnabled(false);
                    time = 60;
                    timer = new Timer();
                    timer.schedule(new LimitSmsVerificationCodeTimesTask(handler, time), 0, 1000);
                    break;
    
                case Constant.UPDATE_TIMER:   // 更新时间
                    remainingSeconds = msg.arg1;
                    // arg1 holds the seconds left. At 0 the text resets, the link can send a new
                    // request and the timer stops.
                    if (remainingSeconds > 0) {
                        mCodeTv.setText(remainingSeconds +"s"+ "后重新获取验证码");
                    } else {
                        mCodeTv.setText("获取验证码");
                        mCodeTv.setEnabled(true);
                        timer.cancel();
                    }
                    break;
    
                case Constant.BINDING_BANKCARD_SUCCESS:    // 刷新用户信息
                    // The screen does not close when the bind succeeds; it waits for the refreshed
                    // user info, which arrives as GETUSERMESSAGE.
                    new ProcessUserInfo(handler).processUserInfo();
                    break;
    
    
                case Constant.GETUSERMESSAGE:     // 绑卡完成
                    // Result code 400 goes back to the activity that started this one, then the
                    // screen closes.
                    setResult(400);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results are handled, and only when data is present. The returned "bankName"
        // extra is shown whatever the result code.
        if (requestCode == 500) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                String bankName = bundle.getString("bankName");
                bindBankcardNameTxt.setText(bankName);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The submit button works only while the checkbox is ticked; its enabled state and
        // background change together.
        if(isChecked){
            mSubitBtn.setEnabled(true);
            mSubitBtn.setBackgroundResource(R.drawable.shape_btn_fcoues_true);
        }else {
            mSubitBtn.setBackgroundResource(R.drawable.shape_btn_fcoues_false);
            mSubitBtn.setEnabled(false);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the text of the chosen spinner entry as the bank name.
        mBankName= adapter.getItem(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
