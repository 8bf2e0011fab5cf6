/*
 * Base for third-level screens: a subclass gives the layout id and builds its views in initView,
 * while this class sets up the back arrow and the title and watches for the Home key. A short Home
 * press, when a user is loaded and the setGuesture isSet flag is on, sets Constant.isTrue. The
 * next onResume of any such screen then opens GesturesActivity and clears the flag.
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
import com.example.ryw.TApplication;
import com.example.ryw.utils.Constant;

/**
 * @Description: 封装三级页面
 */
public abstract class ThreeBaseActivity extends Activity{
	protected abstract void initView();
	protected abstract int setContentViewId();
	private ImageView backImageView;
	private TextView topTextView;
	private SharedPreferences preferences;
	private boolean isSet,isTrue;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it listens for the whole life of
	 * the activity.
	 */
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
					// 短按Home键
					preferences = getSharedPreferences("setGuesture", MODE_PRIVATE);
					isSet = preferences.getBoolean("isSet", false);
					if(Constant.userInfoList.size()==0 || !isSet)
					{}else
					{
						Constant.isTrue = true;
					}
				} else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
					// 长按Home键或者activity切换键
				}
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(setContentViewId());
		TApplication.instance.addActivity(this);		
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		// initTitle runs before initView, so subclasses can call setTitle inside initView.
		initTitle();
		initView();
		preferences = getSharedPreferences("setGuesture", MODE_PRIVATE);
		isSet = preferences.getBoolean("isSet", false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(Constant.userInfoList.size()==0 || !Constant.isTrue)
		{}else
		{
			Intent intent = new Intent();
			intent.putExtra("type", "type");
			intent.setClass(ThreeBaseActivity.this, GesturesActivity.class);
			startActivity(intent);
		}		
		// Reset on every resume, so one Home press leads to at most one gesture prompt.
		Constant.isTrue = false;
	}

	private void initTitle() {
		backImageView = (ImageView) findViewById(R.id.threebackImage);
		topTextView = (TextView) findViewById(R.id.threeTv);
		backImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mHomeKeyEventReceiver);
	}

	protected void setTitle(String title) {
		topTextView.setText(title);
	}
}
