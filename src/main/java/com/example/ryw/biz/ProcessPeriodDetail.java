/*
 * Requests the current period's summary with no form fields and passes it to the handler as a map.
 * On an OK status, userHas, rate, purchase and qishu are copied as strings and total as a Double.
 * The map is then sent with what set to GET_PERIOD_DETAIL_SUCCESS. A non-OK status or any read
 * error sends nothing.
 */
package com.example.ryw.biz;

import android.os.Handler;
import android.os.Message;

import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.HttpUtils;
import com.example.ryw.utils.ToastManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

public class ProcessPeriodDetail {
	private ToastManager tm;
	private Handler handler;

	public ProcessPeriodDetail(ToastManager tm, Handler handler) {
		this.tm = tm;
		this.handler = handler;
	}

	public void processPeriodDetail() {
		String url = AppConfig.HOST + AppConfig.url_period_detail;
		AsyncHttpClient client = HttpUtils.getClient();
		HttpUtils.addHeader();
		RequestParams params = new RequestParams();
		// params is empty, so the post carries no form fields.
		client.post(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {

				super.onSuccess(statusCode, headers, response);
				try {
					String status = response.getString("status");
					if (status.equalsIgnoreCase("OK")) {
						JSONObject content = response.getJSONObject("content");
						String userHas = content.getString("userHas");
						// total is the only value parsed as a number. rate and the other fields
						// stay strings, so the receiver must not cast them to Double.
						double total = content.getDouble("total");
						String rate = content.getString("rate");
						String purchase = content.getString("purchase");
						String qishu = content.getString("qishu");
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("userHas", userHas);
						map.put("total", total);
						map.put("rate", rate);
						map.put("purchase", purchase);
						map.put("qishu", qishu);
						Message message = handler.obtainMessage(Constant.GET_PERIOD_DETAIL_SUCCESS);
						message.obj = map;
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					// Any exception, including a missing content key, is only logged; the handler
					// is not told the request failed.
					ExceptionUtil.e(e);
				}
			}

		});
	}
}
