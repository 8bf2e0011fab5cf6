/*
 * Fetches a list of banks and fills the caller's list for a BankMessageAdapter. getBankMessage
 * posts with no parameters to /pay/addCard. On an OK status each element of the "content" array
 * becomes a HashMap with keys bankName, bankCode, image, mark, dayMoney and singleMoney. Each map
 * is appended to the passed list, which is then set on the adapter and refreshed.
 */
package com.example.ryw.biz;

import com.example.ryw.adapter.BankMessageAdapter;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.HttpUtils;
import com.example.ryw.utils.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBankMessageBiz {

	private BankMessageAdapter adapter;

	public GetBankMessageBiz(BankMessageAdapter adapter) {

		this.adapter = adapter;
	}

	/**
	 * The list is appended to and never cleared, so calling twice with the same list shows every
	 * bank twice.
	 */
	public void getBankMessage(final List<HashMap<String, Object>> lists) {

		String url = AppConfig.HOST + "/pay/addCard";

		AsyncHttpClient client = HttpUtils.getClient();
		HttpUtils.addHeader();
		client.post(url, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				try {
					String status = response.getString("status");
					LogUtil.i("status=" + status);
					if (status.equalsIgnoreCase("OK")) {
						JSONArray jsonArray = response.getJSONArray("content");
						for (int i = 0; i < jsonArray.length(); i++) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							LogUtil.i("jsonObject=" + jsonObject);
							String bankname = jsonObject.getString("bankName");
							String bankcode = jsonObject.getString("bankCode");
							String imgurl = jsonObject.getString("image");
							String mark = jsonObject.getString("mark");
							// dayMoney and singleMoney are stored as Double boxes while the other
							// four values are Strings, so readers of the map must cast
							// accordingly.
							double daymoney = jsonObject.getDouble("dayMoney");
							double singlemoney = jsonObject
									.getDouble("singleMoney");

							map.put("bankName", bankname);
							map.put("bankCode", bankcode);
							map.put("image", imgurl);
							map.put("mark", mark);
							map.put("dayMoney", daymoney);
							map.put("singleMoney", singlemoney);
							lists.add(map);

						}
						adapter.setData(lists);
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					ExceptionUtil.e(e);
				}

			}

		});

	}
}
