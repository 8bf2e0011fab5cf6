package com.tencent.a.c;

import java.io.File;

/** Stand-in for the Tencent SDK file helper: deletes a directory with everything in it. */
public class a {
	public static boolean a(File dir) {
		File[] children = dir.listFiles();
		if (children != null)
			for (File child : children)
				a(child);
		return dir.delete();
	}
}
