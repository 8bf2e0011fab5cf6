/*
 * Reuses one Toast created in the constructor, so each makeToast call replaces the text of the
 * toast already showing instead of queuing a new one. cancel hides that shared toast.
 */
package com.example.ryw.utils;

import android.content.Context;
import android.widget.Toast;

/** 
* @ClassName: ToastManager 
* @Description: Toast不重复显示
*/
public class ToastManager {
	
	private Context context;
	private Toast mToast;

	public ToastManager(Context context) {
		this.context = context;
		// This has to be created on a thread with a Looper, normally the UI thread, because
		// Toast.makeText needs one.
		mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
	}

	public void makeToast(String toastString) {
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setText(toastString);
		mToast.show();
	}
	
	public void cancel () {
		mToast.cancel();
	}
}
