/*
 * Shows the result of one withdrawal and lets the user share it. onCreate sets up the share helper
 * and builds the YtTemplate with its listener; initView reads the "id" extra, wires the share
 * button and starts WithrawDetailBiz, whose SUCCESS message fills in amount, status and times. On
 * share success or cancel, and again in onDestroy, the temporary share image is deleted.
 */
package com.example.ryw.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.bidaround.youtui_template.YtTemplate;
import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;
import cn.bidaround.ytcore.util.HttpUtils;
import cn.bidaround.ytcore.util.YtToast;

import com.example.ryw.R;
import com.example.ryw.biz.WithrawDetailBiz;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ShareFriendUtil;

/**
 * 提现详情
 */
public class WithdrawDetailActivity extends BaseActivity implements
        View.OnClickListener {
    /* 提现金额 */
    private TextView withdrawDeatailMoneyTxt;
    /* 结束时间 */
    private TextView endTimeTxt;
    /* 开始时间 */
    private TextView addTimeTxt;
    /*分享*/
    private Button withdrawShareTxt;
    /* 提现 */
    private int id;

    private ShareData shareData;
    private YtTemplate template;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareFriendUtil.init(this);
        initTemplate();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_withdraw_detail_sucess;
    }

    @Override
    protected void initView() {
        setTitle("提现详情页");
        // Defaults to 0 when the extra is missing, and that value is still sent in the request.
        id = getIntent().getIntExtra("id", 0);
        withdrawDeatailMoneyTxt = (TextView) findViewById(R.id.withdrawDeatailMoneyTxt);
        endTimeTxt = (TextView) findViewById(R.id.endTimeTxt);
        addTimeTxt = (TextView) findViewById(R.id.addTimeTxt);
        withdrawShareTxt = (Button) findViewById(R.id.withdrawShareTxt);
        withdrawShareTxt.setOnClickListener(this);

        // 进行网络访问
        WithrawDetailBiz biz = new WithrawDetailBiz(handler, id);
        biz.withrawDetail();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdrawShareTxt:
                // Shows the share panel with the template built in initTemplate, then passes it
                // the shared data.
                ShareFriendUtil.showTemplate(1, template);
                ShareFriendUtil.initShareData(shareData);
                break;
            default:
                break;
        }
    }

    private void initTemplate() {
        // App sharing is turned off and the screen-capture option hidden; listener receives the
        // share callbacks.
        shareData = new ShareData();
        shareData.setAppShare(false);
        template = new YtTemplate(this, 1, false);
        template.setShareData(shareData);
        template.addListeners(listener);//添加自定义事件监听器
        template.setScreencapVisible(false);
    }

    YtShareListener listener = new YtShareListener() {

        @Override
        public void onSuccess(YtPlatform platform, String result) {// 分享成功监听
            YtToast.showS(WithdrawDetailActivity.this, "onSuccess");
            Log.i("YouTui", platform.getName());
            // Removes the image file once sharing finished, as onCancel also does.
            HttpUtils.deleteImage(shareData.getImagePath());
        }

        @Override
        public void onPreShare(YtPlatform platform) {
            // 分享前监听
            Log.i("YouTui", platform.getName());
        }

        @Override
        public void onError(YtPlatform platform, String error) {// 分享错误监听
            Log.i("YouTui", platform.getName());
            Log.i("YouTui", error);
        }

        @Override
        public void onCancel(YtPlatform platform) {// 取消分享监听
            Log.w("YouTui", platform.getName());
            HttpUtils.deleteImage(shareData.getImagePath());
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constant.SUCCESS:
                    Bundle bundle = msg.getData();
                    String addTime = bundle.getString("addTime");
                    String endTime = bundle.getString("endTime");
                    // Appended as a double, so 100 shows as "100.0".
                    double money = bundle.getDouble("money");
                    int withrawStatus = bundle.getInt("withrawStatus");
                    // -1 means failed, 0 means submitted, and any other value is shown as
                    // successful.
                    if (withrawStatus == -1) {
                        withdrawDeatailMoneyTxt.setText("资金：  " + money + "元" + "处理失败");
                    } else if (withrawStatus == 0) {
                        withdrawDeatailMoneyTxt.setText("资金：  " + money + "元" + "提交申请成功");
                    } else {
                        withdrawDeatailMoneyTxt.setText("资金：  " + money + "元" + "申请成功");
                    }
                    addTimeTxt.setText(addTime);
                    endTimeTxt.setText(endTime);
                    break;
            }
        }
    };
    @Override
    protected void onDestroy() {
        // Releases the share template before the base teardown; the image is deleted afterwards
        // only if shareData was created.
        YtTemplate.release(this);//释放分享数据
        super.onDestroy();
        if (shareData != null)
            HttpUtils.deleteImage(shareData.getImagePath());//删除分享图片
    }
    ;

}
