package cn.bidaround.youtui_template;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;

/**
 * Stand-in for the YouTui share SDK's share panel (a share service): keeps what it is given and
 * shows nothing. The last template shown is kept in lastShown; its listeners run only when a
 * caller invokes them.
 */
public class YtTemplate {
	public static YtTemplate lastShown;
	public static Activity initActivity;
	public final Activity activity;
	public final int type;
	public final boolean hasScreencap;
	public ShareData shareData;
	public final List<YtShareListener> listeners = new ArrayList<YtShareListener>();
	public boolean screencapVisible;
	public int templateType;
	public boolean hasAct;

	public YtTemplate(Activity activity, int type, boolean hasScreencap) {
		this.activity = activity;
		this.type = type;
		this.hasScreencap = hasScreencap;
	}

	public static void init(Activity activity) {
		initActivity = activity;
	}

	public static void release(Activity activity) {
		if (lastShown != null && lastShown.activity == activity)
			lastShown = null;
		if (initActivity == activity)
			initActivity = null;
	}

	public void setShareData(ShareData shareData) {
		this.shareData = shareData;
	}

	public void addListeners(YtShareListener listener) {
		listeners.add(listener);
	}

	public void setScreencapVisible(boolean visible) {
		this.screencapVisible = visible;
	}

	public void setTemplateType(int templateType) {
		this.templateType = templateType;
	}

	public void setHasAct(boolean hasAct) {
		this.hasAct = hasAct;
	}

	public void show() {
		lastShown = this;
	}
}
