package cn.bidaround.ytcore.util;

import java.io.File;

/** Stand-in for the YouTui share SDK's helper (a share service): deletes a local share image. */
public class HttpUtils {
	public static void deleteImage(String path) {
		if (path != null && !path.contains("://"))
			new File(path).delete();
	}
}
