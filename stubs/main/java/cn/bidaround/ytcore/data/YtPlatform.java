package cn.bidaround.ytcore.data;

/** Stand-in for the YouTui share SDK's share target (a share service). */
public class YtPlatform {
	private final String name;

	public YtPlatform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
