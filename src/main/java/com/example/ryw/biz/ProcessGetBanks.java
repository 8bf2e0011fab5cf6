/*
 * Fetches the bank cards bound to a user and passes a summary of one card to the handler. The loop
 * over content overwrites the same handler fields on each pass, so the map ends up with the id,
 * bank name, mark and last four digits of the last entry. On OK, the server message is toasted and
 * the map is delivered with what set to GET_BANK_SUCCESS; otherwise only the toast appears.
 * Delivery calls handleMessage directly, so the receiver runs inside this callback instead of
 * being queued.
 */
package com.example.ryw.biz;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessGetBanks {
	private String userId;
	private ToastManager tm;
	private Handler handler;

	public ProcessGetBanks(String userId, ToastManager tm, Handler handler) {
		this.userId = userId;
		this.tm = tm;
		this.handler = handler;
	}

	public void processGetBank() {
		String url = AppConfig.HOST + AppConfig.url_get_bank;
		AsyncHttpClient client = HttpUtils.getClient();
		HttpUtils.addHeader();
		RequestParams params = new RequestParams();
		params.add("userId", userId);
		client.post(url, params, new JsonHttpResponseHandler() {
			private JSONArray bank;
			private String canTenderMoney;
			private String bankCode, storablePan, bankname, mark;
			private String accountBankId;
			private String account;
			private String termNumber;
			private HashMap<String, Object> map;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {

				Log.e("response:", response.toString());

				try {
					String msg = response.getString("message");
					String status = response.getString("status");
					if (status.equalsIgnoreCase("OK")) {
						JSONArray content = response.getJSONArray("content");
						// With an empty content array, the loop never runs, every map value is
						// null, and GET_BANK_SUCCESS is still delivered.
						for (int i = 0; i < content.length(); i++) {
							JSONObject jsonObject = content.getJSONObject(i);
							accountBankId = jsonObject.getString("id");
							termNumber = jsonObject.getString("termNumber");
							account = jsonObject.getString("account");
							// Keeps the last four characters of account, so abcd1234 gives 1234.
							// An account shorter than four characters throws
							// StringIndexOutOfBoundsException, which the JSONException catch below
							// does not handle.
							storablePan = account.substring(
									account.length() - 4, account.length());
							canTenderMoney = jsonObject
									.getString("canTenderMoney");
							JSONObject jObject = jsonObject
									.getJSONObject("bank");
							bankCode = jObject.getString("bankCode");
							bankname = jObject.getString("bankName");
							mark = jObject.getString("mark");
						}
						map = new HashMap<String, Object>();
						map.put("accountBankId", accountBankId);
						map.put("bankname", bankname);
						map.put("storablePan", storablePan);
						map.put("mark", mark);
						// The toast comes before delivery, so it shows even while the receiver's
						// handleMessage is running.
						tm.makeToast(msg);
						Message message=handler.obtainMessage(Constant.GET_BANK_SUCCESS);
						message.obj=map;
						// handleMessage runs right away on this thread, not through the message
						// queue, so the receiver finishes before super.onSuccess is called.
						handler.handleMessage(message);
					} else {
						tm.makeToast(msg);
					}

				} catch (JSONException e) {
					ExceptionUtil.e(e);
				}

				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// A failure with a text body only reaches the superclass; it produces no toast and
				// no handler message.
				super.onFailure(statusCode, headers, responseString, throwable);
			}
		});
	}
}
