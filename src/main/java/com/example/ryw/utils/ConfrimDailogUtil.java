/*
 * Shows a message with one confirm button, which dismisses the alert and finishes the given
 * activity.
 */
package com.example.ryw.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 
 * 类描述：操作成功提示，确定后关闭当前页面
 * 
 */
public class ConfrimDailogUtil {

	public static void confrim(final Activity activity, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setMessage(message);
		// Back presses and outside taps can't close it, so confirm, which always finishes the
		// activity, is the only way out.
		builder.setCancelable(false);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.finish();
					}
				});
		builder.show();
	}
}
