/*
 * Fetches one withdrawal record by its id and hands its fields to the handler. On an OK status,
 * addTime, endTime, money and status are copied from content into a Bundle and sent as a
 * Constant.SUCCESS message. Any other status, or any missing or mistyped field, sends nothing,
 * because the catch takes every Exception and only logs it.
 */
package com.example.ryw.biz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.HttpUtils;
import com.example.ryw.utils.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class WithrawDetailBiz {

	private Handler handler;
	private int id;

	public WithrawDetailBiz(Handler handler,int id) {
		this.handler = handler;
		this.id=id;
	}

	public void withrawDetail() {
		String url = AppConfig.HOST + "/user-account" + "/cash";
		AsyncHttpClient client = HttpUtils.getClient();

		HttpUtils.addHeader();

		RequestParams params = new RequestParams();
		// The record is chosen by the cashLog.id form field.
		params.put("cashLog.id", id);

		client.post(url, params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					String status = response.getString("status");
					LogUtil.i("withrawstatus="+status);
					if (status.equalsIgnoreCase("OK")) {
						JSONObject content = response.getJSONObject("content");
						String addTime = content.getString("addTime");
						String endTime = content.getString("endTime");
						double money = content.getDouble("money");
						int withrawStatus = content.getInt("status");
						Bundle bundle = new Bundle();
						bundle.putString("addTime", addTime);
						bundle.putString("endTime", endTime);
						// The record's own status travels under the key withrawStatus, which the
						// receiver must read by that name.
						bundle.putInt("withrawStatus", withrawStatus);
						bundle.putDouble("money", money);
						LogUtil.i("withrawcontent="+content);
						// obtainMessage ties the message to this handler, so sendMessage delivers
						// it to that same handler.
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
