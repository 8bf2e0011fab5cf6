/*
 * Auto-scrolls a ListView forward one row per timer tick. The constructor installs a ListAdapter
 * over the given strings. run bumps the target row on the timer thread and posts a message so the
 * actual scroll runs on the handler's thread.
 */
package com.example.ryw.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.example.ryw.adapter.ListAdapter;

import java.util.List;
import java.util.TimerTask;

/** 
* @ClassName: TimeTaskScroll 
* @Description: 定时滚动的TimerTask子类
*/
public class TimeTaskScroll extends TimerTask {

	private ListView listView;
	
	public TimeTaskScroll(Context context,ListView listView,List<String> lists) {
		this.listView = listView;
		ListAdapter listAdapter=new ListAdapter(context, lists);
		listView.setAdapter(listAdapter);
		
	}
	
	int count=0;

	/**
	 * This handler binds to the looper of the thread that constructs the task, which has to be the
	 * UI thread for the ListView to be touched safely.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// count is read when the message is delivered, so the list scrolls to that row with a
			// 1-pixel top offset over 100 ms. count is never wrapped back to zero.
			listView.smoothScrollToPositionFromTop(count, 1,100);
		}
	};
	
	@Override
	public void run() {
		count++;
		Message msg=handler.obtainMessage();
		handler.sendMessage(msg);
		
	}
}
