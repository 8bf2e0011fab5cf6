/*
 * Hosts four bottom tabs, each backed by a fragment that is added on first use and after that only
 * hidden or shown, so each tab keeps its state. A home-key receiver sets Constant.isTrue when the
 * user list in Constant has entries and the "setGuesture" preference has isSet; the next onResume
 * then opens GesturesActivity and clears the flag. Back must be pressed twice within one second to
 * clear the stored JSESSIONID and exit through TApplication. JPush is initialised in onCreate, and
 * its message receiver is registered there and released in onDestroy.
 */
package com.example.ryw.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.ryw.R;
import com.example.ryw.TApplication;
import com.example.ryw.fragment.DiscoverFragment;
import com.example.ryw.fragment.HomePageFragment;
import com.example.ryw.fragment.MineFragment;
import com.example.ryw.fragment.SecurityFragment;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.NetWorkNet;
import com.example.ryw.utils.ToastManager;
import com.jpush.ExampleUtil;

import java.util.Timer;

/**
 * 主界面
 */
public class MainActivity extends FragmentActivity {
    private SharedPreferences sp;
    private ToastManager tm;
    private boolean isTrue;
    private Timer timer;

    private SharedPreferences sharedPreferences;
	@Override
	protected void onDestroy() {
		// Matches the two registerReceiver calls made during onCreate.
		unregisterReceiver(mHomeKeyEventReceiver);
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		/**
		 * 隐藏标题
		 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The home layout's CycleViewPager is a framework fragment: an inflater factory of our own
		// keeps FragmentActivity from taking its <fragment> tag as a support fragment.
		getLayoutInflater().setFactory(new LayoutInflater.Factory() {
			@Override
			public View onCreateView(String name, Context context, AttributeSet attrs) {
				return null;
			}
		});
		// An inflater takes only one factory, so this one must be set before super.onCreate sets
		// up FragmentActivity's own.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		// Any exception in setup goes to ExceptionUtil.e, and the remaining steps are skipped
		// while the activity stays open.
		try {
			TApplication.instance.addActivity(MainActivity.this);
			// With no network only a toast is shown; setup goes on.
			boolean checkNetworkState = NetWorkNet.checkNetworkState(MainActivity.this);
			if(!checkNetworkState){
				Toast.makeText(MainActivity.this, "服务器喝咖啡去了,请稍后重试~", Toast.LENGTH_LONG).show();
			}
			/**
			 * 注册广播接受者
			 */
			registerReceiver(mHomeKeyEventReceiver, new IntentFilter(
					Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
			setupView();
			addListener();
			// Read once here; the home-key receiver rereads the same file on every event.
			preferences = getSharedPreferences("setGuesture", Context.MODE_PRIVATE);
			isSet = preferences.getBoolean("isSet", false);
			// One Intent, reused by onResume to launch GesturesActivity.
			intent = new Intent();
            initJpush();
		} catch (final Exception e) {
			ExceptionUtil.e(e);
		}
	}

	@Override
	protected void onResume() {
        isForeground = true;
		super.onResume();
		// Constant.isTrue is set by the home-key receiver below, so returning from home opens
		// GesturesActivity with extra type="type" once; clearing the flag keeps later resumes from
		// repeating it.
		if (Constant.userInfoList != null && Constant.userInfoList.size() != 0 && Constant.isTrue) {
			intent.putExtra("type", "type");
			intent.setClass(MainActivity.this, GesturesActivity.class);
			startActivity(intent);
			Constant.isTrue = false;
		}
	}

    /**
     * 监听homekey
     */
	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		String SYSTEM_REASON = "reason";
		String SYSTEM_HOME_KEY = "homekey";// one of the actions we need to be
											// monitored
		String SYSTEM_HOME_KEY_LONG = "recentapps";// one of the actions we need
													// to be monitored
		private SharedPreferences preferences;
		private boolean isSet;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// ACTION_CLOSE_SYSTEM_DIALOGS carries a reason extra; only "homekey" changes any
			// state.
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
					preferences = getSharedPreferences("setGuesture",
							MODE_PRIVATE);
					isSet = preferences.getBoolean("isSet", false);

					// LoginActivity clears this list when it shows, so the gesture check is armed
					// only while the list is non-empty and a gesture is set.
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

	/**
	 * 检查网络状态，网络可用后停止计时
	 */
	private Handler handler = new Handler() {
		private boolean checkNetworkState;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (!checkNetworkState) {
					checkNetworkState = NetWorkNet.checkNetworkState(MainActivity.this);
				} else {
					timer.cancel();
				}
				break;
			default:
				break;
			}
		}
	};

    /**
     * 底部按钮与对应的Fragment
     */
	Button[] btnArray = new Button[4];
	/**
	 * Slot i belongs to btnArray[i], e.g. the btn_main_fragment_discover button selects
	 * securityFragment at index 1.
	 */
	Fragment[] fragmentArray = null;
	/**
	 * currentIndex starts at 0 to match the home tab shown by setupView; selectedIndex keeps its
	 * last value when a click matches no case.
	 */
	int currentIndex = 0, selectedIndex;
	private HomePageFragment homeFragment;
	private SecurityFragment securityFragment;
	private DiscoverFragment discoverFragment;
	private MineFragment mineFragment;
	private Intent intent;
	private SharedPreferences preferences;
	private boolean isSet;

	/**
	 * 给下面四个按钮添加点击事件
	 */
	private void addListener() {
		MyButtonListener myButton = new MyButtonListener();
		for (int i = 0; i < btnArray.length; i++) {
			btnArray[i].setOnClickListener(myButton);
		}

	}

	/**
	 * 初始化控件
	 */
	private void setupView() {

		// Must run before addListener, which reads every slot of btnArray.
		btnArray[0] = (Button) findViewById(R.id.btn_main_fragment_sport);
		btnArray[1] = (Button) findViewById(R.id.btn_main_fragment_discover);
		btnArray[2] = (Button) findViewById(R.id.btn_main_fragment_message);
		btnArray[3] = (Button) findViewById(R.id.btn_main_fragment_me);
		btnArray[0].setSelected(true);

		// 初始化四个Fragment
		homeFragment = new HomePageFragment();
		securityFragment = new SecurityFragment();
		discoverFragment = new DiscoverFragment();
		mineFragment = new MineFragment();

		// 把四个Fragment添加到集合中
		fragmentArray = new Fragment[] { homeFragment, securityFragment,
				discoverFragment, mineFragment };
		tm = new ToastManager(MainActivity.this);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Only the home fragment is added now; the others are added the first time their tab is
		// chosen.
		transaction.add(R.id.fragment_container, homeFragment);

		transaction.show(homeFragment);
		transaction.commit();
	}

	/**
	 * 按钮事件监听
	 *
	 */
	class MyButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {

				switch (v.getId()) {
				case R.id.btn_main_fragment_sport:
					selectedIndex = 0;
					break;
				case R.id.btn_main_fragment_discover:
					selectedIndex = 1;
					break;
				case R.id.btn_main_fragment_message:
					selectedIndex = 2;
					break;
				case R.id.btn_main_fragment_me:
					selectedIndex = 3;
					break;
				default:
					break;
				}
				// Tapping the visible tab again does nothing.
				if (selectedIndex != currentIndex) {

					FragmentTransaction transaction = getSupportFragmentManager()
							.beginTransaction();
					transaction.hide(fragmentArray[currentIndex]);
					// isAdded keeps a fragment from being added twice; after its first add it is
					// only hidden and shown.
					if (!fragmentArray[selectedIndex].isAdded()) {
						transaction.add(R.id.fragment_container,
								fragmentArray[selectedIndex]);
					}
					transaction.show(fragmentArray[selectedIndex]);
					transaction.commit();
					btnArray[currentIndex].setSelected(false);
					btnArray[selectedIndex].setSelected(true);
					currentIndex = selectedIndex;
				}
			} catch (final Exception e) {
				ExceptionUtil.e(e);
			}
		}
	}

	private boolean isExit = false;

    /**
     * 点击两次退出程序，按一次按钮提示用户继续点击退出应用程序
     */
    @Override
	public void onBackPressed() {
        // The toast appears on every press, the exiting one included.
        tm.makeToast("双击退出登录");
		if (!isExit) {
			isExit = true;
			// A second press within 1000 ms finds isExit true and exits; after that delay the flag
			// resets and the next press starts over.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 1000);
		} else {

            sharedPreferences = getSharedPreferences("JSESSIONID",MODE_PRIVATE);
            // Putting null removes the JSESSIONID entry, and commit writes it synchronously before
            // exit runs.
            sharedPreferences.edit().putString("JSESSIONID",null).commit();
            TApplication.instance.exit();
		}
	}

    /**
     * Public and static; true only between onResume and onPause.
     */
    public static boolean isForeground = false;

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }
    /**
     * JPush
     */
    private void initJpush() {
        registerMessageReceiver();  // used for receive msg

        JPushInterface.setDebugMode(false);     // 关闭调试日志
        JPushInterface.init(this);              // 初始化 JPush
    }

    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    private MessageReceiver mMessageReceiver;
    private void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // High priority puts this receiver ahead of lower-priority ones when
        // MESSAGE_RECEIVED_ACTION is sent as an ordered broadcast.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Acts only on MESSAGE_RECEIVED_ACTION, reading its message and extras strings; extras are
     * appended only when ExampleUtil.isEmpty says they are not empty.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }

            }
        }
    }
}
