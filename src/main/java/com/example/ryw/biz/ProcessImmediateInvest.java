/*
 * Starts an immediate investment by posting the user id, the amount and the chosen bank-account
 * id, then reports the server's answer. An OK status sends IMMEDIATE_INVEST_SUCCESS to the handler
 * as an empty message. The server message is toasted afterwards for every response whose keys were
 * read.
 */
package com.example.ryw.biz;

import android.os.Handler;
import android.util.Log;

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
import org.json.JSONObject;

public class ProcessImmediateInvest {
	/**
	 * amount is sent as a string, unchanged; no parsing or range check happens here.
	 */
	private String  amount, bankId;
	private String url;
	private String userId;
	private Handler handler;
	private ToastManager tm;

	public ProcessImmediateInvest(ToastManager tm, String userId,
			String amount, String bankId, Handler handler) {
		this.handler = handler;
		this.userId = userId;
		this.amount = amount;
		this.bankId = bankId;
		this.handler = handler;
		this.tm = tm;
	}

	public void processImmediateInvest() {
		url = AppConfig.HOST + AppConfig.url_immediate_invest;
		AsyncHttpClient client = HttpUtils.getClient();
		HttpUtils.addHeader();
		RequestParams params = new RequestParams();
		params.add("userId", userId);
		params.add("amount", amount);
		// The key acountBankId goes on the wire exactly as spelled, so editing it changes the
		// request field name.
		params.add("acountBankId", bankId);
		client.post(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {

				super.onSuccess(statusCode, headers, response);
				Log.e("response:", response.toString());
				try {
					String msg = response.getString("message");
					String status = response.getString("status");
					LogUtil.i("weiyanz=" + status);
					// A non-OK status sends no handler message, so the toast below is the only
					// feedback. If message or status is missing, the exception is logged and
					// neither the toast nor the message happens.
					if (status.equalsIgnoreCase("OK")) {
						handler.sendEmptyMessage(Constant.IMMEDIATE_INVEST_SUCCESS);
					}
					tm.makeToast(msg);
				} catch (Exception e) {
					ExceptionUtil.e(e);
				}

			}
		});
	}
}
