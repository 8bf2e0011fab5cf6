/*
 * Loads a text entry selected by an alias and shows it, rendered from HTML, in the given TextView.
 */
package com.example.ryw.biz;

import android.text.Html;
import android.widget.TextView;

import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class ProcessFaq {
	private String type;
	private TextView show;

	public ProcessFaq(TextView show, String type) {
		this.show = show;
		this.type = type;
	}

	public void processFaq() {
		String url = AppConfig.HOST + AppConfig.url_news_postmessage;
		AsyncHttpClient client = HttpUtils.getClient();
		HttpUtils.addHeader();
		RequestParams params = new RequestParams();
		params.add("alias", type);
		client.post(url, params, new JsonHttpResponseHandler() {
			private String content;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {

				super.onSuccess(statusCode, headers, response);
				try {
					// optString returns an empty string for a missing key, so a reply without
					// content or status throws nothing here. Without a status the OK check fails
					// and the TextView keeps its previous text.
					content = response.optString("content");
					String status = response.optString("status");
					if (status.equalsIgnoreCase("OK")) {
						// Html.fromHtml turns markup in content into styled text, and this
						// response callback sets it on the view directly.
						show.setText(Html.fromHtml(content));
					}
				} catch (Exception e) {
					ExceptionUtil.e(e);
				}

			}
		});
	}
}
