package cn.jpush.android.api;

import android.content.Context;

/** Stand-in for the JPush push service client: records that it was set up; no push arrives. */
public class JPushInterface {
	public static boolean debugMode;
	public static Context initContext;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/**
	 * Keeps just the application context; JPush's own init starts its push service.
	 */
	public static void init(Context context) {
		initContext = context.getApplicationContext();
	}
}
