/*
 * Sends a user's pay password and validation code to the second immediate-invest endpoint and
 * reports the result. The server message is toasted first. The handler then gets
 * IMMEDIATE_INVEST_SUCCESS_SECOND on an OK status, or FAILURE for any other status, always as an
 * empty message.
 */
package com.example.ryw.biz;

import android.os.Handler;
import android.util.Log;

import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.HttpUtils;
import com.example.ryw.utils.ToastManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class ProcessImmediateInvestSecond {

	private String userId;
	private String validCode;
	private String payPassword;
	private Handler handler;
	private ToastManager tm;

	/**
	 * The argument order is tm, userId, payPassword, validCode, handler. payPassword and validCode
	 * are both plain strings, so swapping them compiles without complaint.
	 */
	public ProcessImmediateInvestSecond(ToastManager tm, String userId,
			String payPassword, String validCode, Handler handler) {
		this.handler = handler;
		this.userId = userId;
		this.payPassword = payPassword;
		this.validCode = validCode;
		this.tm = tm;
	}

	public void processImmediateInvestSecond() {
		String url = AppConfig.HOST + AppConfig.url_immediate_invest_second;
		AsyncHttpClient client = HttpUtils.getClient();
		HttpUtils.addHeader();
		RequestParams params = new RequestParams();
		params.add("userId", userId);
		params.add("payPassword", payPassword);
		params.add("validCode", validCode);
		client.post(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {

				super.onSuccess(statusCode, headers, response);
				Log.e("response:", response.toString());
				try {
					String msg = response.getString("message");
					String status = response.getString("status");
					// The toast comes before the status check, so the user sees the server message
					// whichever outcome the handler then receives.
					tm.makeToast(msg);
					if (status.equalsIgnoreCase("OK")) {
						handler.sendEmptyMessage(Constant.IMMEDIATE_INVEST_SUCCESS_SECOND);
					} else {
						handler.sendEmptyMessage(Constant.FAILURE);
					}

				} catch (Exception e) {
					ExceptionUtil.e(e);
				}
			}
		});
	}
}
