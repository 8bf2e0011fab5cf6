/*
 * Changes the signed-in user's login password, using the old and new values given at construction.
 * The user id comes from index 0 of Constant.userInfoList. The server's message is shown as a
 * toast on both outcomes, and only an OK status also sends MODIFY_LOGINPASSWORD_SUCCESS to the
 * Handler.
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
import org.json.JSONObject;

public class ModificationLoginPwd {
    private String oldpwd;
    private String newpwd;
    private Handler handler;
    private ToastManager tm;

    public ModificationLoginPwd(String oldpwd, String newpwd, Handler handler,
            ToastManager tm) {
        this.oldpwd = oldpwd;
        this.newpwd = newpwd;
        this.handler = handler;
        this.tm = tm;
    }

    /**
     * 普通用户修改登陆密码
     */
    public void modification() {
        String url = AppConfig.HOST + AppConfig.url_changePwd;
        AsyncHttpClient client = HttpUtils.getClient();
        HttpUtils.addHeader();
        RequestParams params = new RequestParams();
        // An empty userInfoList throws here, in the caller's thread, before any request goes out.
        params.put("user.id", Constant.userInfoList.get(0).getId());
        params.add("oldpwd", oldpwd);
        params.add("newpwd", newpwd);
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    String status = response.getString("status");
                    // message is read before the status check, so a reply that lacks it throws.
                    // The catch logs it and shows no toast, even when the status is OK.
                    String msg = response.getString("message");

                    // Status is compared ignoring case, so both ok and OK count as success.
                    if (status.equalsIgnoreCase("OK")) {
                        tm.makeToast(msg);
                        handler.sendEmptyMessage(Constant.MODIFY_LOGINPASSWORD_SUCCESS);
                    } else {
                        // A rejected change only shows the toast, and the Handler hears nothing.
                        tm.makeToast(msg);
                    }
                } catch (Exception e) {
                    ExceptionUtil.e(e);
                }

            }

        });
    }
}
