/*
 * Acts as a two-second splash screen. It clears the stored session id, reads three flags from
 * SharedPreferences, starts an auto-login when the login flag is set, and then routes to the
 * guide, gesture or main screen before finishing itself.
 */
package com.example.ryw.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.example.ryw.R;
import com.example.ryw.biz.LoginWithOutVerifyCode;
import com.example.ryw.utils.ActivityUtil;
import com.example.ryw.utils.ToastManager;

public class WelcomeActivity extends Activity {
	private SharedPreferences preferences, spf, sharedPreferences,
			loginPreferences;
	private Handler handler = new Handler();
	private boolean isFirst;
	boolean isSet;
	boolean login;
	private ToastManager tm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);
		sharedPreferences = getSharedPreferences("JSESSIONID",
				Context.MODE_PRIVATE);
		/**
		 * 每次初始化一下sessionID
		 * */
		sharedPreferences.edit().putString("JSESSIONID", null).commit();
		preferences = getSharedPreferences("setGuesture", Context.MODE_PRIVATE);
		// Defaults to false, so without a saved flag no gesture screen is shown.
		isSet = preferences.getBoolean("isSet", false);
		/**
		 * 判断用户是否登录
		 */
		loginPreferences = getSharedPreferences("isLogin", Context.MODE_PRIVATE);
		login = loginPreferences.getBoolean("login", false);
		/**
		 * 判断是否首次启动
		 */
		spf = getSharedPreferences("GUIDE", Context.MODE_PRIVATE);
		// Defaults to true, so a fresh install sees the guide once; initView then clears the flag.
		isFirst = spf.getBoolean("isFirst", true);

		/**
		 * 如果用户没有退出整个软件，再次进入APP时，自动登录当前账号。
		 */
		if (login) {
			tm = new ToastManager(getApplicationContext());
			// Phone and token saved earlier; both fall back to an empty string.
			String phoneString = loginPreferences.getString("phone", "");
			String userToken = loginPreferences.getString("token", "");
			// 去登录
			new LoginWithOutVerifyCode(tm, handler, phoneString, userToken)
					.loginWithOutVerifyCode();
		}
		initView();
	}

	private void initView() {
		// Routing waits 2000 ms on the main handler; finish() then removes the splash so Back does
		// not return to it.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (isFirst) {
					ActivityUtil.startActivity(WelcomeActivity.this,
							GuideActivity.class);
					SharedPreferences.Editor edit = spf.edit();
					edit.putBoolean("isFirst", false);
					// commit writes synchronously, so the next launch skips the guide.
					edit.commit();
				} else {
					if (isSet) {
						Intent intent = new Intent();
						intent.setClass(WelcomeActivity.this,
								GesturesActivity.class);
						intent.putExtra("type", "we");
						startActivity(intent);
					} else {
						ActivityUtil.startActivity(WelcomeActivity.this,
								MainActivity.class);
					}

				}
				finish();
			}
		}, 2000);
	}

}
