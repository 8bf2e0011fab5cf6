/*
 * Sends a new payment password to the server and reports the result through a Handler. On an OK
 * status the password itself travels in the obj of the SETPSYPWD_SUCCESS message; otherwise
 * FAILURE is sent.
 */
package com.example.ryw.biz;

import android.os.Handler;
import android.os.Message;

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

/*
 * 设置支付密码
 */
public class SetPayPwdBiz {

	private Handler handler;
	private String psyPwd;
	private ToastManager tm;

	public SetPayPwdBiz(String psyPwd, Handler handler, ToastManager tm) {
		this.psyPwd = psyPwd;
		this.handler = handler;
		this.tm = tm;
	}

	public void setPayPwd() {
		String url = AppConfig.HOST + AppConfig.url_setPayPwd;
		AsyncHttpClient client = HttpUtils.getClient();
		HttpUtils.addHeader();
		RequestParams params = new RequestParams();
		params.add("user.payPassword", psyPwd);
		client.post(url, params, new JsonHttpResponseHandler() {
			private String status;
			private String msg;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				try {
					status = response.getString("status");
					// Both keys are read before branching, so a reply missing either one throws,
					// and neither a handler message nor a toast follows.
					msg = response.getString("message");
					if (status.equalsIgnoreCase("OK")) {
						Message message = handler.obtainMessage(Constant.SETPSYPWD_SUCCESS);
						// obj carries the plain password string that was passed to the
						// constructor.
						message.obj = psyPwd;
						handler.sendMessage(message);
					} else {
						handler.sendEmptyMessage(Constant.FAILURE);
					}

					// The server message is shown as a toast on success as well as on failure.
					tm.makeToast(msg);
				} catch (Exception e) {
					ExceptionUtil.e(e);
				}
			}
		});
	}

}
