/*
 * Backs a ListView with a list of strings, inflating an adapter_list_layout row only when no
 * recycled row is offered and writing the string at each position into that row's TextView.
 */
package com.example.ryw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ryw.R;

import java.util.List;

/**
 * 滚动播报列表的适配器：每行一条文字
 */
public class ListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Kept by reference, so getCount and getView always read the caller's current list; changes
	 * show once the caller notifies the adapter.
	 */
	private List<String> lists;

	public ListAdapter(Context context, List<String> lists) {
		inflater = LayoutInflater.from(context);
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
		// The row id is just the position, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_list_layout, parent, false);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.adapter_list_layout_tv);
		textView.setText(lists.get(position));
		return convertView;
	}
}
