/*
 * Loads the notice list from the website-info endpoint with no parameters, appends one map per
 * notice to a list the caller owns, and then refreshes the adapter. Each map holds title, id as a
 * string, neirong holding the notice body, and addTime. Nothing is cleared here, so calling twice
 * on the same list shows each notice twice unless the caller empties it first.
 */
package com.example.ryw.biz;

import com.example.ryw.adapter.NoticPageAdapter;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公告模块列表加载业务类
 */
public class NoticPageBiz {
    private NoticPageAdapter adapter;

    public NoticPageBiz(NoticPageAdapter adapter) {
        this.adapter = adapter;
    }

    public void noticDetail(final ArrayList<HashMap<String, String>> lists) {
        String url = AppConfig.HOST + AppConfig.url_websiteInfo;
        AsyncHttpClient client = HttpUtils.getClient();
        HttpUtils.addHeader();
        // No parameters are added, whereas NoticDetailBiz sends flag or post.id to the same URL.
        RequestParams params = new RequestParams();
        client.post(url, params, new JsonHttpResponseHandler() {
            // These fields hold only the item being copied, and after the loop they keep the last
            // notice's values.
            private String title;
            private String addTime;
            private String neirong;
            private int id;
            private JSONArray content;

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    String status = response.getString("status");
                    if (status.equalsIgnoreCase("OK")) {
                        content = response.getJSONArray("content");
                        // For example, a content array of 3 notices adds 3 maps in order, while an
                        // empty array adds none but still refreshes the adapter.
                        for (int i = 0; i < content.length(); i++) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            JSONObject jsonObject = content.getJSONObject(i);
                            id = jsonObject.getInt("id");
                            title = jsonObject.getString("title");
                            neirong = jsonObject.getString("content");
                            addTime = jsonObject.getString("addTime");
                            map.put("title", title);
                            // id is stored as text because the map holds only strings, so readers
                            // must parse it back into a number.
                            map.put("id", String.valueOf(id));
                            map.put("neirong", neirong);
                            map.put("addTime", addTime);
                            lists.add(map);

                        }

                    }
                    // This runs for any parsed status, so a reply that is not OK still redraws the
                    // adapter with the list unchanged.
                    adapter.setData(lists);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // An item missing a field stops the loop; the maps added before it stay in the
                    // list, but the adapter is not told.
                    e.printStackTrace();
                }

            }

        });
    }
}
