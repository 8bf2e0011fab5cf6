package cn.bidaround.ytcore.util;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the YouTui share SDK's toast helper (a share service): a short toast. */
public class YtToast {
	public static void showS(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
