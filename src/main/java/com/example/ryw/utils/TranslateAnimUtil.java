/*
 * Loads the translate_anim resource and starts it on the given view; the motion itself is defined
 * only in that resource.
 */
package com.example.ryw.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.example.ryw.R;

public class TranslateAnimUtil {
	/** 
	 * @Description: 平移动画
	 */
	public static void translate(Context context ,View view){

		//加载动画  
        Animation translate = AnimationUtils.loadAnimation(context,R.anim.translate_anim);  
        //执行动画  
        view.startAnimation(translate);
	}

}
