/*
 * Fetches the user's total-income detail list from the server and loads it into the adapter passed
 * at construction. accumulate posts with no parameters after HttpUtils.addHeader. On an OK reply,
 * the response handler parses the whole JSON with Gson into AccumulateBase, replaces the adapter
 * data and refreshes it. If the list is empty it also sends message code 17 to the handler. Only
 * an OK status touches the adapter.
 */
package com.example.ryw.biz;

import android.os.Handler;

import com.example.ryw.adapter.AccumulatedEarningssAdapter;
import com.example.ryw.entity.AccumulateBase;
import com.example.ryw.entity.Accumulated;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.HttpUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class AccumulatedEarningssBiz {

	private AsyncHttpClient client;
	private Gson gson;
	private AccumulatedEarningssAdapter adapter;
	private Handler handler;

	public AccumulatedEarningssBiz(Handler handler,
			AccumulatedEarningssAdapter adapter) {

		this.adapter = adapter;
		this.handler = handler;
		gson = new Gson();
	}

	public void accumulate(final List<Accumulated> lists) {

		String url = AppConfig.HOST + "/user-account/expTotalIncomeDeatil";

		client = HttpUtils.getClient();
		HttpUtils.addHeader();
		client.post(url, new JsonHttpResponseHandler() {

			private AccumulateBase fromJson;
			private String status;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					status = response.getString("status");
					// The check ignores case, so "ok" also counts as success; any other status
					// does nothing at all.
					if (status.equalsIgnoreCase("OK")) {
						fromJson = gson.fromJson(response.toString(),
								AccumulateBase.class);
						List<Accumulated> content = fromJson.getContent();
						adapter.setData(content);
						adapter.notifyDataSetChanged();
						// A null content list makes size() throw here, after the adapter was
						// already given null; the catch below logs it.
						if (content.size() == 0) {
							handler.sendEmptyMessage(17);
						}
					}
				} catch (Exception e) {
					// Catches any exception, including a missing "status" key or a Gson parse
					// error, and only logs it; the caller gets no signal.
					ExceptionUtil.e(e);
				}

			}
		});

	}
}
