/*
 * Shows a two-button alert with the given message. Confirm dismisses it, opens cls with a "type"
 * extra and finishes the calling activity; cancel only dismisses it and leaves the current screen
 * open.
 */
package com.example.ryw.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 
 * 类描述：确认后打开指定页面（带type，登录后进入主页）并关闭当前页面
 * 
 */
public class AlertDailogUtil {

	public static void dailogManager(final Activity activity, final Class<?> cls, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(activity, cls);
						intent.putExtra("type", "type");
						activity.startActivity(intent);
						// Finishing after startActivity takes the caller off the back stack, so
						// pressing back from cls doesn't return to it.
						activity.finish();
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}
}
