/*
 * Fetches the details of one recharge log by its id and passes four of its fields to the caller's
 * Handler as a Bundle under Constant.SUCCESS. The id is fixed at construction, so each instance
 * fetches one record. No message is sent when the status is not OK or when a field is missing.
 */
package com.example.ryw.biz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class InvestDatielBiz {
    private Handler handler;
    private int id;

    public InvestDatielBiz(Handler handler, int id) {
        this.handler = handler;
        this.id = id;
    }

    public void investDatiel() {
        String url = AppConfig.HOST + "/user-account/recharge";
        AsyncHttpClient client = HttpUtils.getClient();
        RequestParams params = new RequestParams();
        params.put("log.id", id);
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("OK")) {
                        // content must be a JSON object. Each getter below throws JSONException if
                        // its field is absent; the catch logs it, and the Handler gets no message.
                        JSONObject jsonObject = response.getJSONObject("content");

                        String addTime2 = jsonObject.getString("addTime2");
                        // The record's numeric status travels under the key investStatus, separate
                        // from the reply's own status string, and receivers read it with getInt.
                        int investStatus = jsonObject.getInt("status");
                        String addTime = jsonObject.getString("addTime");
                        String endTime = jsonObject.getString("endTime");
                        Bundle bundle = new Bundle();
                        bundle.putString("addTime2", addTime2);
                        bundle.putInt("investStatus", investStatus);
                        bundle.putString("addTime", addTime);
                        bundle.putString("endTime", endTime);
                        // On the receiving side, getData() returns this Bundle with the keys
                        // addTime2, investStatus, addTime and endTime.
                        Message msg = handler
                                .obtainMessage(Constant.SUCCESS);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    ExceptionUtil.e(e);
                }
            }
        });
    }
}
