/*
 * Requests one day's income breakdown for the dateTime string passed in and hands it to the
 * handler. On an OK status, eight numeric fields are read from content and copied into a HashMap
 * under the same keys. That map is sent as msg.obj with what set to EVERYDAY_INCOME_DETAIL. A
 * non-OK status, or any exception while reading, sends nothing and shows no toast.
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

public class ProcessEverydayIncomeDetail {
	private ToastManager tm;
	private Handler handler;
	/**
	 * Sent unchanged as the dateTime form field; no formatting or validation happens here.
	 */
	private String time;

	public ProcessEverydayIncomeDetail(ToastManager tm, Handler handler,
			String time) {
		this.tm = tm;
		this.handler = handler;
		this.time = time;
	}

	public void processEverydayIncomeDetail() {
		String url = AppConfig.HOST
				+ AppConfig.url_useraccount_day_incomedetail;
		AsyncHttpClient client = HttpUtils.getClient();
		HttpUtils.addHeader();
		RequestParams params = new RequestParams();
		params.put("dateTime", time);
		client.post(url, params, new JsonHttpResponseHandler() {
			private String msg;
			// These fields only hold values for one response and are overwritten on each onSuccess
			// call.
			private double currentCapital, currentInterest, currentEarnings,activityAward,
					activitiesEarnings,privilegesPrincipal,PrivilegesRate,PrivilegesIncome;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {

				super.onSuccess(statusCode, headers, response);
				try {
					String status = response.getString("status");
					if (status.equalsIgnoreCase("OK")) {
						JSONObject content = response
								.getJSONObject("content");
						// getDouble throws if a key is missing or not numeric. The broad catch
						// below then drops the whole result, so the handler never receives a
						// partial map.
						currentCapital = content.getDouble("currentCapital");
						currentInterest = content.getDouble("currentInterest");
						currentEarnings = content.getDouble("currentEarnings");
						activityAward=content.getDouble("activityAward");
						activitiesEarnings=content.getDouble("activitiesEarnings");
						privilegesPrincipal=content.getDouble("privilegesPrincipal");
						// Keys are case-sensitive. PrivilegesRate and PrivilegesIncome start with
						// a capital letter, unlike the others, in both the response and the map.
						PrivilegesRate=content.getDouble("PrivilegesRate");
						PrivilegesIncome=content.getDouble("PrivilegesIncome");
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("currentCapital", currentCapital);
						map.put("currentInterest", currentInterest);
						map.put("currentEarnings", currentEarnings);
						map.put("activityAward", activityAward);
						map.put("activitiesEarnings", activitiesEarnings);
						map.put("privilegesPrincipal", privilegesPrincipal);
						map.put("PrivilegesRate", PrivilegesRate);
						map.put("PrivilegesIncome", PrivilegesIncome);
						// The map values are boxed Doubles, so the receiver must cast obj to the
						// map and each value to Double.
						Message message = handler.obtainMessage(Constant.EVERYDAY_INCOME_DETAIL);
						message.obj = map;
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					ExceptionUtil.e(e);
				}
			}

		});
	}
}
