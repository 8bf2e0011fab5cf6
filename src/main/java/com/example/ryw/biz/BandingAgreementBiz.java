/*
 * Loads an HTML text from the server for a given alias and shows it in a TextView. agreement posts
 * the alias to /news/postMessage. On an OK status, the "content" string is rendered with
 * Html.fromHtml and set on the view held since construction. Other statuses leave the view's text
 * unchanged.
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
import org.json.JSONException;
import org.json.JSONObject;

public class BandingAgreementBiz {

	private TextView agreement;
	private String alias;

	public BandingAgreementBiz(TextView agreement, String alias) {
		this.agreement = agreement;
		this.alias = alias;
	}

	public void agreement() {
		String url = AppConfig.HOST + "/news/postMessage";

		AsyncHttpClient client = HttpUtils.getClient();
		HttpUtils.addHeader();
		RequestParams params = new RequestParams();
		params.add("alias", alias);
		client.post(url, params, new JsonHttpResponseHandler() {

			private String status;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					status = response.getString("status");
					if (status.equalsIgnoreCase("OK")) {
						// getString throws JSONException if "content" is missing; the catch only
						// logs it, so the view keeps its old text.
						String content = response.getString("content");
						agreement.setText(Html.fromHtml(content));

					}
				} catch (JSONException e) {
					ExceptionUtil.e(e);
				}

			}
		});
	}
}
