/*
 * Loads one page of claims for the creditor list, appends it to a list the caller owns, and then
 * refreshes the adapter. The page number lives in the static CreditorActivity.pageNum. It is read
 * when the request is built and incremented after each OK reply, so repeated calls walk forward
 * page by page. The Handler receives only status signals: one when nothing has been loaded at all,
 * and one when a page comes back short.
 */
package com.example.ryw.biz;

import android.os.Handler;

import com.example.ryw.adapter.InvestAapter;
import com.example.ryw.entity.Claims;
import com.example.ryw.entity.ClaimsBase;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.HttpUtils;
import com.example.ryw.view.CreditorActivity;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class InvestBiz {
    private InvestAapter adapter;
    private Handler handler;
    private String size;
    private Gson gson;
    private AsyncHttpClient client;

    public InvestBiz(InvestAapter adapter, Handler handler, String size) {
        this.adapter = adapter;
        this.handler = handler;
        this.size = size;
        gson = new Gson();
    }

    public void invest(final List<Claims> lists) {
        String url = AppConfig.HOST + "/user-account/claimsList";
        client = HttpUtils.getClient();
        HttpUtils.addHeader();
        RequestParams params = new RequestParams();
        // size is sent as given, but the end-of-data check below compares against a fixed 10, not
        // against this value.
        params.put("page.size", size);
        params.put("page.current", String.valueOf(CreditorActivity.pageNum));
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("OK")) {
                        ClaimsBase claimsbase = gson.fromJson(
                                response.toString(), ClaimsBase.class);
                        List<Claims> content = claimsbase.getContent();
                        // A null content list throws here and is caught below, so nothing is
                        // appended and the page number is not advanced.
                        for (Claims claims : content) {
                            lists.add(claims);
                        }
                        // For example, a first page with 0 items on an empty list sends 17. A
                        // later page of 4 items sends NO_DATA_SUCCESS, and a page of exactly 10
                        // sends nothing, so the caller may ask for more.
                        if (lists.size() == 0) {
                            handler.sendEmptyMessage(17);
                        } else {
                            if (content.size() != 10) {
                                handler.sendEmptyMessage(Constant.NO_DATA_SUCCESS);
                            }
                        }
                        // This advances even on an empty or short page, so the next call asks for
                        // the following page number.
                        CreditorActivity.pageNum++;
                        // The adapter is handed the caller's own list, which now holds every page
                        // loaded so far.
                        adapter.setData(lists);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    ExceptionUtil.e(e);
                }
            }
        });
    }
}
