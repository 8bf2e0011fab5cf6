/*
 * Fetches one page of principal detail records and appends them to a caller-owned list that backs
 * a PrincipalAdapter. The page index comes from the static PrincipalActivity.pageNum, and the
 * success callback advances it only after a full page of 10 rows, so the next call requests the
 * following page. On an OK status, the handler gets a SUCCESS message carrying the totals and this
 * page's row count, and then the adapter is refreshed. Any other status, or a JSON read error,
 * leaves the list, the page number and the handler untouched.
 */
package com.example.ryw.biz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.ryw.adapter.PrincipalAdapter;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.HttpUtils;
import com.example.ryw.utils.LogUtil;
import com.example.ryw.view.PrincipalActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriPrinDetBiz {
	public android.os.Handler handler;
	private PrincipalAdapter adapter;
	private AsyncHttpClient client;
	/**
	 * Sent unchanged as page.size; the page-advance check below compares against 10, not against
	 * this value.
	 */
	private String size;

	public PriPrinDetBiz(android.os.Handler handler,
			PrincipalAdapter adapter,String size) {
		this.handler = handler;
		this.adapter = adapter;
		this.size=size;
	}

	/**
	 * Rows are appended to lists in place, and the adapter is handed that same list again, so the
	 * caller must pass one instance across pages for them to accumulate.
	 */
	public void priPrinDet(final ArrayList<HashMap<String, Object>> lists) {
		String url = AppConfig.HOST + "/user-account/priPrinDet";
		client = HttpUtils.getClient();
		RequestParams params = new RequestParams();
		params.put("page.size", size);
		params.put("page.current", String.valueOf(PrincipalActivity.pageNum));
		HttpUtils.addHeader();
		client.post(url, params, new JsonHttpResponseHandler() {
			private String status, msg,jhTime,yxTime;
			private double totalExp,tExpIncome;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {

				super.onSuccess(statusCode, headers, response);
				try {
					status = response.getString("status");
					if (status.equalsIgnoreCase("OK")) {
						JSONObject content = response.getJSONObject("content");
						totalExp=content.getDouble("totalExp");
						tExpIncome=content.getDouble("tExpIncome");
						JSONArray jsonArray=content.getJSONArray("detail");
						ArrayList<HashMap<String, Object>> arraylist=new ArrayList<HashMap<String,Object>>();
						// Each detail entry must carry account, jhTime, yxTime and msg. A missing
						// key throws JSONException, which aborts the whole page before any row
						// reaches lists.
						for (int i = 0; i < jsonArray.length(); i++) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							JSONObject jsonObject=jsonArray.getJSONObject(i);
							double account=jsonObject.getDouble("account");
							jhTime=jsonObject.getString("jhTime");
							yxTime=jsonObject.getString("yxTime");
							// The row's msg is stored under the map key priMsg.
							String priMsg=jsonObject.getString("msg");
							map.put("account", account);
							map.put("jhTime",jhTime);
							map.put("yxTime", yxTime);
							map.put("priMsg", priMsg);
							LogUtil.i("account=" + account);
							arraylist.add(map);
						}
						for (HashMap<String, Object> hashMap : arraylist) {
							lists.add(hashMap);
						}
						// Only a page of exactly 10 rows moves pageNum forward. With 10 rows, page
						// 1 becomes 2; with 7 rows, pageNum stays where it was.
						if (arraylist.size()==10) {
							PrincipalActivity.pageNum++;
						}
						
						// The bundle holds the overall totals plus the number of rows on this
						// page, not the accumulated list size.
						Bundle bundle = new Bundle();
						bundle.putDouble("totalExp", totalExp);
						bundle.putInt("size", arraylist.size());
						bundle.putDouble("tExpIncome", tExpIncome);
						// The handler is notified before the adapter refresh below, so the
						// receiver sees the new totals while the list view still shows the old
						// rows.
						Message msg = handler.obtainMessage();
						msg.setData(bundle);
						msg.what = Constant.SUCCESS;
						handler.sendMessage(msg);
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
