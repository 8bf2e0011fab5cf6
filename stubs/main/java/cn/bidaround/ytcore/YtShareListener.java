package cn.bidaround.ytcore;

import cn.bidaround.ytcore.data.YtPlatform;

/** Stand-in for the YouTui share SDK's share callbacks (a share service). */
public interface YtShareListener {
	void onSuccess(YtPlatform platform, String result);

	void onPreShare(YtPlatform platform);

	void onError(YtPlatform platform, String error);

	void onCancel(YtPlatform platform);
}
