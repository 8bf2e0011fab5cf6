/*
 * Prepares and shows the YouTui share panel. init sets up the library with an Activity, and
 * initShareData fills a ShareData with fixed text, the logo image, today's date and the share
 * link. showTemplate then sets the template type, turns off the activity option and displays the
 * panel.
 */
package com.example.ryw.utils;

import android.app.Activity;
import android.content.Context;

import cn.bidaround.youtui_template.YtTemplate;
import cn.bidaround.ytcore.data.ShareData;

import java.sql.Date;
import java.text.SimpleDateFormat;

/** 
* @ClassName: ShareFriendUtil 
* @Description: 分享好友的工具类
*/
public class ShareFriendUtil {
	public static void init(Context context){
		// The cast throws ClassCastException unless the context is an Activity.
		YtTemplate.init((Activity) context);
	}
	public static void showTemplate(int type, YtTemplate mTemplate){
		mTemplate.setTemplateType(type);
		mTemplate.setHasAct(false);
		mTemplate.show();
	}
	public static void initShareData(ShareData shareData) {
		shareData.setDescription("分享外快");
		shareData.setTitle("外快分享");
		shareData.setText("外快神器，1元起投，25倍银行活期利率，新手专享5000元特权本金，我出钱您收益。");
		shareData.setImage(1,AppConfig.url_image);
		// The publish time is the device's current date, formatted as zero-padded year-month-day.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		shareData.setPublishTime(str);
		shareData.setTargetId(String.valueOf(100));
		shareData.setTargetUrl(AppConfig.url_share);//分享的url链接地址
	}
}
