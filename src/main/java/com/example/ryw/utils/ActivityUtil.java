/*
 * Starts an activity of the given class from any context by building an explicit intent and
 * handing it to that context.
 */
package com.example.ryw.utils;

import android.content.Context;
import android.content.Intent;

/** 
* @ClassName: ActivityUtil 
* @Description: 统一Activity跳转类
*  
*/
public class ActivityUtil {
	/** 
	 * @param cxt 
	 * @param cla  void
	 * @Description: activity跳转方法 
	 */
	public static void startActivity(Context cxt , Class<?> cla){
		
		Intent in = new Intent();
		in.setClass(cxt, cla);
		cxt.startActivity(in);
	}

}
