package com.tencent.a.c.c;

/** Stand-in for the Tencent SDK bit helper: whether a log level is in a level mask. */
public class a {
	public static boolean a(int mask, int level) {
		return (mask & level) != 0;
	}
}
