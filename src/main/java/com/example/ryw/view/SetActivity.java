/*
 * Settings screen for a logged-in user. It opens account screens, calls a support number after
 * confirmation, shares through a prebuilt template, and logs out. A gesture lock is driven by the
 * boolean "isSet" in the "setGuesture" preferences. A home-key receiver raises Constant.isTrue
 * while that flag is on, and the next onResume consumes the flag by launching GesturesActivity.
 * Logout clears the gesture flag, the stored session id, the user list and the "login" flag, so
 * the user-list guards in initView, onResume and onClick all fail afterwards.
 */
package com.example.ryw.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bidaround.youtui_template.YtTemplate;
import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;
import cn.bidaround.ytcore.util.HttpUtils;

import com.example.ryw.R;
import com.example.ryw.TApplication;
import com.example.ryw.utils.ActivityUtil;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ShareFriendUtil;

public class SetActivity extends Activity implements View.OnClickListener {
	private TextView mBankManagerTV;
	private TextView mLoginPwdTV;
	private TextView mPayPwdTv;
	private LinearLayout mGesturesTv;
	private TextView mFaqTv;
	private Button mExitloginBtn;
	private ImageButton setImageBtn;
	private ImageView set_gesturespwdimage;
	/**
	 * Copy of the stored gesture flag, re-read on every onResume; the gesture row in onClick
	 * decides using the value from the last resume.
	 */
	private boolean isSet;
	private SharedPreferences preferences;
	private ImageView threebackImage;

	private TextView set_yijian;
	private Button shareBtn;

	private YtTemplate template;
	private ShareData shareData;

	private boolean isTrue;

	private SharedPreferences loginPreferences;// isLogin 为了判断是否登录上

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView, so this call has to stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		TApplication.instance.addActivity(this);
		ShareFriendUtil.init(this);

		// Must be assigned here because onResume reads it on first start; the receiver registered
		// next is unregistered in onDestroy.
		preferences = getSharedPreferences("setGuesture", Context.MODE_PRIVATE);
		// 为了判断home键和锁屏的情况
		this.registerReceiver(mHomeKeyEventReceiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		initView();
		// Fills template and shareData, which the share button and onDestroy both rely on being
		// non-null.
		initTemplate();
	}

	private void initView() {
		set_gesturespwdimage = (ImageView) findViewById(R.id.set_gesturespwdimage);
		// onResume shows the gesture flag on that image in any case. The other views are looked up
		// and click handlers attached only while a user is loaded; with an empty list this screen
		// responds to no clicks.
		if (Constant.userInfoList.size() != 0) {

			threebackImage = (ImageView) findViewById(R.id.threebackImage);
			mBankManagerTV = (TextView) findViewById(R.id.set_bankmanage);
			mLoginPwdTV = (TextView) findViewById(R.id.set_loginpwd);

			set_yijian = (TextView) findViewById(R.id.set_yijian);

			mPayPwdTv = (TextView) findViewById(R.id.set_paypwd);
			mGesturesTv = (LinearLayout) findViewById(R.id.set_gesturespwd);
			mFaqTv = (TextView) findViewById(R.id.set_faq);
			mExitloginBtn = (Button) findViewById(R.id.set_exitlogin);

			shareBtn = (Button) findViewById(R.id.shareBtn);
			setImageBtn = (ImageButton) findViewById(R.id.setImageBtn);

			threebackImage.setOnClickListener(this);
			set_yijian.setOnClickListener(this);

			setImageBtn.setOnClickListener(this);
			mExitloginBtn.setOnClickListener(this);
			mBankManagerTV.setOnClickListener(this);
			mLoginPwdTV.setOnClickListener(this);
			mPayPwdTv.setOnClickListener(this);
			mGesturesTv.setOnClickListener(this);
			mFaqTv.setOnClickListener(this);

			shareBtn.setOnClickListener(this);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reading on resume picks up changes made by SetGuesturesActivity or by logout while
		// this screen was hidden.
		isSet = preferences.getBoolean("isSet", false);
		Log.i("wupeng", Constant.isTrue + "");

		// Runs only with a loaded user; the home-key receiver set the flag when the app was left
		// with a gesture lock on.
		if (Constant.userInfoList.size() != 0) {
			if (Constant.isTrue) {
				Intent intent = new Intent();
				intent.putExtra("type", "type");
				intent.setClass(this, GesturesActivity.class);
				startActivity(intent);
			}
		}
		// Reset in every case, so one home press triggers at most one check, and a flag raised
		// while no user is loaded is dropped.
		Constant.isTrue = false;

		// Redraws from the stored flag, which overrides the image onClick sets before leaving.
		if (!isSet) {
			set_gesturespwdimage.setImageResource(R.drawable.close);
		} else {
			set_gesturespwdimage.setImageResource(R.drawable.open);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_bankmanage:
			ActivityUtil.startActivity(this, BankManagerActivity.class);
			break;
		case R.id.set_loginpwd:
			ActivityUtil.startActivity(this, ModificationActivity.class);
			break;
		case R.id.set_paypwd:
			if (Constant.userInfoList.size() != 0) {
				// The first list entry is treated as the current user.
				if (Constant.userInfoList.get(0).isPayPassword()) {// 有支付密码，修改支付密码
					ActivityUtil.startActivity(this, AmendPayPwdActivity.class);
				} else {// 没有支付密码，就设置支付密码
					Intent intent = new Intent();
					intent.setClass(this, SetNoPayPwdActivitiy.class);
					intent.putExtra("type", "setPayPsw");
					startActivity(intent);
				}
			}
			break;
		case R.id.set_gesturespwd:
			// If no gesture is set, the "open" image is shown at once; if setup is abandoned, the
			// stored flag stays false and onResume turns it back to "close". Likewise, the other
			// branch does not change the stored flag here.
			if (!isSet) {
				ActivityUtil.startActivity(this, SetGuesturesActivity.class);
				set_gesturespwdimage.setImageResource(R.drawable.open);
			} else {
				set_gesturespwdimage.setImageResource(R.drawable.close);
				Intent intent = new Intent();
				intent.setClass(this, GesturesActivity.class);
				intent.putExtra("type", "set");
				startActivity(intent);
			}
			break;
		case R.id.set_yijian:// 这里的意见反馈
			ActivityUtil.startActivity(this, YiJianActivity.class);
			break;
		case R.id.set_faq:// faq
			ActivityUtil.startActivity(this, FAQActivity.class);
			break;
		case R.id.set_exitlogin:// 退出登录

			// 退出登录后解除手势密码
			SharedPreferences preferences = getSharedPreferences("setGuesture",
					Context.MODE_PRIVATE);
			// The local preferences shadows the field but opens the same file; commit writes
			// before the lines below run.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("isSet", false);
			editor.commit();

			Constant.JSESSIONID = null;

			sharedPreferences = TApplication.instance.getSharedPreferences(
					"JSESSIONID", MODE_PRIVATE);
			sharedPreferences
					.edit()
					.putString("JSESSIONID",
							Constant.JSESSIONID).commit();
			// Emptying the list makes every user-list guard on this screen false.
			Constant.userInfoList.clear();
			// finish() does not return from the method, so the login flag below is still written.
			finish();

			// 标记为没有登录

			loginPreferences = getSharedPreferences("isLogin",
					Context.MODE_PRIVATE);
			loginEditor = loginPreferences.edit();
			loginEditor.putBoolean("login", false);
			loginEditor.commit();

			break;
		case R.id.setImageBtn:// 拨打客服电话
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("是否拨打客服电话");
			dialog.setMessage("400-000-0000");
			dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 拨打电话
					Intent intent = new Intent("android.intent.action.CALL",
							Uri.parse("tel:4000000000"));
					startActivity(intent);
				}

			});
			dialog.show();
			break;
		case R.id.threebackImage:
			finish();
			break;
		case R.id.shareBtn:
			// Both calls use the shareData instance that initTemplate bound to template.
			ShareFriendUtil.showTemplate(1, template);
			ShareFriendUtil.initShareData(shareData);
			break;
		default:
			break;
		}
	}

	/**
	 * One ShareData with in-app sharing off is wrapped in a template with screenshot sharing
	 * hidden; listener is a field initializer, so it is already set when onCreate reaches here.
	 */
	private void initTemplate() {
		// Set up the sharing content
		shareData = new ShareData();
		// 关闭内置APP分享
		shareData.setAppShare(false);
		// Set the sharing template
		template = new YtTemplate(this, 1, false);
		template.setShareData(shareData);
		// setShareListener
		template.addListeners(listener);
		template.setScreencapVisible(false);// 截屏分享不可见
	}

	/**
	 * Deletes the share image after a success or a cancel; errors leave it for the deletion in
	 * onDestroy.
	 */
	YtShareListener listener = new YtShareListener() {
		@Override
		public void onSuccess(YtPlatform platform, String msg) {
			HttpUtils.deleteImage(shareData.getImagePath());// 删除图片
		}

		@Override
		public void onPreShare(YtPlatform platform) {
		}

		@Override
		public void onError(YtPlatform ytPlatform, String msg) {
		}

		@Override
		public void onCancel(YtPlatform ytPlatform) {
			HttpUtils.deleteImage(shareData.getImagePath());// 删除图片
		}

	};

	@Override
	protected void onDestroy() {
		YtTemplate.release(this);
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(mHomeKeyEventReceiver);
		if (shareData != null) {
			HttpUtils.deleteImage(shareData.getImagePath());// 删除图片
		}
	}

	private SharedPreferences.Editor editor;

	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor loginEditor;

	/**
	 * ACTION_CLOSE_SYSTEM_DIALOGS carries a "reason" extra; "homekey" marks a home press, and
	 * "recentapps" is caught but ignored. Its own isSet and preferences shadow the activity's
	 * fields, so the activity's cached flag is never changed here.
	 */
	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		String SYSTEM_REASON = "reason";
		String SYSTEM_HOME_KEY = "homekey";
		String SYSTEM_HOME_KEY_LONG = "recentapps";

		private boolean isSet;
		private SharedPreferences preferences;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				// TextUtils.equals accepts a missing (null) reason without throwing.
				if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
					// 通过广播判断home键按下
					preferences = getSharedPreferences("setGuesture",
							Context.MODE_PRIVATE);
					// Reads the stored flag fresh rather than the activity's copy, which may be
					// stale.
					isSet = preferences.getBoolean("isSet", false);
					if (isSet) {
						Constant.isTrue = true;
					}

				} else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
					// 监听home键按住事件
				}
			}
		}
	};
}
