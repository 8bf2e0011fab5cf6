/*
 * Logs a user in with a username and a phone verification code, then reports the result to the
 * caller's Handler. On an OK reply, the parsed User replaces whatever Constant.userInfoList held;
 * the other request classes here read index 0 of that list for the user id. A rejected login sends
 * LOGIN_FAILURE with the server's message text as Message.obj.
 */
package com.example.ryw.biz;

import android.os.Handler;
import android.os.Message;

import com.example.ryw.entity.LoginInfo;
import com.example.ryw.entity.User;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.HttpUtils;
import com.example.ryw.utils.LogUtil;
import com.example.ryw.utils.ToastManager;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class LogInCode {
    private String name;
    private String phoneCode;
    private Handler handler;
    private ToastManager tm;
    private Gson gson;

    public LogInCode(ToastManager tm, Handler handler, String name,
            String phoneCode) {
        this.tm = tm;
        this.handler = handler;
        this.name = name;
        this.phoneCode = phoneCode;
        gson = new Gson();
    }

    public void loginCode() {
        String url = AppConfig.HOST + AppConfig.url_login;
        AsyncHttpClient client = HttpUtils.getClient();
        HttpUtils.addHeader();
        RequestParams params = new RequestParams();
        params.add("user.username", name);
        params.add("phoneCode", phoneCode);
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    String status = response.getString("status");
                    LogUtil.i("status=" + status);
                    if (status.equalsIgnoreCase("OK")) {
                        LoginInfo data = gson.fromJson(response.toString(),
                                LoginInfo.class);
                        User user = data.getContent();
                        // A null user leaves the previous list as it was, yet LOGIN_SUCCESS is
                        // still sent below, so a receiver cannot take success to mean the list was
                        // refreshed.
                        if (user != null) {
                            // Clearing and then adding leaves the list holding only this user, so
                            // index 0 is the one just logged in.
                            Constant.userInfoList.clear();
                            Constant.userInfoList.add(user);
                        }
                        handler.sendEmptyMessage(Constant.LOGIN_SUCCESS);
                    } else {
                        // A reply without a message field throws here; the catch logs it, and no
                        // failure message reaches the Handler.
                        String msg = response.getString("message");
                        Message obtainMessage = handler.obtainMessage();
                        obtainMessage.what = Constant.LOGIN_FAILURE;
                        obtainMessage.obj = msg;
                        handler.sendMessage(obtainMessage);
                    }
                } catch (Exception e) {
                    ExceptionUtil.e(e);
                }
            }

        });
    }

}
