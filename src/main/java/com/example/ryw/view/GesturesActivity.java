/*
 * Unlock screen for a saved gesture. It shows the masked phone of the first stored user and checks
 * each drawn pattern with LockPatternUtils, treating result 1 as a match. On a match the 'type'
 * extra decides the exit: 'set' clears the isSet flag in the setGuesture preferences, 'type' just
 * finishes, and anything else opens MainActivity. Misses are counted in ciShu and isFirst, and
 * once they run out the next miss logs the user out. Both buttons also log out through a dialog to
 * LoginActivity, a receiver watches the home key, and a double back press exits the app.
 */
package com.example.ryw.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.TApplication;
import com.example.ryw.utils.ActivityUtil;
import com.example.ryw.utils.AlertDailogUtil;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ToastManager;
import com.wgs.gesture.LockPatternUtils;
import com.wgs.gesture.LockPatternView;

import java.util.List;

public class GesturesActivity extends Activity implements
		DialogInterface.OnClickListener, View.OnClickListener {
	private LockPatternView lockView;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	private String lockString;
	private LockPatternUtils lockPatternUtils;
	/**
	 * Stays true while chances remain; it becomes false when ciShu reaches 0, after which any miss
	 * logs out.
	 */
	boolean isFirst = true;
	private TextView tv;
	private Button gestureForgetPwd, gestureBtn;
	private String type;
	protected SharedPreferences.Editor loginEditor;
	private SharedPreferences loginPreferences;
	private ToastManager tm;

	/**
	 * Pairs with the registerReceiver call in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mHomeKeyEventReceiver);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView for the window feature to apply.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_gestures_password);
		TApplication.instance.addActivity(this);
		// Decides where a correct pattern leads; it is compared with 'set' and 'type'.
		type = this.getIntent().getStringExtra("type");
		lockView = (LockPatternView) findViewById(R.id.first_gestures_lockView);
		gestureForgetPwd = (Button) findViewById(R.id.gestureForgetPwd);
		gestureBtn = (Button) findViewById(R.id.gestureBtn);
		gestureBtn.setOnClickListener(this);
		gestureForgetPwd.setOnClickListener(this);
		tv = (TextView) findViewById(R.id.gesturesPhoneTxt);
		tm = new ToastManager(this);
		// ACTION_CLOSE_SYSTEM_DIALOGS carries a 'reason' extra, which the receiver uses to spot
		// the home key.
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		if (Constant.userInfoList.size() != 0) {
			// Mask the middle digits of the phone number
			String phone = Constant.userInfoList.get(0).getPhone();
			// Keeps the first three and last four characters, so '12345678901' shows as
			// '123****8901'.
			phone = phone.substring(0, 3) + "****"
					+ phone.substring(phone.length() - 4, phone.length());
			tv.setText(phone);
		} else {
			tv.setText("");
		}
		lockPatternUtils = new LockPatternUtils(this);
		lockView.setOnPatternListener(new LockPatternView.OnPatternListener() {
			private String result;
			private boolean isSet;
			private SharedPreferences loginPreferences;
			@Override
			public void onPatternStart() {

			}

			@Override
			public void onPatternCleared() {
			
			}

			@Override
			public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

			}

			@Override
			public void onPatternDetected(List<LockPatternView.Cell> pattern) {
				// Only 1 counts as a match; any other value is a miss.
				int result = lockPatternUtils.checkPattern(pattern);
				if (isFirst) {
					if (result == 1) {
						lockView.clearPattern();
						if(type.equals("set")){
							preferences = getSharedPreferences("setGuesture", MODE_PRIVATE);
							editor = preferences.edit();
							editor.putBoolean("isSet", false);
							editor.commit();
							GesturesActivity.this.finish();
						}else if(type.equals("type")){
							GesturesActivity.this.finish();
						}else{
							Intent intent=new Intent();
							// The extra always holds 1 here, because only a match reaches this
							// branch.
							intent.putExtra("result", result);
							intent.setClass(GesturesActivity.this, MainActivity.class);
							startActivity(intent);
							GesturesActivity.this.finish();
						}
					} else {
						lockView.clearPattern();
						// The count is shown before it is decremented.
						tv.setText("密码错误\n" + "还有"
								+ ciShu + "次机会");
						ciShu--;
						if (ciShu == 0) {
							isFirst = false;
						}
					}
				} else {
					// After the chances are used up, a match still unlocks in the same way.
					if (result == 1) {
						lockView.clearPattern();
						if(type.equals("set")){
							preferences = getSharedPreferences("setGuesture", MODE_PRIVATE);
							editor = preferences.edit();
							editor.putBoolean("isSet", false);
							editor.commit();
							GesturesActivity.this.finish();
						}else if(type.equals("type")){
							GesturesActivity.this.finish();
						}else{
							Intent intent=new Intent();
							intent.putExtra("result", result);
							intent.setClass(GesturesActivity.this, MainActivity.class);
							startActivity(intent);
							GesturesActivity.this.finish();
						}
					} else {
						// Out of attempts: log the user out and drop the gesture lock
						Constant.userInfoList.clear();
						lockPatternUtils.clearLock();
						lockView.clearPattern();
						loginPreferences = getSharedPreferences("isLogin",MODE_PRIVATE);
						loginEditor = loginPreferences.edit();
						loginEditor.putBoolean("login", false);
						loginEditor.commit();
						preferences = getSharedPreferences("setGuesture", MODE_PRIVATE);
						editor = preferences.edit();
						editor.putBoolean("isSet", false);
						editor.commit();
						// MainActivity is started with the user list empty and both the login and
						// isSet flags false.
						ActivityUtil.startActivity(GesturesActivity.this, MainActivity.class);
						GesturesActivity.this.finish();
					}
				}
			}
		});
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	/**
	 * Chances left. Misses show 3, 2 and 1; the third sets isFirst to false, and the fourth miss
	 * logs out.
	 */
	private int ciShu = 3;

	/**
	 * Both buttons show a dialog pointing at LoginActivity. The preference write and list clear
	 * run right after the dialog call returns, not from the user's choice in it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gestureForgetPwd:
			AlertDailogUtil.dailogManager(this, LoginActivity.class,"是否重新登录");
			preferences = getSharedPreferences("setGuesture", MODE_PRIVATE);
			editor = preferences.edit();
			editor.putBoolean("isSet", false);
			editor.commit();
			Constant.userInfoList.clear();
			break;
		case R.id.gestureBtn:
			AlertDailogUtil.dailogManager(this, LoginActivity.class, "其他账号登录");
			preferences = getSharedPreferences("setGuesture", MODE_PRIVATE);
			editor = preferences.edit();
			editor.putBoolean("isSet", false);
			editor.commit();
			Constant.userInfoList.clear();
			break;
		default:
			break;
		}
		// The login flag is cleared on every click, including ids not handled above.
		loginPreferences = getSharedPreferences("isLogin",MODE_PRIVATE);
		loginEditor = loginPreferences.edit();
		loginEditor.putBoolean("login", false);
		loginEditor.commit();
	}

	/**
	 * Watches system-dialog broadcasts to detect a home-key press.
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
				// On a home press with a stored user and isSet true, Constant.isTrue is cleared;
				// nothing else changes.
				if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
					preferences = getSharedPreferences("setGuesture",
							MODE_PRIVATE);
					isSet = preferences.getBoolean("isSet", false);
					if (Constant.userInfoList.size() != 0) {
						if (isSet) {
							Constant.isTrue = false;
						}
					}
				}
			}
		}
	};
	/**
	 * True for one second after a back press; a second press within that window exits.
	 */
	private boolean isExit=false;

	@Override
	public void onBackPressed() {
		// The toast appears on every press, including the one that exits.
		tm.makeToast("双击退出登录");
		if(!isExit){
			isExit =true;
			// Resets the flag 1000 ms later, so only two presses within a second reach
			// TApplication.instance.exit().
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					isExit= false;
				}
			},1000);
		}else{
			TApplication.instance.exit();
		}
	}

}
