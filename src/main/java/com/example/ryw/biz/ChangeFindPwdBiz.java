/*
 * Submits a new password to the password-recovery change endpoint and reports the server's reply.
 * changeFindPwd posts newPwd to AppConfig.url_changeFindPwd. On an OK status it sends
 * Constant.CHANGEFINDPWD_SUCCESS to the handler. In every reply that parses, it also toasts the
 * server's "message".
 */
package com.example.ryw.biz;

import android.os.Handler;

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

public class ChangeFindPwdBiz {

	private Handler handler;
	private String newPwd;
	private ToastManager tm;

	public ChangeFindPwdBiz(String newPwd, Handler handler, ToastManager tm) {

		this.newPwd = newPwd;
		this.handler = handler;
		this.tm = tm;
	}

	public void changeFindPwd() {

		String url = AppConfig.HOST + AppConfig.url_changeFindPwd;

		AsyncHttpClient client = HttpUtils.getClient();
		HttpUtils.addHeader();
		RequestParams params = new RequestParams();
		params.add("newPwd", newPwd);
		client.post(url, params, new JsonHttpResponseHandler() {

			private String msg;
			private String status;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					status = response.getString("status");
					// "message" is read before the status check, so a reply without it throws
					// here; then neither the handler message nor the toast happens.
					msg = response.getString("message");
					if (status.equalsIgnoreCase("OK")) {

						handler.sendEmptyMessage(Constant.CHANGEFINDPWD_SUCCESS);

					}
					// Runs for OK and non-OK statuses alike; in the OK case it comes after the
					// handler message has been queued.
					tm.makeToast(msg);
				} catch (Exception e) {
					ExceptionUtil.e(e);
				}

			}
		});

	}
}
