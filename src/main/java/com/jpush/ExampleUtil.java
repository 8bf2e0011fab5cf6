/*
 * Reports a string as empty when it is null, or empty or blank after trim.
 */
package com.jpush;

/**
 * Helpers for the push messages.
 */
public class ExampleUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
