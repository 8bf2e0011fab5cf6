package cn.bidaround.ytcore.data;

/** Stand-in for the YouTui share SDK's share target (a share service). */
public class YtPlatform {
	private String name;

	public String getName() {
		return name;
	}
}
