/*
 * Reloads the current user's profile by id and replaces the shared cached user with the server's
 * copy. A status of OK is parsed with Gson into LoginInfo. A non-null content user replaces the
 * single entry in Constant.userInfoList, and GETUSERMESSAGE is sent even when the content was
 * null.
 */
package com.example.ryw.biz;

import android.os.Handler;
import android.os.Message;

import com.example.ryw.entity.LoginInfo;
import com.example.ryw.entity.User;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.HttpUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/*
 * 处理个人信息
 */
public class ProcessUserInfo {

	private Handler handler;
	private Gson gson = new Gson();

	public ProcessUserInfo(Handler handler) {
		this.handler = handler;
	}

	public void processUserInfo() {
		String url = AppConfig.HOST + AppConfig.url_user;
		AsyncHttpClient client = HttpUtils.getClient();
		HttpUtils.addHeader();
		RequestParams params = new RequestParams();
		// Constant.userInfoList must hold at least one user; an empty list throws here before any
		// request goes out.
		params.put("user.id", Constant.userInfoList.get(0).getId());
		client.post(url, params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				// This status check is case-sensitive, unlike the checks in the sibling classes.
				if (response.optString("status").equals("OK")) {
					LoginInfo info = gson.fromJson(response.toString(), LoginInfo.class);
					User user = info.getContent();
					if (user != null) {
						Constant.userInfoList.clear();
						Constant.userInfoList.add(user);
					}
					Message msg = handler.obtainMessage(Constant.GETUSERMESSAGE);
					handler.sendMessage(msg);
				}
				super.onSuccess(statusCode, headers, response);
			}
		});
	}
}
