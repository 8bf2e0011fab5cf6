/*
 * Prints a caught exception's stack trace only while TApplication.isException is false; otherwise
 * it drops the exception silently.
 */
package com.example.ryw.utils;

import com.example.ryw.TApplication;

public class ExceptionUtil {
	public static void e(Exception e){
		if(!TApplication.isException){
			e.printStackTrace();
		}
	}
}
