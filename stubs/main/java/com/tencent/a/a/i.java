package com.tencent.a.a;

import java.io.File;
import java.io.FileFilter;

/** Stand-in for the Tencent SDK log files' filter of the day directories under the log directory. */
public class i implements FileFilter {
	public boolean accept(File file) {
		return file.isDirectory();
	}
}
