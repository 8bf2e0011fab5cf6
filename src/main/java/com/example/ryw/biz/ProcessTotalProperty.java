/*
 * Requests the account property summary and forwards five string figures to a Handler in a Bundle
 * under the SUCCESS code. Only a status of OK, compared without regard to case, produces a
 * message. Any other status, a parse error or an HTTP failure sends nothing, so the receiver gets
 * no reply in those cases.
 */
package com.example.ryw.biz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.HttpUtils;
import com.example.ryw.utils.ToastManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class ProcessTotalProperty {

	private ToastManager tm;
	private Handler handler;

	public ProcessTotalProperty(ToastManager tm, Handler handler) {
		this.tm = tm;
		this.handler = handler;
	}

	public void processTotalProperty() {
		String url = AppConfig.HOST + AppConfig.url_useraccount_property;
		AsyncHttpClient client = HttpUtils.getClient();
		HttpUtils.addHeader();
		client.post(url, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					if (response.getString("status").equalsIgnoreCase("OK")) {
						JSONObject content = response.getJSONObject("content");
						String rate = content.getString("rate");
						String rateExp = content.getString("rateExp");
						// The JSON keys end in an underscore while the Bundle keys drop it, so
						// readers of the message look up totalAccount, activeAccount and
						// totalAccountExp.
						String totalAccount = content
								.getString("totalAccount_");
						String activeAccount = content
								.getString("activeAccount_");
						String totalAccountExp = content
								.getString("totalAccountExp_");
						Bundle bundle = new Bundle();
						bundle.putString("rate", rate);
						bundle.putString("rateExp", rateExp);
						bundle.putString("totalAccount", totalAccount);
						bundle.putString("activeAccount", activeAccount);
						bundle.putString("totalAccountExp", totalAccountExp);
						// obtainMessage binds the message to this handler, so sendMessage delivers
						// it, with the bundle attached, on the handler's thread.
						Message message = handler.obtainMessage(Constant.SUCCESS);
						message.setData(bundle);
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					ExceptionUtil.e(e);
				}
			}
		});
	}

}
