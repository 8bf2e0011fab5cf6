package com.tencent.a.a;

import java.io.File;
import java.util.Comparator;

/** Stand-in for the Tencent SDK log files' order: ascending by file number. */
public class k implements Comparator<File> {
	public k(h files) {
	}

	public int compare(File first, File second) {
		return Integer.compare(h.f(first), h.f(second));
	}
}
