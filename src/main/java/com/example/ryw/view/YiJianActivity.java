/*
 * Feedback screen: a click trims the typed text and marks the field with an error when nothing is
 * left. Otherwise it hands the text and this activity's Handler to YiJianBiz.yi(). A message whose
 * what is Constant.SUCCESS then shows a confirmation dialog.
 */
package com.example.ryw.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.ryw.R;
import com.example.ryw.biz.YiJianBiz;
import com.example.ryw.utils.ConfrimDailogUtil;
import com.example.ryw.utils.Constant;

/**
 * 文件描述：意见反馈页面
 *
 */
public class YiJianActivity extends BaseActivity implements View.OnClickListener{
	private EditText yijianEdt;
	private Button yijing_btn;
	private String content;
	/**
	 * Created while the activity is built, so the Handler uses the main thread's Looper and the
	 * dialog is shown on the UI thread.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.SUCCESS:
				ConfrimDailogUtil.confrim(YiJianActivity.this, "留言成功");
				break;

			default:
				break;
			}
		};
	};
	@Override
	protected int setContentViewId() {
		return R.layout.activity_yijian;
	}

	@Override
	protected void initView() {
		setTitle("意见反馈");
		yijianEdt = (EditText) findViewById(R.id.yijianEdt);
		yijing_btn = (Button) findViewById(R.id.yijing_btn);
		yijing_btn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		content = yijianEdt.getText().toString().trim();
		// Because of trim, input of only spaces counts as empty and is not sent.
		if (TextUtils.isEmpty(content)) {
			yijianEdt.setError("请填写内容");
		}else {
			YiJianBiz yiJianBiz = new YiJianBiz(content, handler);
			yiJianBiz.yi();
		}
	}
	
}
