/*
 * Loads one page of withdrawal records and appends them to a list that the caller owns and the
 * adapter displays. Each record becomes a map holding applyMoney, addTime, status and an integer
 * id. The page is first collected into a local list and then copied over, so a malformed record
 * throws before anything is appended. Paging uses the static WithdrawFragment.pageNum, which
 * advances only when the page is full.
 */
package com.example.ryw.biz;

import android.os.Handler;

import com.example.ryw.adapter.WithdrawRecordAdapter;
import com.example.ryw.fragment.WithdrawFragment;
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
import org.json.JSONObject;

/*
 * 提现记录
 */
public class ProcessWithdrawRecord {

	private Handler handler;
	private WithdrawRecordAdapter adapter;
	private String url;
	private String size;

	public ProcessWithdrawRecord(WithdrawRecordAdapter adapter,
			Handler handler, String size) {

		this.handler = handler;
		this.adapter = adapter;
		this.size = size;

	}

	public void processWithdrawRecord(
			final ArrayList<HashMap<String, Object>> list) {
		url = AppConfig.HOST + AppConfig.url_useraccount_withdraw_record;
		AsyncHttpClient client = HttpUtils.getClient();
		HttpUtils.addHeader();
		RequestParams params = new RequestParams();
		params.put("page.size", size);
		// The page number is read when the request is built, so a call issued before the previous
		// reply advances it asks for the same page again.
		params.put("page.current", WithdrawFragment.pageNum + "");

		client.post(url, params, new JsonHttpResponseHandler() {
			private JSONObject content;
			private JSONObject jsonObject;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					if (response.getString("status").equalsIgnoreCase("OK")) {
						content = response.getJSONObject("content");
						JSONArray array = content.getJSONArray("list");
						ArrayList<HashMap<String, Object>> listss = new ArrayList<HashMap<String, Object>>();

						for (int i = 0; i < array.length(); i++) {
							jsonObject = array.getJSONObject(i);
							String applyMoney = jsonObject
									.getString("applyMoney");
							String addTime = jsonObject.getString("addTime");
							String status1 = jsonObject.getString("status");
							int id = jsonObject.getInt("id");
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("applyMoney", applyMoney);
							map.put("addTime", addTime);
							map.put("status", status1);
							map.put("id", id);
							listss.add(map);
						}

						for (HashMap<String, Object> haspMap : listss) {
							list.add(haspMap);
						}
						LogUtil.i("listsample=" + list.size());
						adapter.setData(list);
						adapter.notifyDataSetChanged();
						// The check compares against a literal 10, not the requested size. With
						// size "10", a page of 4 sends what code 17 and leaves the counter
						// unchanged, while a page of 10 advances it.
						if (listss.size() != 10) {
							handler.sendEmptyMessage(17);
						} else {
							++WithdrawFragment.pageNum;
						}
					}
				} catch (Exception e) {
					ExceptionUtil.e(e);
				}
			}
		});
	}

}
