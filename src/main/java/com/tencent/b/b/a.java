/*
 * Verifies a serial and licence pair through a single shared instance. a(serial, licence) requires
 * both s checks and the a$1 check to pass. It then runs a table-driven checksum over the licence's
 * first 27 characters. Characters 27 and 28 must equal the s.a characters picked by the checksum's
 * low five bits and its next five bits.
 */
package com.tencent.b.b;

/**
 * 验证函数
 */
public final class a {

	private static a a_30 = null;
	
	private a() {
		super();
	}

	// Mixes the sum of the character codes with the string length
	static int access$3800(a verifier, String key) {
		int length = key.length();
		int sum = 0;
		for (int index = 0; index < length; index++) {
			sum += s.a(key.charAt(index));
		}
		// + binds tighter than ^, so this is ((length << 7) + length) ^ sum. For length 2 and sum
		// 10 that is 258 ^ 10 = 264.
		return (length << 7) + length ^ sum;
	}

	public synchronized static a a() {
		// The class lock ensures only one instance is ever created, even when several threads call
		// this at once.
		if (a_30 == null) {
			a_30 = new a();
		}
		return a_30;
	}
	
	public final boolean a(String serial, String licence) {
		boolean result = false;

		if(s.a(serial) && s.b(licence)){
			
			a$1 checker = new a$1(this, (byte) 0);
			if (checker.a(serial, licence)) {
				int i = 0;
				
				// Checksum over the first 27 characters, compared with characters 27 and 28
				for (int j = 0; j < 27; j++)
					i = s.b[(i ^ s.a(licence.charAt(j))) & 0xff] ^ i >> 8 & 0xff;
				
				boolean match = false;

				// Masking with 0x1f keeps each index in the range 0 to 31.
				if (licence.charAt(27) == s.a.charAt(i & 0x1f)) {

					match = false;
					if (licence.charAt(28) == s.a.charAt(0x1f & (i >> 5))) {
						match = true;
					}

					if (match) {
						result = true;
					}
				}
			}
		}
		return result;
	}

}
