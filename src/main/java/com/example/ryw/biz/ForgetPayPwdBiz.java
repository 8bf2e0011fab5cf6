/*
 * Sends an SMS code and the cardno value to the pay-password recovery endpoint and reports the
 * result. forget posts them as phoneCode and certNo to AppConfig.url_findPayPwd. An OK status
 * sends Constant.FINDPAYYPWD_SUCCESS to the handler. Otherwise the server's message is shown as a
 * toast.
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

public class ForgetPayPwdBiz {

	private Handler handler;
	private String cardno;
	private String code;
	private ToastManager tm;
	private AsyncHttpClient client;
	private String pwd;
	private String phone;

	/**
	 * forget reads only handler, tm, cardno and code, and all four are set here.
	 */
	public ForgetPayPwdBiz(Handler handler, ToastManager tm, String cardno,
			String code) {
		this.handler = handler;
		this.tm = tm;
		this.cardno = cardno;
		this.code = code;
	}

	public void forget() {

		String url = AppConfig.HOST + AppConfig.url_findPayPwd;

		AsyncHttpClient client = HttpUtils.getClient();
		HttpUtils.addHeader();

		RequestParams params = new RequestParams();
		params.add("phoneCode", code);
		params.add("certNo", cardno);
		client.post(url, params, new JsonHttpResponseHandler() {

			private String msg;
			private String status;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					status = response.getString("status");
					if (status.equalsIgnoreCase("OK")) {

						handler.sendEmptyMessage(Constant.FINDPAYYPWD_SUCCESS);

					} else {
						// "message" is read only on the failure path, so an OK reply without it
						// still succeeds, while a failing reply without it throws and is only
						// logged.
						msg = response.getString("message");
						tm.makeToast(msg);
					}

				} catch (Exception e) {
					ExceptionUtil.e(e);
				}

			}

		});

	}
}
