/*
 * Changes the signed-in user's trade password in the same way as the login-password change. It
 * posts user.id from index 0 of Constant.userInfoList, together with oldpwd and newpwd, to the
 * pay-password endpoint. The server message is toasted on both outcomes, and only OK sends
 * MODIFY_PAYPWD_SUCCESS.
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

/**
 * 修改交易密码业务
 */
public class ModificationPayPwd {
    private String oldPwd;
    private String newPwd;
    private Handler handler;
    private ToastManager tm;

    public ModificationPayPwd(String oldPwd, String newPwd, Handler handler,
            ToastManager tm) {
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
        this.handler = handler;
        this.tm = tm;
    }

    public void modifiactionPayPwd() {
        String url = AppConfig.HOST + AppConfig.url_changePayPwd;
        AsyncHttpClient client = HttpUtils.getClient();
        HttpUtils.addHeader();
        RequestParams params = new RequestParams();
        // This requires that a login has already filled Constant.userInfoList; otherwise get(0)
        // throws before the request is sent.
        params.put("user.id", Constant.userInfoList.get(0).getId());
        params.add("oldpwd", oldPwd);
        params.add("newpwd", newPwd);
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    String status = response.getString("status");
                    // The message field is required even on success; if it is missing, the catch
                    // runs, and there is neither a toast nor a Handler message.
                    String msg = response.getString("message");

                    if (status.equalsIgnoreCase("OK")) {
                        tm.makeToast(msg);
                        handler.sendEmptyMessage(Constant.MODIFY_PAYPWD_SUCCESS);
                    } else {
                        // On a status other than OK, only the server's text is shown, and no
                        // Handler message is sent.
                        tm.makeToast(msg);
                    }
                } catch (Exception e) {
                    ExceptionUtil.e(e);
                }
            }

        });
    }

}
