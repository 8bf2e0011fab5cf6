/*
 * Loads one page of the user's investments, ten records at a time, using the static page counter
 * on WhichperiodActivity. Gson maps the reply to UserInvestInfo. Depending on type, the page is
 * either appended to the caller's list and shown through the adapter, or handed to the handler as
 * a message object. pageNum is read when the request is built but advanced only after a reply on
 * the append path, so a second call made before the first returns requests the same page.
 */
package com.example.ryw.biz;

import android.os.Handler;
import android.os.Message;

import com.example.ryw.adapter.UserInvestAdapter;
import com.example.ryw.entity.UserInvest;
import com.example.ryw.entity.UserInvestInfo;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.HttpUtils;
import com.example.ryw.utils.LogUtil;
import com.example.ryw.view.WhichperiodActivity;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessUserInvest {

	private UserInvestAdapter adapter;
	private Handler handler;
	private String type;
	private String pageSize;
	private List<UserInvest> lists;
	private AsyncHttpClient client;
	private Gson gson;

	public ProcessUserInvest(String type, UserInvestAdapter adapter,
			Handler handler, String pageSize, List<UserInvest> lists) {
		this.adapter = adapter;
		this.handler = handler;
		this.pageSize = pageSize;
		this.type = type;
		this.lists = lists;
		gson = new Gson();
	}

	public void processUserInvest() {
		String url = AppConfig.HOST + AppConfig.url_user_invest;
		client = HttpUtils.getClient();
		HttpUtils.addHeader();
		RequestParams params = new RequestParams();
		params.add("page.current", WhichperiodActivity.pageNum + "");
		// The page size is fixed at 10 here, and the append path below compares the page length
		// against the same 10 to detect the last page.
		params.add("page.size", 10 + "");
		LogUtil.i("WhichperiodActivity.pageNum)="+WhichperiodActivity.pageNum);
		client.post(url, params, new JsonHttpResponseHandler() {
			private Message msg;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					if (response.getString("status").equalsIgnoreCase("OK")) {
						List<UserInvest> content;
						// Gson fills only the fields that UserInvestInfo declares; content is null
						// when the reply lacks it, and both branches check for that.
						UserInvestInfo userInvestInfo=gson.fromJson(response.toString(), UserInvestInfo.class);
						content=userInvestInfo.getContent();						
					 // Any type other than "one" appends the page, if the reply has one, to the
					 // shared list. "one" passes the page to the handler in msg.obj instead, and
					 // only when the page is non-empty.
					 if (!type.equals("one") && content != null) {
							for (UserInvest userInvest : content) {
								lists.add(userInvest);
							}
							adapter.setData(lists);
							adapter.notifyDataSetChanged();
							// A short page, for example 7 records, sends what code 25, while a
							// full page of 10 does not; the counter advances in both cases.
							if (content.size() != 10) {
								handler.sendEmptyMessage(25);
							}
							++WhichperiodActivity.pageNum;
						} else {
							if (content != null && content.size() != 0) {
								msg = handler.obtainMessage(Constant.SUCCESS);
								msg.obj = content;
								handler.sendMessage(msg);
							}
						}
					}
				} catch (JSONException e) {
					ExceptionUtil.e(e);
				}
			}
		});
	}

}
