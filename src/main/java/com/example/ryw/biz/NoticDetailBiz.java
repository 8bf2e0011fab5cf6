/*
 * Fetches one notice from the website-info endpoint and passes its body, time and title to the
 * caller's Handler as a Bundle under NOTIVDETAIL_SUCCESS. The type given at construction chooses
 * between a flag=1 request and a lookup by id. A reply that is not OK, or that has a malformed
 * content object, sends nothing.
 */
package com.example.ryw.biz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.HttpUtils;
import com.example.ryw.utils.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticDetailBiz {
    private Handler handler;
    private String type;
    private int id;

    public NoticDetailBiz(Handler handler, String type, int id) {
        this.id = id;
        this.handler = handler;
        this.type = type;
    }

    public void noticDetail() {
        String url = AppConfig.HOST + AppConfig.url_websiteInfo;
        AsyncHttpClient client = HttpUtils.getClient();
        HttpUtils.addHeader();
        RequestParams params = new RequestParams();
        // The type is matched case-insensitively against "falg" and sends flag=1. Any other type
        // sends id as post.id. A null type throws here.
        if (type.equalsIgnoreCase("falg")) {
            params.put("flag", 1);
        } else {
            params.put("post.id", id);
        }
        client.post(url, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    String status = response.getString("status");
                    LogUtil.i("asmith=" + status);
                    if (status.equalsIgnoreCase("OK")) {

                        // getJSONObject throws JSONException if content is missing or is an array;
                        // the catch logs it, and no message is sent.
                        JSONObject jsonObject = response
                                .getJSONObject("content");
                        // The notice body is read from the nested content field and sent under
                        // content1.
                        String content1 = jsonObject.getString("content");
                        String addTime = jsonObject.getString("addTime");
                        String title1 = jsonObject.getString("title");
                        // The Bundle keys are content1, addTime and title1, and receivers must use
                        // these exact names.
                        Message msg = handler
                                .obtainMessage(Constant.NOTIVDETAIL_SUCCESS);
                        Bundle bundle = new Bundle();
                        bundle.putString("content1", content1);
                        bundle.putString("addTime", addTime);
                        bundle.putString("title1", title1);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    ExceptionUtil.e(e);
                }
            }

        });
    }

}
