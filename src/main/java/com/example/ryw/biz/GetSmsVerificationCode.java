/*
 * Asks the server to send an SMS code of a given type to a phone and reports the outcome. Both
 * constructors set smsType, phone, tm and handler; the second also sets username.
 * getVerificationCode builds the parameters from smsType and posts them to
 * AppConfig.url_sendPhoneCode. It toasts the server's message on every parsed reply and sends
 * Constant.GETSMS_SUCCESS only when the status is OK. String-body HTTP failures show a fixed
 * toast.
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

public class GetSmsVerificationCode {

	private String smsType;
	private String phone;
	private String username;
	private String userid;
	private String bankname;
	private String bankcode;
	private ToastManager tm;
	private Handler handler;
	
	/**
	 * With this constructor username stays null.
	 */
	public GetSmsVerificationCode(String smsType,String phone,
			ToastManager tm, Handler handler) {
		super();
		this.phone = phone;
		this.smsType = smsType;
		this.tm = tm;
		this.handler = handler;
	}
	public GetSmsVerificationCode(String smsType,String phone,String username,
			ToastManager tm, Handler handler) {
		super();
		this.phone = phone;
		this.smsType = smsType;
		this.username = username;
		this.tm = tm;
		this.handler = handler;

	}
	
	public void getVerificationCode(){
		
		String url=AppConfig.HOST+AppConfig.url_sendPhoneCode;
		
		AsyncHttpClient  client=HttpUtils.getClient();
		HttpUtils.addHeader();
		RequestParams params = new RequestParams();
		// A null smsType throws NullPointerException here, before any request. Only "forgetPwd"
		// also sends username; "forgetPayPwd" and every other type send just smsType and phone.
		if(smsType.equals("forgetPwd")){
			params.add("smsType", smsType);
			params.add("phone", phone);
			// The field is null unless the second constructor was used, so "forgetPwd" callers
			// should construct with a username.
			params.add("username", username);
		}else if(smsType.equals("forgetPayPwd")){
			params.add("smsType", smsType);
			params.add("phone", phone);
		}else {
			params.add("smsType", smsType);
			params.add("phone", phone);
		}
	
		client.post(url, params, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				
				LogUtil.i("jdoe=1");
				String msg;
				try {
					// "message" is read before the status, so a reply lacking it throws and
					// neither toast nor handler message happens.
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
				
				// The base handler's onSuccess runs after the toast and the handler message.
				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				tm.makeToast("获取验证码失败");	
			}
			
			
			
		});
		
	}

}
