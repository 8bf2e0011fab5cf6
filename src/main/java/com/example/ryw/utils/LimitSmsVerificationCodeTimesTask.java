/*
 * Counts a value down on each timer tick and posts the new value to the handler as an UPDATE_TIMER
 * message, carried in arg1.
 */
package com.example.ryw.utils;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

/**
 * 
 * 类描述：限制获取验证码的时间
 * 
 */
public class LimitSmsVerificationCodeTimesTask extends TimerTask {
	private Handler handler;
	private int time;
	
	public LimitSmsVerificationCodeTimesTask(Handler handler, int time) {
		this.handler = handler;
		this.time = time;
	}

	@Override
	public void run() {
		// The value is decremented before it is posted, so a start of 60 sends 59 on the first
		// tick. Nothing here stops the count at zero.
		time--;
		Message msg = handler.obtainMessage(Constant.UPDATE_TIMER);
		msg.arg1 = time;
		handler.sendMessage(msg);
	}
}
