/*
 * Keeps at most one loading dialog in a static field. creatDialog closes any previous dialog
 * before showing a new one that can't be cancelled. closeDialog dismisses it if it is showing and
 * clears the field, and does nothing when there is none.
 */
package com.example.ryw.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.ryw.R;

/**
 * 
 * 类描述：加载中的提示框，同一时间只显示一个
 * 
 */
public class ProgressDialogUtil {

	private static Dialog dialog;

	public static void creatDialog(Context context, String message) {
		closeDialog();
		dialog = new Dialog(context, R.style.CustomDialog);
		View view = View.inflate(context, R.layout.dialog, null);
		((TextView) view.findViewById(R.id.dialog_tv)).setText(message);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
	}

	public static void closeDialog() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}
}
