/*
 * Shows the processing state and three step times of one investment, identified by the "id" extra,
 * and offers sharing through the YouTui template. When the layout id is requested,
 * setContentViewId also sets up the share utility and the template. initView reads the extras and
 * starts InvestDatielBiz. The SUCCESS message carries the status and times in its Bundle for the
 * handler to display. Share success, share cancel and onDestroy delete the image downloaded for
 * sharing.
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
import com.example.ryw.biz.InvestDatielBiz;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ShareFriendUtil;

public class InvestDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private ShareData shareData;
	private YtTemplate template;
	private Button shareFriendsTxt;
	/**
	 * Defaults to 0 when the intent has no "id" extra.
	 */
	private int id;
	private TextView beingProcessedTxt;
	private TextView firstStepTimeTxt;
	private TextView earningsTimeTxt;
	private TextView thirdStepTimeTxt;
	private String money;

	
	private Handler handler = new Handler(){
		
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.SUCCESS:
				Bundle bundle = msg.getData();
				String addTime2 = bundle.getString("addTime2");
				int investStatus = bundle.getInt("investStatus");
				String addTime = bundle.getString("addTime");
				String endTime = bundle.getString("endTime");
				// Status mapping: -1 is failed, 1 or 2 is credited, 0 is processing. Any other
				// value leaves the text unchanged while the times still update. money comes from
				// the intent, not from the message.
				if(investStatus==-1){
					beingProcessedTxt.setText("处理失败"+"  "+money+"元");
				}if(investStatus==1||investStatus==2){
					beingProcessedTxt.setText("到账成功"+"  "+money+"元");
				}if(investStatus==0){
					beingProcessedTxt.setText("处理中"+"  "+money+"元");
				}
				firstStepTimeTxt.setText(addTime);
				earningsTimeTxt.setText(addTime2);
				thirdStepTimeTxt.setText(endTime);				
				break;

			default:
				break;
			}
		};
		
	};

	@Override
	protected int setContentViewId() {
		// The share utility and template are initialised here, alongside returning the layout id.
		ShareFriendUtil.init(this);
		initTemplate();
		return R.layout.activity_invest_detail_success;
	}

	@Override
	protected void initView() {
		setTitle("投资详情页");
		id = getIntent().getIntExtra("id", 0);
		money = getIntent().getStringExtra("money");
		beingProcessedTxt = (TextView) findViewById(R.id.beingProcessedTxt);
		firstStepTimeTxt = (TextView) findViewById(R.id.firstStepTimeTxt);
		earningsTimeTxt = (TextView) findViewById(R.id.earningsTimeTxt);
		thirdStepTimeTxt = (TextView) findViewById(R.id.thirdStepTimeTxt);
		shareFriendsTxt = (Button) findViewById(R.id.shareFriendsTxt);
		shareFriendsTxt.setOnClickListener(this);
		InvestDatielBiz biz=new InvestDatielBiz(handler, id);
		biz.investDatiel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shareFriendsTxt:
			ShareFriendUtil.showTemplate(1, template);
			ShareFriendUtil.initShareData(shareData);
			break;
		}
	}

	private void initTemplate() {
		// initial shareData
		shareData = new ShareData();
		shareData.setAppShare(false);

		// initial template
		template = new YtTemplate(this, 1, false);
		template.setShareData(shareData);
		template.addListeners(listener);
		template.setScreencapVisible(false);

	}

	/**
	 * Success and cancel delete the locally downloaded share image; pre-share and error only log.
	 */
	YtShareListener listener = new YtShareListener() {

		@Override
		public void onSuccess(YtPlatform platform, String result) {
			YtToast.showS(InvestDetailActivity.this, "onSuccess");
			Log.i("YouTui", platform.getName());
			// 删除下载在本地的图片
			HttpUtils.deleteImage(shareData.getImagePath());
		}

		@Override
		public void onPreShare(YtPlatform platform) {
			Log.i("YouTui", platform.getName());
		}

		@Override
		public void onError(YtPlatform platform, String error) {
			Log.i("YouTui", platform.getName());

			Log.i("YouTui", error);
		}

		@Override
		public void onCancel(YtPlatform platform) {
			Log.w("YouTui", platform.getName());
			// 删除下载在本地的图片
			HttpUtils.deleteImage(shareData.getImagePath());
		}
	};

	@Override
	protected void onDestroy() {
		// Releases the template before super.onDestroy, then deletes the share image once more if
		// shareData exists.
		YtTemplate.release(this);
		super.onDestroy();
		if (shareData != null) {
			HttpUtils.deleteImage(shareData.getImagePath());
		}
	}
}
