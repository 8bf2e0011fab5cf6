/*
 * Posts a cash withdrawal with the amount, pay password, bank account id, province and city, then
 * reports the result. An OK status sends Constant.WITHDRAW_SUCCESS to the handler and any other
 * status sends Constant.FAILURE. In both cases the server's message is then shown as a toast.
 */
package com.example.ryw.biz;

import android.os.Handler;

import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.HttpUtils;
import com.example.ryw.utils.ToastManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawBiz {
	private Handler handler;
	private String userId;
	private String amount;
	private String payPassword;
	private String acountBankId;
	private  ToastManager tm;
	private String province;
	private String city;
	
	public WithdrawBiz(String userId, String amount, String payPassword,
			String acountBankId, String province,String city,Handler handler,ToastManager tm) {
		this.userId = userId;
		this.amount = amount;
		this.payPassword = payPassword;
		this.acountBankId = acountBankId;
		this.handler = handler;
		this.tm=tm;
		this.province = province;
		this.city=city;
	}
	
 
	public void withdraw(){ 
		String url = AppConfig.HOST + AppConfig.url_cash; 
		AsyncHttpClient client = HttpUtils.getClient();
		HttpUtils.addHeader();
		RequestParams params = new RequestParams();
		// The user id comes from the first entry of Constant.userInfoList, so that list must be
		// filled before withdraw is called or get(0) throws.
		params.put("userId",Constant.userInfoList.get(0).getId());
		params.put("amount",amount);
		params.put("payPassword",payPassword);
		params.put("acountBankId",acountBankId);
		params.put("province", province);
		params.put("city", city);
		client.post(url, params, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
			
				try {
					String status=response.getString("status");
					// message is read before status is checked, so a reply without it throws
					// JSONException and then neither a handler message nor a toast is produced.
					String msg=response.getString("message");
					if(status.equalsIgnoreCase("OK")){
						handler.sendEmptyMessage(Constant.WITHDRAW_SUCCESS);
						}else{
						handler.sendEmptyMessage(Constant.FAILURE);
					}
					tm.makeToast(msg);
					} catch (JSONException e) {
						ExceptionUtil.e(e);
				}
			}
			
		});
	}

}
