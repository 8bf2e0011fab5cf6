/*
 * Logs a user in again from a saved username and token, without a verification code. On an OK
 * reply while Constant.JSESSIONID is still null, it takes the session id from the response headers
 * and keeps it both in that field and in the JSESSIONID SharedPreferences file. It then replaces
 * Constant.userInfoList with the returned user and sends LOGIN_SUCCESS. A reply that is not OK
 * sends LOGIN_FAILURE with the server's message. Unlike LogInCode, success is reported only when
 * the reply carries a user.
 */
package com.example.ryw.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.example.ryw.TApplication;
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
import org.json.JSONArray;
import org.json.JSONObject;

public class LoginWithOutVerifyCode {
    private String username;
    private String token;
    private Handler handler;
    private ToastManager tm;
    private Gson gson;

    public LoginWithOutVerifyCode(ToastManager tm, Handler handler,
            String username, String token) {
        this.handler = handler;
        this.username = username;
        this.token = token;
        this.tm = tm;
        gson = new Gson();
    }

    public void loginWithOutVerifyCode() {
        String url = AppConfig.HOST + AppConfig.url_loginWithOutVerifyCode;
        AsyncHttpClient client = HttpUtils.getClient();
        HttpUtils.addHeader();
        RequestParams params = new RequestParams();
        params.add("user.username", username);
        params.add("token", token);

        LogUtil.i("jdoe");
        client.post(url, params, new JsonHttpResponseHandler() {
            private SharedPreferences sharedPreferences;

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    JSONObject response) {
                try {
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("OK")) {
                        // A session id that is already held is kept, so this path never replaces
                        // it.
                        if (Constant.JSESSIONID == null) {
                            // Take the session id from the cookie header and persist it
                            for (Header header : headers) {
                                String value = header.getValue();
                                // Any header whose value contains JSESSIONID matches, whatever the
                                // header's name, and if several match, the last one wins.
                                if (value.contains("JSESSIONID")) {
                                    // This expects the value to start with JSESSIONID=, which is
                                    // 11 characters, and to have a ';' after the id. For example,
                                    // JSESSIONID=ab12; Path=/ yields ab12. With no ';', indexOf
                                    // returns -1 and substring throws; the catch logs it, and no
                                    // login message is sent.
                                    Constant.JSESSIONID = value.substring(11,
                                            value.indexOf(';'));
                                    // commit() writes synchronously, so the id is stored
                                    // before the login is reported.
                                    sharedPreferences = TApplication.instance
                                            .getSharedPreferences("JSESSIONID",
                                                    Context.MODE_PRIVATE);
                                    sharedPreferences
                                            .edit()
                                            .putString("JSESSIONID",
                                                    Constant.JSESSIONID)
                                            .commit();
                                }
                            }

                        }
                        // The session id is saved before this parse, so it stays stored even if
                        // parsing or the user check below fails.
                        LoginInfo data = gson.fromJson(response.toString(),
                                LoginInfo.class);
                        User user = data.getContent();
                        if (user != null) {
                            Constant.userInfoList.clear();
                            Constant.userInfoList.add(user);
                            // A null user sends no message at all, so the caller sees neither
                            // success nor failure.
                            handler.sendEmptyMessage(Constant.LOGIN_SUCCESS);
                        }
                    } else {
                        String msg = response.getString("message");
                        Message obtainMessage = handler.obtainMessage();
                        obtainMessage.what = Constant.LOGIN_FAILURE;
                        obtainMessage.obj = msg;
                        handler.sendMessage(obtainMessage);
                    }
                } catch (Exception e) {
                    ExceptionUtil.e(e);
                }
                // The base handler is called after the work above, even when the catch ran.
                super.onSuccess(statusCode, headers, response);
            }

            // Failed requests send nothing to the Handler; this override only calls the base
            // class.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                    Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }
}
