/*
 * Submits registration details to the register endpoint and reports the outcome through a Handler.
 * A status of OK, compared without regard to case, sends REGISTER_SUCCESS; any other status shows
 * the server message as a toast and sends FAILURE. Only onSuccess is overridden, so a request that
 * fails at the HTTP level never reaches the handler.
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

public class ProcessRegister {

	private String username;
	private String password;
	private String phone;
	private String invite;
	private String phoneCode;
	private ToastManager tm;
	private Handler handler;

	public ProcessRegister(String username, String password, String phone,
			String invite, String phoneCode, ToastManager tm, Handler handler) {
		this.username = username;
		this.password = password;
		this.phone = phone;
		this.invite = invite;
		this.phoneCode = phoneCode;
		this.tm = tm;
		this.handler = handler;
	}

	public void register() {
		String url = AppConfig.HOST + AppConfig.url_register;
		AsyncHttpClient client = HttpUtils.getClient();
		HttpUtils.addHeader();
		RequestParams params = new RequestParams();
		// The account fields carry the user. prefix, while invite and phoneCode are sent as
		// top-level parameters.
		params.add("user.username", username);
		params.add("user.password", password);
		params.add("user.phone", phone);
		params.add("invite", invite);
		params.add("phoneCode", phoneCode);
		client.post(url, params, new JsonHttpResponseHandler() {
			private String msg;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					// optString returns an empty string for a missing key rather than throwing, so
					// a reply without status falls into the failure branch, and one without
					// message shows an empty toast.
					msg=response.optString("message");
					if (response.optString("status").equalsIgnoreCase("OK")) {
						handler.sendEmptyMessage(Constant.REGISTER_SUCCESS);
					} else {
						tm.makeToast(msg);
						handler.sendEmptyMessage(Constant.FAILURE);
					}
				} catch (Exception e) {
					ExceptionUtil.e(e);
				}
			}
		});
	}

}
