/*
 * Loads one page of daily income records from the server, appends them to a list the caller owns,
 * and redraws the adapter with that list. The page number comes from the static
 * TotalIncomeActivity.pageNum, and this class moves it forward only when a full page comes back. A
 * short page sends what 17 to the handler instead. The list is changed inside the async callback,
 * after totalIncomeDetail has already returned.
 */
package com.example.ryw.biz;

import android.os.Handler;
import android.os.Message;

import com.example.ryw.adapter.TotalAdapter;
import com.example.ryw.entity.TotalIncome;
import com.example.ryw.entity.TotalInfo;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.HttpUtils;
import com.example.ryw.view.TotalIncomeActivity;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投资收益管理里面list
 * 
 *
 */
public class TotalIncomeDetailBiz {
	private TotalAdapter adapter;
	private Handler handler;

	/**
	 * Page size as a string: it is sent as page.size and also parsed with Integer.parseInt to spot
	 * the last page, so it must hold an integer.
	 */
	private String size;
	private AsyncHttpClient client;
	private Gson gson;
	
 
	public TotalIncomeDetailBiz(Handler handler, TotalAdapter adapter,String size) {
		this.adapter = adapter;
		this.handler = handler;
		this.size = size;
		gson = new Gson();
	}
	

  /**
   * lists is only ever appended to, never cleared, so each loaded page adds to the rows already
   * shown.
   */
  public void totalIncomeDetail( final List<TotalIncome> lists){
	 final  String url = AppConfig.HOST + "/user-account/totalIncomeDetail";
	  client = HttpUtils.getClient();
	  HttpUtils.addHeader();
	  
	  RequestParams params = new RequestParams();
	  params.put("page.size", size);
	  // pageNum is read when the request is built, so two calls made before a reply arrives ask
	  // for the same page.
	  params.put("page.current", String.valueOf(TotalIncomeActivity.pageNum));
	  client.post(url, params, 
		  new JsonHttpResponseHandler() {
				private Message msg;
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					try {
						String status = response.getString("status");
						// Any other status leaves the list, the adapter and pageNum untouched and
						// sends no message.
						if (status.equalsIgnoreCase("OK")) {
							
							TotalInfo totalInfo = gson.fromJson(response.toString(), TotalInfo.class);
							final List<TotalIncome> content = totalInfo.getContent();
							 for(TotalIncome totalIncome:content){
								lists.add(totalIncome);
							}
							 		// a page of fewer than size items is the last one
							 		if(content.size()!=Integer.parseInt(size)){
							 			// With size "10", a reply of 7 items sends 17 and keeps
							 			// pageNum the same, while a reply of 10 items moves
							 			// pageNum to the next page.
							 			handler.sendEmptyMessage(17);
									}else{
									  TotalIncomeActivity.pageNum++;
									}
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
