/*
 * Fills notict_page_item rows from string maps, one notice per row: "title" goes to the name view,
 * "neirong" to the content view and "addTime" to the time view. setData supplies the list, and
 * rows are recycled through a ViewHodler tag.
 */
package com.example.ryw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ryw.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 公告列表的适配器
 */
public class NoticPageAdapter extends BaseAdapter {

	private Context context;
	private View view;
	private LayoutInflater inflater;
	/**
	 * Null until setData runs, and getCount calls size on it.
	 */
	private ArrayList<HashMap<String, String>> lists;

	public NoticPageAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setData(ArrayList<HashMap<String, String>> lists) {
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
		ViewHodler hodler = null;
		// New rows are inflated and their three TextViews looked up once; recycled rows take them
		// back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.notict_page_item, null);
			hodler = new ViewHodler();
			hodler.noticeNameTxt = (TextView) convertView.findViewById(R.id.noticeNameTxt);
			hodler.noticeContentTxt = (TextView) convertView.findViewById(R.id.noticeContentTxt);
			hodler.noticeTimeTxt = (TextView) convertView.findViewById(R.id.noticeTimeTxt);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		// Values go to setText as stored, with no toString call, so a missing key passes null here
		// rather than throwing.
		hodler.noticeContentTxt.setText(lists.get(position).get("neirong"));
		hodler.noticeNameTxt.setText(lists.get(position).get("title"));
		hodler.noticeTimeTxt.setText(lists.get(position).get("addTime"));
		return convertView;
	}

	class ViewHodler {
		private TextView noticeNameTxt;
		private TextView noticeContentTxt;
		private TextView noticeTimeTxt;
	}
}
