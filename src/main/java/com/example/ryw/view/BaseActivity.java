/*
 * Base for the app's screens. onCreate removes the window title, inflates the layout id from
 * setContentViewId, wires the back arrow and only then calls initView, so subclasses can use
 * setTitle and findViewById there. A receiver for system-dialog-close broadcasts sets
 * Constant.isTrue when the home key is pressed while a user record is cached and the "isSet"
 * preference is on. Any subclass's next onResume then opens GesturesActivity and clears the flag.
 */
package com.example.ryw.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.utils.Constant;

public abstract class BaseActivity extends Activity{
	private ImageView  imageBtn;
	private TextView tvTitle;
	private SharedPreferences preferences;
	private boolean isSet;
	private boolean isTrue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(setContentViewId());
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		// initTitle runs before initView so that tvTitle exists when subclasses call setTitle.
		// Every layout must therefore contain imageBtn and textViewTitle.
		initTitle();
		initView();
		preferences = getSharedPreferences("setGuesture", MODE_PRIVATE);
		isSet = preferences.getBoolean("isSet", false);
	};
	
	private void initTitle() {
		imageBtn = (ImageView) findViewById(R.id.imageBtn);
		tvTitle = (TextView) findViewById(R.id.textViewTitle);
		imageBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// userInfoList must be non-null here. The flag is cleared even when no user is cached, so
		// an old home press cannot open the lock screen later.
		if(Constant.userInfoList.size() != 0){
			if (Constant.isTrue) {
				Intent intent = new Intent();
				intent.putExtra("type", "type");
				intent.setClass(this, GesturesActivity.class);
				startActivity(intent);
			}
		}		
		Constant.isTrue = false;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate, so each instance removes exactly the receiver
		// it added.
		unregisterReceiver(mHomeKeyEventReceiver);
	}
	/**
	 * 设置标题方法
	 * @param str
	 */
	protected void setTitle(String str){
		tvTitle.setText(str);
	}
	/**
	 * 设置View 
	 */
	protected abstract int setContentViewId();
	protected abstract void initView();

	
	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		String SYSTEM_REASON = "reason";
		String SYSTEM_HOME_KEY = "homekey";
		String SYSTEM_HOME_KEY_LONG = "recentapps";
		private SharedPreferences preferences;
		private boolean isSet;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
					preferences = getSharedPreferences("setGuesture", MODE_PRIVATE);
					isSet = preferences.getBoolean("isSet", false);
					if (Constant.userInfoList.size() != 0) {
						if (isSet) {
							Constant.isTrue = true;
						}
					}
				} else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
				}
			}
		}
	};
	
}
