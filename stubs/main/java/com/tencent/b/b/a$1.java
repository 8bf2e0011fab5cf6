package com.tencent.b.b;

/** Stand-in for the Tencent SDK licence check's pair test: refuses every serial and licence. */
final class a$1 {
	a$1(a verifier, byte unused) {
	}

	boolean a(String serial, String licence) {
		return false;
	}
}
