/*
 * Submits an SMS validation code and a user id to the bank-card binding endpoint and reports the
 * outcome. The server's message is toasted for OK and non-OK statuses alike. Only an OK status
 * also sends BINDING_BANKCARD_SUCCESS to the handler, as an empty message. A JSON read problem is
 * logged and produces neither a toast nor a handler message.
 */
package com.example.ryw.biz;

import android.os.Handler;

import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.HttpUtils;
import com.example.ryw.utils.LogUtil;
import com.example.ryw.utils.ToastManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessBandingBankcard {
	private String smsCode;
	private String userId;
	private Handler handler;
	private ToastManager tm;

	/**
	 * The constructor takes smsCode before userId; both are plain strings, so swapping them still
	 * compiles.
	 */
	public ProcessBandingBankcard(String smsCode, String userId,
			ToastManager tm, Handler handler) {
		this.userId = userId;
		this.smsCode = smsCode;
		this.tm = tm;
		this.handler = handler;
	}

	public void processBandingBankcard() {
		String url = AppConfig.HOST + AppConfig.url_bindBank;
		AsyncHttpClient client = HttpUtils.getClient();
		HttpUtils.addHeader();
		RequestParams params = new RequestParams();
		// The form keys are validCode and userId, posted as they are.
		params.add("validCode", smsCode);
		params.add("userId", userId);
		client.post(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {

				LogUtil.i("wupeng=1");
				try {
					// message is read before status. If either key is missing, the JSONException
					// skips both the toast and the handler message.
					String msg = response.getString("message");
					String status = response.getString("status");
					if (status.equalsIgnoreCase("OK")) {
						tm.makeToast(msg);
						handler.sendEmptyMessage(Constant.BINDING_BANKCARD_SUCCESS);
					} else {
						tm.makeToast(msg);
					}
				} catch (JSONException e) {
					ExceptionUtil.e(e);
				}

				super.onSuccess(statusCode, headers, response);
			}

			// Only a non-JSON error body shows this fixed toast; a failure with no body or a JSON
			// body reaches another onFailure overload. Nothing is sent to the handler.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {

				super.onFailure(statusCode, headers, responseString, throwable);
				tm.makeToast("获取验证码失败");

			}

		});

	}

}
