package com.tencent.b.b;

/**
 * Stand-in for the licence check's tables of the Tencent SDK. The licence check stays in force:
 * serials and licences are all refused, and no key, table or alphabet is held here.
 */
final class s {
	static final String a = "";
	static final int[] b = new int[0];

	static int a(char ch) {
		return ch;
	}

	static boolean a(String serial) {
		return false;
	}

	static boolean b(String licence) {
		return false;
	}
}
