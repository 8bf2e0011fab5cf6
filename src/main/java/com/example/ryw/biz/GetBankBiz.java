/*
 * Loads the current user's bank cards into the shared list Constant.userBank. getBank posts the id
 * of the first entry of Constant.userInfoList to AppConfig.url_cashDirect. On any parsed reply
 * userBank is cleared. On an OK status the reply is parsed by Gson into UserBankInfo, its content
 * is copied into userBank, and Constant.SUCCESS is sent to the handler.
 */
package com.example.ryw.biz;

import android.os.Handler;
import android.os.Message;

import com.example.ryw.entity.BankEntity;
import com.example.ryw.entity.UserBankInfo;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.HttpUtils;
import com.example.ryw.utils.ToastManager;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class GetBankBiz {

	private Handler handler;
	private ToastManager tm;
	private AsyncHttpClient client;
	private Gson gson;

	public GetBankBiz(Handler handler, ToastManager tm) {
		this.handler = handler;
		this.tm = tm;
		gson = new Gson();
	}

	public void getBank() {

		String url = AppConfig.HOST + AppConfig.url_cashDirect;

		client = HttpUtils.getClient();
		HttpUtils.addHeader();
		RequestParams params = new RequestParams();
		// get(0) requires Constant.userInfoList to hold at least one user; an empty list throws
		// here, before any request is sent.
		params.put("userId", Constant.userInfoList.get(0).getId());
		client.post(url, params, new JsonHttpResponseHandler() {

			private Message message;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				try {
					String status = response.getString("status");
					// Cleared before the status check, so a non-OK reply leaves userBank empty
					// rather than stale, and only an OK reply refills it.
					Constant.userBank.clear();
					if (status.equalsIgnoreCase("OK")) {

						UserBankInfo fromJson = gson.fromJson(
								response.toString(), UserBankInfo.class);
						List<BankEntity> content = fromJson.getContent();
						// A null content list makes this loop throw; the catch logs it, userBank
						// stays empty and no SUCCESS message is sent.
						for (BankEntity entity : content) {
							Constant.userBank.add(entity);
						}
						message = handler
								.obtainMessage(Constant.SUCCESS);
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					ExceptionUtil.e(e);
				}

			}

		});

	}
}
