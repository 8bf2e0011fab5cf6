/*
 * Compares the installed app's version name with the latest version reported by a version service,
 * and shows an update dialog carrying the changelog when they differ. When they match, an "already
 * up to date" alert appears only if type is "1", so other callers get no feedback for an
 * up-to-date app. The request is a GET to a full URL from AppConfig, not prefixed by
 * AppConfig.HOST, and it is made without calling HttpUtils.addHeader.
 */
package com.example.ryw.biz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.example.ryw.myview.UpdateVersionDialog;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 版本更新
 */
public class ProcessVersionUpdate {

	private Context mContext;
	private String oldVesion;

	public ProcessVersionUpdate(Context mContext) {
		this.mContext = mContext;
	}

	public void processVersionUpdate(final String type) {
		PackageManager pm = mContext.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
			oldVesion = pi.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		AsyncHttpClient client = HttpUtils.getClient();
		client.get(AppConfig.url_version, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				try {
					String newVersion = response.getString("versionShort");
					String changelog = response.getString("changelog");
					// Any difference counts, compared without regard to case, so a lower server
					// version also triggers the update dialog: with 1.2 installed and 1.1
					// reported, the dialog still shows.
					if (!oldVesion.equalsIgnoreCase(newVersion)) {
						new UpdateVersionDialog(mContext, changelog).show();
					} else {
						if (type.equalsIgnoreCase("1")) {
							new AlertDialog.Builder(mContext)
									.setTitle("检测更新")
									.setMessage("当前是最新版本！")
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											}).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				super.onSuccess(statusCode, headers, response);
			}
		});
	}
}
