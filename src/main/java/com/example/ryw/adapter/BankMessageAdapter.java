/*
 * Fills item_bank_message rows from a list of maps: "mark" gives the hint text, "bankName" the
 * bank name and "image" an image path. Rows are recycled through a ViewHolder tag, and the
 * injected BitmapUtils loads the image from AppConfig.HOST joined with that path.
 */
package com.example.ryw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.utils.AppConfig;
import com.lidroid.xutils.BitmapUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 银行介绍适配器
 */
public class BankMessageAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	/**
	 * Must be set through setData before the adapter is shown, since getCount calls size on it.
	 */
	List<HashMap<String, Object>> lists;
	BitmapUtils bitmapUtils;
	public BankMessageAdapter(Context context, BitmapUtils bitmapUtils) {
		this.bitmapUtils = bitmapUtils;
		inflater = LayoutInflater.from(context);
	}
	
	public void setData(List<HashMap<String, Object>> lists){
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_bank_message, null);
			holder = new ViewHolder();
			holder.bankmessageImv = (ImageView) convertView.findViewById(R.id.bankmessageImv);
			holder.bankMessageHint = (TextView) convertView.findViewById(R.id.bankMessageHint);
			holder.banknameMessageTxt = (TextView) convertView.findViewById(R.id.banknameMessageTxt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// toString is called directly on each value, so every map needs non-null "mark",
		// "bankName" and "image" entries or getView throws.
		holder.bankMessageHint.setText(lists.get(position).get("mark").toString());
		holder.banknameMessageTxt.setText(lists.get(position).get("bankName").toString());
		// The stored path is appended to AppConfig.HOST with nothing inserted between them, so the
		// path must supply any slash that HOST lacks.
		bitmapUtils.display(holder.bankmessageImv, AppConfig.HOST + lists.get(position).get("image").toString());
		return convertView;
	}
	
	class ViewHolder{
		private ImageView bankmessageImv;
		private TextView bankMessageHint;
		private TextView banknameMessageTxt;
	}

}
