/*
 * Loads a list of posts into a DiscoverAdapter, each post carrying a title, logo URL and id, from
 * AppConfig.url_news_aboutUs. image posts flag "1" only when the type is "aboutUs". On an OK
 * status it clears the caller's list and turns each element of content.posts into a HashMap tagged
 * with this instance's type. It then sets the list on the adapter and refreshes it. Non-OK replies
 * leave both the list and the adapter as they were.
 */
package com.example.ryw.biz;

import com.example.ryw.adapter.DiscoverAdapter;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.HttpUtils;
import com.example.ryw.utils.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageBiz {

	private String type;
	DiscoverAdapter adapter;

	public ImageBiz(String type, DiscoverAdapter adapter) {
		this.type = type;
		this.adapter = adapter;
	}

	public void image(final ArrayList<HashMap<String, Object>> list) {

		String url = AppConfig.HOST + AppConfig.url_news_aboutUs;

		AsyncHttpClient client = HttpUtils.getClient();
		HttpUtils.addHeader();
		RequestParams params = new RequestParams();
		// For any other type the request carries no parameters.
		if (type.equals("aboutUs")) {
			params.put("flag", "1");
		}
		client.post(url, params, new JsonHttpResponseHandler() {

			private String status;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				try {
					status = response.getString("status");
					LogUtil.i("jdoe_status=" + status);
					if (status.equalsIgnoreCase("OK")) {
						// Cleared before parsing, so a reply that fails mid-array leaves the list
						// holding only the posts parsed so far, and the adapter is not notified.
						list.clear();
						JSONObject jsonobject = response
								.getJSONObject("content");
						JSONArray jsonArray = jsonobject.getJSONArray("posts");

						for (int i = 0; i < jsonArray.length(); i++) {
							HashMap<String, Object> map = new HashMap<String, Object>();

							JSONObject jsonObject = jsonArray
									.getJSONObject(i);
							String title = jsonObject.getString("title");
							String imageurl = jsonObject.getString("siteLogo");
							// getInt throws for a non-numeric id; the id is stored as an Integer
							// box.
							int id = jsonObject.getInt("id");
							map.put("title", title);
							// Every map gets the same type value, the one passed to the
							// constructor.
							map.put("type", type);
							map.put("id", id);
							map.put("siteLogo", imageurl);
							list.add(map);

						}
						LogUtil.i("jdoe_status=" + list.size());

						adapter.setData(list);
						adapter.notifyDataSetChanged();

					}
				} catch (JSONException e) {
					ExceptionUtil.e(e);
				}
			}

		});

	}
}
