/*
 * Writes info-level log lines under the tag "info", but only while TApplication.isLogEnabled is
 * true.
 */
package com.example.ryw.utils;

import android.util.Log;

import com.example.ryw.TApplication;

public class LogUtil {
	public static void i(String msg){
		if(TApplication.isLogEnabled){
			Log.i("info",msg);
		}
	}
}
