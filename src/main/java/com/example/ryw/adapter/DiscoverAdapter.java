/*
 * Fills item_discoverfragment rows from maps holding "siteLogo" and "title" values, recycling
 * views through a ViewHolder tag. For each row it hides the text view, loads the logo through
 * BitmapUtils into the view held as imageView, which is a TextView, sets the title text and logs
 * the raw siteLogo value. Any exception in that block is passed to ExceptionUtil.e and the row is
 * still returned.
 */
package com.example.ryw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.LogUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class DiscoverAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, Object>> list;
	private BitmapUtils bitmapUtils;
	public DiscoverAdapter(Context context,BitmapUtils bitmapUtils) {
		inflater = LayoutInflater.from(context);
		this.bitmapUtils = bitmapUtils;
	}
	
	public void setData(ArrayList<HashMap<String, Object>> list){
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_discoverfragment, null);
			holder.imageView = (TextView) convertView.findViewById(R.id.discover_itme_imageview);
			holder.textView = (TextView) convertView.findViewById(R.id.discover_itme_Txt);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			// The text view is hidden on every bind, so the title set below stays invisible.
			holder.textView.setVisibility(View.GONE);
			String url = list.get(position).get("siteLogo").toString();
			// The first four characters are dropped: a siteLogo of "abcd/img/a.png" becomes
			// "/img/a.png", which is then appended to AppConfig.HOST; a value shorter than four
			// characters throws and lands in the catch.
			String path = url.substring(4, url.length());
			bitmapUtils.display(holder.imageView, AppConfig.HOST + path);
			holder.textView.setText(list.get(position).get("title").toString());
			LogUtil.i("" + list.get(position).get("siteLogo").toString());
		} catch (Exception e) {
			ExceptionUtil.e(e);
		}
		return convertView;
	}
	
	class ViewHolder{
		private TextView imageView;
		private TextView textView;
	}

}
