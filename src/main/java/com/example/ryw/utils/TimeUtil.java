/*
 * Picks a greeting for the current hour on the device clock, in two-hour bands starting at
 * midnight. Hours 22 and 23 fall through to the last branch.
 */
package com.example.ryw.utils;

import java.util.Calendar;

/** 
* @ClassName: TimeUtil 
* @Description: 根据时间段获取问候语
*/
public class TimeUtil {
	private static String msg;
	/** 
	 * @return  String
	 * @Description: 根据时间返回问候语
	 */
	public static String getTime(){
		Calendar calendar=Calendar.getInstance();
		// HOUR_OF_DAY runs from 0 to 23, so for example 13 lands in the 12-to-14 band and 23
		// reaches the else branch.
		int hour=calendar.get(Calendar.HOUR_OF_DAY);
		if(0<=hour&&hour<2){
			msg="Hi！夜猫子比熬夜了,身体是是本钱哦！";
		}else if(2<=hour&&hour<4){
			msg="Hi！睡不着吗?不如来点轻音乐！";
		}else if(4<=hour&&hour<6){
			msg="Hi！清晨好，今天心情也要棒棒哒。";
		}else if(6<=hour&&hour<8){
			msg="Hi！早上好,早餐不如来杯鲜牛奶吧！";
		}else if(8<=hour&&hour<10){
			msg="Hi！打起精神来,新的一天开始啦！";
		}else if(10<=hour&&hour<12){
			msg="Hi！快中午了,今天上午过得愉快吗？";
		}else if(12<=hour&&hour<14){
			msg="Hi！午休时间了,快去眯一下哦。";
		}else if(14<=hour&&hour<16){
			msg="Hi！下午好,喝杯咖啡提提神吧。";
		}else if(16<=hour&&hour<18){
			msg="Hi！傍晚了,今天的任务全都做完成了吗？";
		}else if(18<=hour&&hour<20){
			msg="Hi！晚餐吃了吗？可别亏待自己的胃哦。";
		}else if(20<=hour&&hour<22){
			msg="Hi！晚上好,找部电影看看准备入睡吧？";
		}else{
			msg="Hi！夜深了,快去睡觉,小心黑眼圈哦。";
		}
		return msg;
	}
}
