package cn.bidaround.ytcore.wxapi;

import android.app.Activity;

/**
 * Stand-in for the YouTui share SDK's WeChat callback screen (a share service): WeChat is not
 * here, so it has nothing to handle and closes at once.
 */
public class WXEntryActivity extends Activity {
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
