/*
 * Requests an SMS verification code for binding a bank card and reports the result. The
 * constructor takes the user id, bank, phone and card values. getBindBankcardSmsVerificationCode
 * posts them to AppConfig.url_bindcard and toasts the server's message for every parsed reply; on
 * OK it also sends Constant.GETSMS_SUCCESS. A failure delivered with a string body shows a fixed
 * toast instead.
 */
package com.example.ryw.biz;

import android.os.Handler;

import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.HttpUtils;
import com.example.ryw.utils.LogUtil;
import com.example.ryw.utils.ToastManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBindBankcardSmsVerificationCode {

		private String userid;
		private String phone;
		private String bankname;
		private String bankcode;
		private ToastManager tm;
		private Handler handler;
		private String smsType;
		private String username;
		/**
		 * Argument order is userid, bankname, phone, bankcode, with phone third, so positional
		 * callers must follow this order rather than the field order.
		 */
		public GetBindBankcardSmsVerificationCode(String userid,String bankname,String phone,String bankcode,
				ToastManager tm,Handler handler) {
			super();
			this.userid = userid;
			this.phone = phone;
			this.bankname = bankname;
			this.bankcode = bankcode;
			this.tm = tm;
			this.handler = handler;
		}
		public void getBindBankcardSmsVerificationCode(){
			
			String url=AppConfig.HOST+AppConfig.url_bindcard;
			
			AsyncHttpClient  client=HttpUtils.getClient();
			HttpUtils.addHeader();
			RequestParams params = new RequestParams();
			params.add("userId", userid);
			params.add("bankCode", bankname);
			params.add("phoneNO", phone);
			params.add("pan", bankcode);
			client.post(url, params, new JsonHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					
					LogUtil.i("jdoe=1");
					String msg;
					try {
						// "message" is read first, so a reply without it throws here and produces
						// neither a toast nor a handler message.
						msg = response.getString("message");
						String status = response.getString("status");
						if(status.equalsIgnoreCase("OK")){
							tm.makeToast(msg);
							handler.sendEmptyMessage(Constant.GETSMS_SUCCESS);
							
						}else{
							tm.makeToast(msg);	
						}
					} catch (JSONException e) {
						ExceptionUtil.e(e);
					}
					
					// The base handler's onSuccess runs last, after the toast and the handler
					// message.
					super.onSuccess(statusCode, headers, response);
				}

				// This overload receives failures whose body arrives as a string; the JSON-body
				// failure overloads are not overridden here and show no toast.
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString, throwable);
					tm.makeToast("获取验证码失败");	
				}
				
				
				
			});
			
		}
}
