/*
 * Posts the user's feedback text as l.content. An OK status sends Constant.SUCCESS to the handler,
 * and any other status shows the server's message as a toast with no handler message.
 */
package com.example.ryw.biz;

import android.os.Handler;

import com.example.ryw.TApplication;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.HttpUtils;
import com.example.ryw.utils.ToastManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈具体实现类
 * 
 * 
 */
public class YiJianBiz {

	private Handler handler;
	private ToastManager tm;
	private String content;

	/**
	 * 
	 * @param content类型为String
	 * @param handler类型为Handler
	 */
	public YiJianBiz(String content, Handler handler) {
		this.content = content;
		this.handler = handler;
		// The toast manager is built from TApplication.instance, so the application instance must
		// exist before this constructor runs.
		tm = new ToastManager(TApplication.instance);
	}

	public void yi() {
		String url = AppConfig.HOST + "/leave-word/publish";
		AsyncHttpClient client = HttpUtils.getClient();
		HttpUtils.addHeader();
		RequestParams params = new RequestParams();
		params.add("l.content", content);
		client.post(url, params, new JsonHttpResponseHandler() {

			// These fields live on the per-request response handler, so separate yi calls do not
			// share them.
			private String status;
			private String msg;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					status = response.getString("status");
					// message is read even on success, so an OK reply without it throws and sends
					// no SUCCESS.
					msg = response.getString("message");
					if (status.equalsIgnoreCase("OK")) {
						handler.sendEmptyMessage(Constant.SUCCESS);
					} else {
						tm.makeToast(msg);
					}

				} catch (JSONException e) {
					ExceptionUtil.e(e);
				}
			}
		});
	}
}
