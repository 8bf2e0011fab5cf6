/*
 * Fetches the user's income summary, shows the total in a TextView and appends one row of period
 * figures to a list that the caller owns and the adapter displays. The method shares the class's
 * name but is an ordinary void method, not a constructor, so it has to be called after
 * construction. Each successful call adds another row, so repeated calls grow the list.
 */
package com.example.ryw.biz;

import android.widget.TextView;

import com.example.ryw.adapter.TotalIncomeAdapter;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

public class ProcessTotalIncome {

	private TextView totalIncomeTxt;
	private TotalIncomeAdapter adapter;

	public ProcessTotalIncome(TextView totalIncomeTxt,
			TotalIncomeAdapter adapter) {
		this.totalIncomeTxt = totalIncomeTxt;
		this.adapter = adapter;
	}

	public void ProcessTotalIncome(
			final ArrayList<HashMap<String, Object>> list) {
		String url = AppConfig.HOST + AppConfig.url_useraccount_income;
		AsyncHttpClient client = HttpUtils.getClient();
		HttpUtils.addHeader();
		RequestParams params = new RequestParams();
		client.post(url, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {

					// All six keys are read before anything is displayed, so a missing key throws
					// before setText, and neither the total nor a new row appears.
					String totalIncome = response.getString("totalIncome");
					String time = response.getString("time");
					String lpIncom = response.getString("lpIncom");
					String pIncom = response.getString("pIncom");
					String iIncom = response.getString("iIncom");
					String daySum = response.getString("daySum");
					totalIncomeTxt.setText(totalIncome);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("time", time);
					map.put("lpIncom", lpIncom);
					map.put("pIncom", pIncom);
					map.put("iIncom", iIncom);
					map.put("daySum", daySum);
					list.add(map);

				} catch (Exception e) {
					ExceptionUtil.e(e);
				}
				// This runs outside the try, so the adapter is refreshed even when parsing failed.
				adapter.setData(list);
				adapter.notifyDataSetChanged();
			}
		});
	}

}
