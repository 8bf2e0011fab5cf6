/*
 * Lets the user request a withdrawal to one of their bank cards. When user info is present,
 * initView fills the province spinner from a local SQLite database, shows tomorrow's date as the
 * expected arrival and starts GetBankBiz; its SUCCESS message calls clooseBank(0), and a card
 * picked in ChooseBankActivity calls clooseBank with the returned position. Province, city and
 * area come either from the card or from cascading spinners whose listeners reload the levels
 * below. The submit button checks the amount against canCashMoney and hands everything to
 * SetNoPayPwdActivitiy.
 */
package com.example.ryw.view;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.adapter.MyAdapter;
import com.example.ryw.biz.GetBankBiz;
import com.example.ryw.entity.Bank;
import com.example.ryw.entity.BankEntity;
import com.example.ryw.entity.MylistItem;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.DBManager;
import com.example.ryw.utils.HintDailogUtil;
import com.example.ryw.utils.ToastManager;
import com.example.ryw.utils.TranslateAnimUtil;
import com.lidroid.xutils.BitmapUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 申请提现
 */
public class WithdrawActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    /*
     * 剩余资金
     */
    private TextView remainMoneyTxt;
    /*
     * 提现资金
     */
    private EditText withdrawMoneyEdit;
    /*
     * 银行卡名称
     */
    private TextView bankcandNameTxt;
    /*
     * 提示
     */
    private TextView hintNumberTxt;
    /*
     * 申请
     */
    private Button withdraw_btn;
    /*
     * 银行logo
     */
    private ImageView bankcandNameImageView;
    /*
     * 提示
     */
    private TextView hintTxt;
    /*
     * 银行卡账号
     */
    private String account;
    /*
     * 剩余金额
     */
    private String canCashMoney;
    /*
     * 银行卡Image
     */
    private String image;
    /*
     * 银行卡Id
     */
    private String id;
    /*
     * 银行卡
     */
    private RelativeLayout bankcardLayout;

    /**
     * Loads the bank logo into bankcandNameImageView from AppConfig.HOST plus the card's image
     * path.
     */
    private BitmapUtils bitmaputile;

    private ToastManager tm;
    /* 预约时间 */
    private String time;
    /* 日历类 */
    private Calendar calendar;

    /**
     * Always prints two decimals, so 1234.5 shows as "1234.50" and 7 as "7.00".
     */
    private DecimalFormat df;

    /**
     * Hour of day read once in initView; at hours 0 and 1 the submit button is disabled, and
     * clooseBank only re-enables it when this is 2 or more.
     */
    private int hour;

    private Spinner provinceSpinner;
    private Spinner citySpinner;
    private Spinner areaSpinner;

    /**
     * Reassigned by each spinner loader, which opens the database and closes it again after its
     * query.
     */
    private DBManager dbm;
    private SQLiteDatabase db;

    /**
     * Taken from the selected card when it has a province, otherwise set by the spinner listeners;
     * all three go to the next screen as extras.
     */
    private String province;
    private String city;
    private String area;

    private RelativeLayout bankcardCityLayout;
    private RelativeLayout bankcardAreaLayout;
    private RelativeLayout bankcardProvinceLayout;
    private String name;
    private String code;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_apply_withdraw;
    }

    // 接受银行卡参数
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 matches the startActivityForResult call in onClick, and result code 400
        // is the only result acted on.
        switch (requestCode) {
            case 200:  //跳转银行卡界面回传参数
                if (resultCode == 400) {
                    if (data != null) {
                        if (Constant.userBank.size() != 0) {
                            // Index into Constant.userBank; clooseBank reads the card at this
                            // position.
                            int position = data.getExtras().getInt("position"); //此刻选中position
                            clooseBank(position);
                        }
                    }

                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void initView() {
        setTitle("申请提现");
        // With an empty Constant.userInfoList nothing is bound, no listeners are registered and no
        // cards are requested.
        if (Constant.userInfoList.size() != 0) {
            provinceSpinner = (Spinner) findViewById(R.id.province);
            citySpinner = (Spinner) findViewById(R.id.city);
            areaSpinner = (Spinner) findViewById(R.id.area);
            provinceSpinner.setPrompt("省");
            citySpinner.setPrompt("城市");
            areaSpinner.setPrompt("地区");
            // Must run after the three spinners are found, because the province listener it
            // installs fills citySpinner and areaSpinner.
            initProvinceSpinner();
            remainMoneyTxt = (TextView) findViewById(R.id.remainMoneyTxt);
            withdrawMoneyEdit = (EditText) findViewById(R.id.withdrawMoneyEdit);
            bankcandNameImageView = (ImageView) findViewById(R.id.bankcandNameImageView);
            hintNumberTxt = (TextView) findViewById(R.id.hintNumberTxt);
            hintTxt = (TextView) findViewById(R.id.hintTxt);
            bankcandNameTxt = (TextView) findViewById(R.id.bankcandNameTxt);
            bankcardLayout = (RelativeLayout) findViewById(R.id.bankcardLayout);
            bankcardProvinceLayout = (RelativeLayout) findViewById(R.id.bankcardProvinceLayout);
            bankcardCityLayout = (RelativeLayout) findViewById(R.id.bankcardCityLayout);
            bankcardAreaLayout = (RelativeLayout) findViewById(R.id.bankcardAreaLayout);
            withdraw_btn = (Button) findViewById(R.id.withdraw_btn);
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Adding one day rolls over month and year ends, so the last day of a month yields the
            // first day of the next.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // Kept in the field so onClick can pass the same date as the "time" extra.
            time = format.format(calendar.getTime());
            hintTxt.setText("本次提现预计到账时间" + time + ",最迟48小时");
            withdraw_btn.setOnClickListener(this);
            bankcardLayout.setOnClickListener(this);
            bankcardProvinceLayout.setOnClickListener(this);
            bankcardCityLayout.setOnClickListener(this);
            bankcardAreaLayout.setOnClickListener(this);

            bitmaputile = new BitmapUtils(this);
            tm = new ToastManager(this);

            df = new DecimalFormat("#0.00");
            // 获取当前时间
            hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            /*** 访问网络获取银行卡 **/
            GetBankBiz biz = new GetBankBiz(handler, tm);
            // Runs asynchronously; the handler below reacts to Constant.SUCCESS by showing the
            // first card.
            biz.getBank();
            // Between 00:00 and 01:59 the dialog is shown and the button locked; clooseBank leaves
            // it locked at these hours even when withdrawals remain.
            if (hour >= 0 && hour < 2) {
                HintDailogUtil.dialog(this);
                withdraw_btn.setClickable(false);
                withdraw_btn.setBackgroundResource(R.drawable.shape_btn_fcoues_false);
            }
        }

    }

    /**
     * 选择银行卡
     */
    private void clooseBank(int position) {
        // Shows one card's data and sets the button's state and text from its remaining count and
        // balance.
        if (Constant.userBank.size() != 0) {
            BankEntity bankEntity = Constant.userBank.get(position);
            canCashMoney = bankEntity.getCanCashMoney();
            // A province equal to the text "null" means the card has no region stored, so the
            // three pickers are shown for the user to choose one; otherwise the card's values are
            // used and the pickers hidden.
            if (bankEntity.getProvince().equals("null")) {
                bankcardProvinceLayout.setVisibility(View.VISIBLE);
                bankcardAreaLayout.setVisibility(View.VISIBLE);
                bankcardCityLayout.setVisibility(View.VISIBLE);
            } else {
                province = bankEntity.getProvince();
                area = bankEntity.getArea();
                city = bankEntity.getCity();
                bankcardProvinceLayout.setVisibility(View.GONE);
                bankcardAreaLayout.setVisibility(View.GONE);
                bankcardCityLayout.setVisibility(View.GONE);
            }
            account = bankEntity.getAccount();
            Bank bank = bankEntity.getBank();
            String times = bankEntity.getTimes();
            image = bank.getImage();
            // 判断是否还可以申请提现
            if (Integer.parseInt(times) == 0) {
                tm.makeToast("每天只能提现3次,请您明天继续提现!");
                withdraw_btn.setClickable(false);
                withdraw_btn.setBackgroundResource(R.drawable.shape_btn_fcoues_false);
            } else if (hour >= 2) {
                withdraw_btn.setClickable(true);
                withdraw_btn.setBackgroundResource(R.drawable.shape_btn_fcoues_true);
            }
            // 取出提现次数
            hintNumberTxt.setText("每日提现上限为" + bankEntity.getMaxCashMoney() + "元,"
                    + "还可以提现" + times + "次");
            String bankName = bank.getBankName();
            id = bankEntity.getId();
            // Keeps only the last four characters, e.g. "6222000011112222" becomes "2222"; this
            // shortened value is also what onClick sends as "account".
            account = account.substring(account.length() - 4, account.length());
            bankcandNameTxt.setText(bankName + " (尾号" + account + ")");
            remainMoneyTxt.setText(df.format(Double.parseDouble(canCashMoney)));
            // A failure to load the logo is ignored so the rest of the card still shows.
            try {
                bitmaputile.display(bankcandNameImageView,
                        AppConfig.HOST + image);
            } catch (Exception e) {
            }

            // Under 2 only text and background change; the button stays clickable, and onClick
            // rejects the request on the same balance test.
            if (Double.parseDouble(canCashMoney) < 2) {
                withdrawMoneyEdit.setHint("暂时不能提现");
                withdraw_btn.setText("暂时不能提现");
                withdraw_btn.setBackgroundResource(R.drawable.shape_btn_fcoues_false);
            } else {
                withdrawMoneyEdit.setHint("2元≤提现金额≤" + canCashMoney + "元");
                withdraw_btn.setText("申请提现");
            }
        }
    }

    /**
     * 从本地数据库加载省份列表
     */
    private void initProvinceSpinner() {
        // Reads every row of the province table into MylistItem entries and binds them to
        // provinceSpinner.
        dbm = new DBManager(this);
        dbm.openDatabase();
        db = dbm.getDatabase();
        MylistItem myListItem;
        List<MylistItem> list = new ArrayList<MylistItem>();
        try {
            String sql = "select * from province";
            Cursor cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            // The loop stops on the last row without reading it; the block after the loop reads
            // that row, so each row, the last included, is added once.
            while (!cursor.isLast()) {
                String code = cursor.getString(cursor.getColumnIndex("code"));
                // Column 2 holds the name as GBK bytes, which are decoded here.
                byte[] bytes = cursor.getBlob(2);
                String name = new String(bytes, "gbk");
                myListItem = new MylistItem();
                myListItem.setName(name);
                // The row's own code is stored as pcode and becomes the parent code for the city
                // and district queries.
                myListItem.setPcode(code);
                list.add(myListItem);
                cursor.moveToNext();
            }
            String code = cursor.getString(cursor.getColumnIndex("code"));
            byte[] bytes = cursor.getBlob(2);
            String name = new String(bytes, "gbk");
            myListItem = new MylistItem();
            myListItem.setName(name);
            myListItem.setPcode(code);
            list.add(myListItem);
            cursor.close();
        } catch (Exception e) {
        }
        dbm.closeDatabase();
        db.close();
        MyAdapter myAdapter = new MyAdapter(WithdrawActivity.this, list);
        provinceSpinner.setAdapter(myAdapter);
        // Selecting a province reloads the city and area lists through ProvinceSelectedListener.
        provinceSpinner.setOnItemSelectedListener(new ProvinceSelectedListener());
    }

    /**
     * Spinner监听器
     */
    class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                   long id) {
            // The trimmed name is stored as the province sent on submit.
            province = ((MylistItem) adapterView.getItemAtPosition(position)).getName().trim();
            String pcode = ((MylistItem) adapterView.getItemAtPosition(position)).getPcode();
            initCitySpinner(pcode);
            // Fills the area spinner with districts whose pcode is the province's code; picking a
            // city then reloads it with that city's code.
            initAreaSpinner(pcode);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 选择银行卡
            case R.id.bankcardLayout:
                Intent intent = new Intent();
                // Type 2 is passed to ChooseBankActivity, and request code 200 routes its result
                // to onActivityResult.
                intent.putExtra("type", 2);
                intent.setClass(WithdrawActivity.this, ChooseBankActivity.class); // 跳转多银行卡界面
                startActivityForResult(intent, 200);
                break;
            case R.id.withdraw_btn:   //提交按钮
                String money = withdrawMoneyEdit.getText().toString().trim();
                // Checks run in order and the first failure sets an error and shakes the field:
                // empty, bad format, spaces, no usable balance, below 2, above the balance.
                if (TextUtils.isEmpty(money)) {
                    withdrawMoneyEdit.setError("金额不能为空");
                    TranslateAnimUtil.translate(WithdrawActivity.this, withdrawMoneyEdit);
                } else if (!money.matches("\\d+(\\.\\d*)?")) {
                    withdrawMoneyEdit.setError("金额格式不对");
                    TranslateAnimUtil.translate(WithdrawActivity.this, withdrawMoneyEdit);
                } else if (money.contains(" ")) {
                    withdrawMoneyEdit.setError("金额不能有空格");
                    TranslateAnimUtil.translate(WithdrawActivity.this, withdrawMoneyEdit);
                } else if (canCashMoney == null || Double.parseDouble(canCashMoney) < 2) {
                    withdrawMoneyEdit.setError("暂时不可提现");
                    TranslateAnimUtil.translate(WithdrawActivity.this, withdrawMoneyEdit);
                } else if (Double.parseDouble(money) < 2) {
                    withdrawMoneyEdit.setError("投资金额必须≥2");
                    withdrawMoneyEdit.setText("");
                    TranslateAnimUtil.translate(WithdrawActivity.this, withdrawMoneyEdit);
                } else if (Double.parseDouble(money) > Double.parseDouble(canCashMoney)) {
                    withdrawMoneyEdit.setError("金额必须≤" + canCashMoney);
                    TranslateAnimUtil.translate(WithdrawActivity.this, withdrawMoneyEdit);
                } else {
                    // Opens the password screen with type "withdraw"; bankid is the card id,
                    // account its last four digits, url the full logo address.
                    Intent intent1 = new Intent();
                    intent1.setClass(WithdrawActivity.this, SetNoPayPwdActivitiy.class);
                    intent1.putExtra("type", "withdraw");
                    intent1.putExtra("money", money);
                    intent1.putExtra("bankid", id);
                    intent1.putExtra("account", account);
                    intent1.putExtra("url", AppConfig.HOST + image);
                    intent1.putExtra("time", time);
                    intent1.putExtra("city", city);
                    intent1.putExtra("province", province);
                    intent1.putExtra("area", area);

                    startActivity(intent1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 接收银行卡信息加载结果
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only Constant.SUCCESS is handled; any other message code is ignored.
            switch (msg.what) {
                case Constant.SUCCESS:
                    clooseBank(0);
                    break;

            }
        }

        ;
    };

    /**
     * Same read pattern as initProvinceSpinner on the district table, with pcode bound to the
     * query's placeholder.
     */
    public void initAreaSpinner(String pcode) {
        dbm = new DBManager(this);
        dbm.openDatabase();
        db = dbm.getDatabase();
        MylistItem myListItem;
        List<MylistItem> list = new ArrayList<MylistItem>();
        try {
            String sql = "select * from district where pcode=?";
            Cursor cursor = db.rawQuery(sql, new String[]{pcode});
            cursor.moveToFirst();
            while (!cursor.isLast()) {
                String code = cursor.getString(cursor.getColumnIndex("code"));
                byte[] bytes = cursor.getBlob(2);
                String name = new String(bytes, "gbk");
                myListItem = new MylistItem();
                myListItem.setName(name);
                myListItem.setPcode(code);
                list.add(myListItem);
                cursor.moveToNext();
            }
            String code = cursor.getString(cursor.getColumnIndex("code"));
            byte[] bytes = cursor.getBlob(2);
            String name = new String(bytes, "gbk");
            myListItem = new MylistItem();
            myListItem.setName(name);
            myListItem.setPcode(code);
            list.add(myListItem);
            cursor.close();
        } catch (Exception e) {
        }
        dbm.closeDatabase();
        db.close();
        MyAdapter myAdapter = new MyAdapter(WithdrawActivity.this, list);
        areaSpinner.setAdapter(myAdapter);
        // Picking an area only records its name; nothing is reloaded below it.
        areaSpinner.setOnItemSelectedListener(new AreaSelectedListener());
    }

    class AreaSelectedListener implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                   long id) {
            area = ((MylistItem) adapterView.getItemAtPosition(position)).getName().trim();
        }

        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * Same read pattern on the city table, keeping the cities whose pcode is the province code.
     */
    public void initCitySpinner(String pcode) {
        dbm = new DBManager(this);
        dbm.openDatabase();
        db = dbm.getDatabase();
        MylistItem myListItem;
        List<MylistItem> list = new ArrayList<MylistItem>();
        try {
            String sql = "select * from city where pcode=?";
            Cursor cursor = db.rawQuery(sql, new String[]{pcode});
            cursor.moveToFirst();
            while (!cursor.isLast()) {
                String code = cursor.getString(cursor.getColumnIndex("code"));
                byte[] bytes = cursor.getBlob(2);
                String name = new String(bytes, "gbk");
                myListItem = new MylistItem();
                myListItem.setName(name);
                myListItem.setPcode(code);
                list.add(myListItem);
                cursor.moveToNext();
            }
            String code = cursor.getString(cursor.getColumnIndex("code"));
            byte[] bytes = cursor.getBlob(2);
            String name = new String(bytes, "gbk");
            myListItem = new MylistItem();
            myListItem.setName(name);
            myListItem.setPcode(code);
            list.add(myListItem);
            cursor.close();
        } catch (Exception e) {
        }
        dbm.closeDatabase();
        db.close();
        MyAdapter myAdapter = new MyAdapter(WithdrawActivity.this, list);
        citySpinner.setAdapter(myAdapter);
        citySpinner.setOnItemSelectedListener(new CitySelectedListener());
    }

    class CitySelectedListener implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                   long id) {
            city = ((MylistItem) adapterView.getItemAtPosition(position)).getName().trim();
            String pcode = ((MylistItem) adapterView.getItemAtPosition(position)).getPcode();
            // Reloads the area list with this city's code, replacing the list loaded from the
            // province code.
            initAreaSpinner(pcode);
        }

        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * The activity's own selection callbacks do nothing; each spinner uses its inner listener.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
