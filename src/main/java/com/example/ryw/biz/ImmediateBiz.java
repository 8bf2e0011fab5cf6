/*
 * Fetches the signed-in user's bank and charge data from the pay-charge endpoint and hands it to
 * the UI. The caller's Handler receives the parsed list as Message.obj under Constant.SUCCESS. The
 * same list is also kept in the shared static Constant.mmedateEntity for other readers. The
 * request takes the user id from the first entry of Constant.userInfoList, so a login must have
 * filled that list before this is called.
 */
package com.example.ryw.biz;

import android.os.Handler;
import android.os.Message;

import com.example.ryw.entity.ImmUserBankInfo;
import com.example.ryw.entity.ImmedateEntity;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.HttpUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ImmediateBiz {
    private Handler handler;
    private Gson gson;

    public ImmediateBiz(Handler handler) {
        this.handler = handler;
        gson = new Gson();
    }

    /**
     * Loads the user's bank info into Constant.mmedateEntity and posts it with message 17.
     */
    public void immediateBiz() {
        String url = AppConfig.HOST + AppConfig.url_pay_charge;
        AsyncHttpClient client = HttpUtils.getClient();
        HttpUtils.addHeader();
        RequestParams params = new RequestParams();
        // The user id comes from index 0 of Constant.userInfoList; an empty list throws
        // IndexOutOfBoundsException here, in the caller's thread, before any request goes out.
        params.add("userId",
                String.valueOf(Constant.userInfoList.get(0)
                        .getId()));
        client.post(url, params, new JsonHttpResponseHandler() {
            private double canTenderMoney;

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    String status = response.getString("status");
                    // Clearing comes before the status check, so a reply whose status is not OK
                    // still empties the shared list and sends no message. The last successful call
                    // stored its list by reference, so this also empties the list that call put in
                    // its message.
                    Constant.mmedateEntity.clear();
                    if (status.equalsIgnoreCase("OK")) {
                        // Gson maps the whole reply onto ImmUserBankInfo, and only its content
                        // list is used afterwards.
                        ImmUserBankInfo data = gson.fromJson(response.toString(),
                                ImmUserBankInfo.class);
                        List<ImmedateEntity> content = data.getContent();
                        Message obtainMessage = handler
                                .obtainMessage(Constant.SUCCESS);
                        obtainMessage.obj = content;
                        // The same list object goes both into the message and into
                        // Constant.mmedateEntity; a reply without a list leaves it empty.
                        if (content != null) {
                            Constant.mmedateEntity = content;
                        }
                        handler.sendMessage(obtainMessage);
                    }
                } catch (JSONException e) {
                    // A reply without a status field, or any other JSON error, ends here with a
                    // stack trace, and the handler gets nothing.
                    e.printStackTrace();
                }
            }
        });
    }
}
