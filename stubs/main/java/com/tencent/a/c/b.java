package com.tencent.a.c;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Stand-in for the Tencent SDK date helper: a date format for a pattern. */
public class b {
	public static SimpleDateFormat a(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US);
	}
}
