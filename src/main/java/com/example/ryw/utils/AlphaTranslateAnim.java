/*
 * Plays a one-second animation on a view that fades it from half opacity to invisible while
 * sliding it up from one screen height below its laid-out place to half a screen height below. The
 * screen height is read from the window manager on every call. The end state stays applied after
 * the animation finishes.
 */
package com.example.ryw.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/** 
* @ClassName: AlphaTranslateAnim 
* @Description: 透明度和位移的动画一起执行
*/
public class AlphaTranslateAnim {
	private static Animation alphaAnimation;
	private static WindowManager manager;
	
	@SuppressLint("ServiceCast")
	public static void startAnim(View view ,Context context){
		manager=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE); 
		Display defaultDisplay = manager.getDefaultDisplay();
		// The display height is in pixels, so on a 1920-pixel display the view starts 1920 pixels
		// below its layout spot and stops 960 below it.
		int hight = defaultDisplay.getHeight();
        
		
		// Passing true makes both child animations share the set's interpolator.
		AnimationSet animationSet=new AnimationSet(true);
		
		AlphaAnimation alphaAnimation=new AlphaAnimation(0.5f, 0.0f);  
		alphaAnimation.setDuration(1000);  
		alphaAnimation.setFillAfter(true);  
		animationSet.addAnimation(alphaAnimation);
        
        TranslateAnimation translateAnimation=new TranslateAnimation(  
                0.0f, 0.0f, hight, hight/2);  
		translateAnimation.setDuration(1000);  
		translateAnimation.setFillAfter(true);  
		// Fill-after is also set on the set, because the set's own flag decides whether the final
		// frame is kept.
		animationSet.setFillAfter(true);
		animationSet.addAnimation(translateAnimation);
		view.startAnimation(animationSet);
	}
}
