/*
 * Shares one static AsyncHttpClient among all requests. Headers set on it apply to every later
 * request, so addHeader must run again whenever the session id is set or cleared.
 */
package com.example.ryw.utils;

import com.loopj.android.http.AsyncHttpClient;

/**
 * The one AsyncHttpClient every request goes through.
 */
public class HttpUtils {

	private static AsyncHttpClient client = new AsyncHttpClient();

	public static AsyncHttpClient getClient() {
		return client;
	}

	/**
	 * Sends the session id taken at login as its cookie, or none once it is cleared.
	 */
	public static void addHeader() {
		if (Constant.JSESSIONID != null) {
			client.addHeader("Cookie", "JSESSIONID=" + Constant.JSESSIONID);
		} else {
			client.removeHeader("Cookie");
		}
	}
}
