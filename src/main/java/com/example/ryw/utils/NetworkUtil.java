/*
 * When there is no active network, shows a dialog whose positive button opens the system wireless
 * settings and whose negative button cancels it. When a network is active, it does nothing. Any
 * exception, whether raised while checking or from a button tap, goes to ExceptionUtil instead of
 * reaching the caller.
 */
package com.example.ryw.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

/**
 * 检查网络链接
 */
public class NetworkUtil {
	public static void checkNetworkState(final Context context) {
		try {

			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			// Only a missing active network triggers the dialog; a network that exists but is
			// unavailable passes silently.
			if (info == null) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setTitle("温馨提示");
				dialog.setMessage("服务器喝咖啡去了,请稍后重试~");
				dialog.setPositiveButton("打开",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								try {
									int nAPIVersion = Build.VERSION.SDK_INT;
									// The settings screen is opened only above API 10, so on API
									// 10 or older the tap starts nothing.
									if (nAPIVersion > Build.VERSION_CODES.GINGERBREAD_MR1) {
										// 3.0以上版本，跳转到无线网络设置界面
										Intent intent = new Intent(
												Settings.ACTION_WIRELESS_SETTINGS);
										// Starting an activity from a non-Activity context without
										// a new-task flag throws, and that error is handed to
										// ExceptionUtil.
										context.startActivity(intent);
										dialog.cancel();
									}
								} catch (Exception e) {
									ExceptionUtil.e(e);
								}

							}
						});
				dialog.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								
							}
						});
				dialog.show();

			}
		} catch (Exception e) {
			ExceptionUtil.e(e);
		}
	}

}
