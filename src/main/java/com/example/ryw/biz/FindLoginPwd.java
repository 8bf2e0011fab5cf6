/*
 * Sends a phone number and SMS code to the login-password recovery endpoint and reports the
 * outcome. findloginPwd posts phone and phoneCode to AppConfig.url_findPwd. An OK status sends
 * Constant.FINDPWD_SUCCESS to the handler without any toast. Any other status shows the server's
 * message as a toast.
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

public class FindLoginPwd {

	private String phone;
	private String code;
	private Handler handler;
	private ToastManager tm;

	public FindLoginPwd(String phone, String code, Handler handler,
			ToastManager tm) {
		super();
		this.phone = phone;
		this.code = code;
		this.handler = handler;
		this.tm = tm;
	}

	public void findloginPwd() {

		String url = AppConfig.HOST + AppConfig.url_findPwd;

		AsyncHttpClient client = HttpUtils.getClient();
		HttpUtils.addHeader();
		RequestParams params = new RequestParams();
		params.add("phone", phone);
		// The code travels under the key phoneCode, not code.
		params.add("phoneCode", code);
		client.post(url, params, new JsonHttpResponseHandler() {

			private String msg;
			private String status;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					status = response.getString("status");
					// Read before the status check, so a reply missing "message" throws even when
					// the status is OK; the success message is then never sent.
					msg = response.getString("message");
					if (status.equalsIgnoreCase("OK")) {

						handler.sendEmptyMessage(Constant.FINDPWD_SUCCESS);

					} else {
						tm.makeToast(msg);
					}

				} catch (Exception e) {
					ExceptionUtil.e(e);
				}

			}
		});

	}
}
