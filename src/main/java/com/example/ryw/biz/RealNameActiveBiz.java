/*
 * Submits a real name and certificate number for identity activation and reports the result
 * through a Handler. A status of OK, compared without regard to case, sends
 * REALNAMEACTIVE_SUCCESS; otherwise the server message is shown as a toast and FAILURE is sent.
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

/*
 *实名激活
 */
public class RealNameActiveBiz {

	private Handler handler;
	private ToastManager tm;
	private String name;
	private AsyncHttpClient client;
	private RequestParams params;
	private String certNo;

	public RealNameActiveBiz(String name,String certNo,
			Handler handler, ToastManager tm) {
		this.name = name;
		this.certNo = certNo;
		this.handler = handler;
		this.tm = tm;
	}

	public void realName() {
		String url = AppConfig.HOST + AppConfig.url_realNameActive;
		// client and params are kept in fields, so each call to realName replaces the ones from
		// the previous call.
		client = HttpUtils.getClient();
		HttpUtils.addHeader();
		params = new RequestParams();
		params.add("user.realName", name);
		params.add("user.certNo", certNo);

		client.post(url, params, new JsonHttpResponseHandler() {
			private String status;
			private String msg;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// The submitted name is logged on every successful HTTP reply, whatever its
				// status.
				LogUtil.i("name=" + name);
				try {
					status = response.getString("status");
					// getString throws when message is absent, so even an OK reply without a
					// message sends nothing to the handler.
					msg = response.getString("message");
					if (status.equalsIgnoreCase("OK")) {
						handler.sendEmptyMessage(Constant.REALNAMEACTIVE_SUCCESS);
					} else {
						tm.makeToast(msg);
						handler.sendEmptyMessage(Constant.FAILURE);
					}

				} catch (JSONException e) {
					ExceptionUtil.e(e);
				}

			}
		});

	}
}
