/*
 * Pages through a user's investment records and appends them to a caller-owned list that backs an
 * InvestRecordAdapter. The page index is the static InvestmentFragment.pageNum. After each OK
 * response the adapter is refreshed, and one of three things follows: the handler is told there
 * are no records at all, or that the last page was reached, or it gets nothing while pageNum moves
 * to the next page.
 */
package com.example.ryw.biz;

import android.os.Handler;

import com.example.ryw.adapter.InvestRecordAdapter;
import com.example.ryw.fragment.InvestmentFragment;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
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
import org.json.JSONObject;

public class ProcessInvestRecord {
	private String size;
	private InvestRecordAdapter adapter;
	private Handler handler;
	private String url;

	public ProcessInvestRecord(String size, InvestRecordAdapter adapter,
			Handler handler) {
		this.handler = handler;
		this.adapter = adapter;
		this.size = size;
	}

	/**
	 * list is appended in place and handed to the adapter again, so it must be the same instance
	 * across calls for the pages to accumulate.
	 */
	public void processInvestRecord(final ArrayList<HashMap<String, Object>> list) {
		url = AppConfig.HOST + AppConfig.url_useraccount_invest_record;
		AsyncHttpClient client = HttpUtils.getClient();
		HttpUtils.addHeader();
		RequestParams params = new RequestParams();
		params.put("page.size", size);
		params.put("page.current",String.valueOf(InvestmentFragment.pageNum));
		client.post(url, params, new JsonHttpResponseHandler() {
			private JSONObject jsonObject, content;
			private int id;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {

				super.onSuccess(statusCode, headers, response);
				try {
					String status = response.getString("status");
					if (status.equalsIgnoreCase("OK")) {
						ArrayList<HashMap<String, Object>> arraylist=new ArrayList<HashMap<String,Object>>();
						content = response.getJSONObject("content");
						JSONArray lists = content.getJSONArray("list");
						for (int i = 0; i < lists.length(); i++) {
							jsonObject = lists.getJSONObject(i);
							HashMap<String, Object> map=new HashMap<String, Object>();
							String applyMoney = jsonObject.getString("money");
							String addTime = jsonObject.getString("addTime");
							// The record's own status goes into status1, kept apart from the
							// response status read above.
							String status1 = jsonObject.getString("status");
							// A missing or non-numeric id throws here. The page is then dropped
							// before any of its rows reach list.
							id = jsonObject.getInt("id");
							LogUtil.i("applyMoney=" + applyMoney);
							map.put("applyMoney", applyMoney);
							map.put("addTime", addTime);
							map.put("status", status1);
							map.put("id", id);
							arraylist.add(map);
						}
						for (HashMap<String, Object> hasmap : arraylist) {
							list.add(hasmap);
						}
						adapter.setData(list);
						adapter.notifyDataSetChanged();
						// Worked cases: if the first page returns 0 rows, list is empty and 0x11
						// is sent. If the first page has 10 rows, pageNum advances and no message
						// is sent. If the next page has 3 rows, list holds 13, 3 is not 10, so
						// NO_DATA_SUCCESS is sent and pageNum stays.
						if (list.size()==0) {
							handler.sendEmptyMessage(0x11);
						}else{
							if (arraylist.size()!=10) {
								handler.sendEmptyMessage(Constant.NO_DATA_SUCCESS);
							}else{
								InvestmentFragment.pageNum++;
							}
						}
					}
				} catch (Exception e) {
					ExceptionUtil.e(e);
				}
			}
		});
	}

}
