/*
 * Requests the borrow index summary and passes it to a Handler. borrow posts to /borrow/index with
 * no parameters. On an OK status it reads content.total as a string and content.rate as a double,
 * and packs both into a Bundle under those same keys. It sends the Bundle with
 * what=Constant.BORROW_SUCCESS, so the receiver must read "total" with getString and "rate" with
 * getDouble.
 */
package com.example.ryw.biz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BorrowIndexBiz {

	private Handler handler;
	private AsyncHttpClient client;

	public BorrowIndexBiz(Handler handler) {
		this.handler = handler;
	}

	public void borrow() {

		String url = AppConfig.HOST + "/borrow/index";

		client = HttpUtils.getClient();
		HttpUtils.addHeader();
		client.post(url, new JsonHttpResponseHandler() {

			private Message obtainMessage;
			private double rate;
			private String status;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					status = response.getString("status");
					if (status.equalsIgnoreCase("OK")) {
						JSONObject content = response.getJSONObject("content");
						String total = content.getString("total");
						// getDouble also accepts a numeric string such as "8.5" and converts it; a
						// non-numeric value throws and falls to the catch.
						rate = content.getDouble("rate");

						// obtainMessage takes a pooled Message already targeted at this handler,
						// so sendMessage delivers it on that handler's thread.
						obtainMessage = handler.obtainMessage();
						Bundle bundle = new Bundle();
						bundle.putString("total", total);
						bundle.putDouble("rate", rate);
						obtainMessage.setData(bundle);
						obtainMessage.what = Constant.BORROW_SUCCESS;
						handler.sendMessage(obtainMessage);

					}
				} catch (JSONException e) {
					// A missing key sends no message, just as a non-OK status does, so a screen
					// waiting for BORROW_SUCCESS simply hears nothing.
					ExceptionUtil.e(e);

				}

			}
		});

	}
}
