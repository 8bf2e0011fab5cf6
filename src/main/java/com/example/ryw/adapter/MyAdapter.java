/*
 * Shows region rows in a dropdown: each row is inflated from spinner_item once and then reused,
 * its TextView gets the name of the MylistItem at that position, and getItem hands back the whole
 * item.
 */
package com.example.ryw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.entity.MylistItem;

import java.util.List;

/**
 * 省、市、区下拉框的适配器：每行显示地区名称，getItem 返回对应的 MylistItem
 */
public class MyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<MylistItem> list;

	public MyAdapter(Context context, List<MylistItem> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the MylistItem itself, so a selection listener can cast it and read both the
		// name and the pcode.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView triggers inflation; a recycled row is assumed to come from
		// spinner_item.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.spinner_item, parent, false);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.spinner_item);
		textView.setText(list.get(position).getName());
		return convertView;
	}
}
