/*
 * Shows one notice. initView finds the three text views and starts NoticDetailBiz with the
 * handler, the falg extra and the id extra. The reply arrives as a Message whose bundle fills the
 * title, content and time.
 */
package com.example.ryw.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.biz.NoticDetailBiz;
import com.example.ryw.utils.Constant;

/**
 * 公告详情页面：falg 为 "falg" 时显示最新公告，为 "id" 时显示该 id 的公告
 *
 */
public class NoticDetailActivity extends BaseActivity {
	private TextView nameTxt;
	private TextView contentTxt;
	private TextView timeTxt;

	@Override
	protected int setContentViewId() {
		return R.layout.activity_notice_detail;
	}

	@Override
	protected void initView() {
		setTitle("公告详情");
		nameTxt = (TextView) findViewById(R.id.noticeDetailNameTxt);
		contentTxt = (TextView) findViewById(R.id.noticeDetailContentTxt);
		timeTxt = (TextView) findViewById(R.id.noticeDetailTimeTxt);
		// The id defaults to 1 when the intent carries none.
		new NoticDetailBiz(handler, getIntent().getStringExtra("falg"), getIntent().getIntExtra("id", 1)).noticDetail();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages with any other what are ignored, which leaves the text views empty.
			if (msg.what == Constant.NOTIVDETAIL_SUCCESS) {
				Bundle bundle = msg.getData();
				nameTxt.setText(bundle.getString("title1"));
				contentTxt.setText(bundle.getString("content1"));
				timeTxt.setText(bundle.getString("addTime"));
			}
		}
	};

}
