/*
 * Posts a request to the news message endpoint and renders the returned HTML content into the
 * supplied TextView. The request carries an alias of company only when the type matches it;
 * otherwise it goes out with no parameters.
 */
package com.example.ryw.biz;

import android.text.Html;
import android.widget.TextView;

import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessProductIntroduce {

	private TextView contentTxt;
	private String type;

	public ProcessProductIntroduce(TextView contentTxt, String type) {
		this.contentTxt = contentTxt;
		this.type = type;
	}

	public void processProductIntroduce() {
		String url = AppConfig.HOST + "/news/postMessage";
		RequestParams params = new RequestParams();
		
		// The match ignores case, so "Company" also adds the alias; a null type throws here before
		// any request is made.
		if (type.equalsIgnoreCase("company")) {
			params.add("alias", "company");
		}
		AsyncHttpClient client = HttpUtils.getClient();
		HttpUtils.addHeader();
		client.post(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				try {
					String content = response.getString("content");
					contentTxt.setText(Html.fromHtml(content));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				super.onSuccess(statusCode, headers, response);
			}

		});
	}
}
