package com.tencent.a.a;

import java.io.File;
import java.io.FileFilter;

/** Stand-in for the Tencent SDK log files' filter of a day's numbered log files (e.g. 1.log). */
public class j implements FileFilter {
	private final h files;

	public j(h files) {
		this.files = files;
	}

	public boolean accept(File file) {
		return file.isFile() && file.getName().endsWith(files.j()) && h.f(file) >= 0;
	}
}
