/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lower-case hex characters.
 */
package com.example.ryw.utils;

import java.security.MessageDigest;

/**
 * MD5 of passwords as the server expects them: lower-case hex of the UTF-8 bytes.
 */
public class StringToMD5 {

	/** Salt shared with the server for the login token. */
	public static String SECURITY_TOKEN = "ryw_security_token";

	public static String stringToMD5(String string) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				// Masking with 0xff turns a negative byte such as -1 into 255, printed as ff; %02x
				// pads small values, so 10 becomes 0a.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			ExceptionUtil.e(e);
			return null;
		}
	}
}
