/*
 * Binds a list of Accumulated items to income_item rows. setData supplies the list, and getView
 * inflates a row only once, caches its two TextViews in a ViewHolder tag and refills them for each
 * position.
 */
package com.example.ryw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.entity.Accumulated;

import java.util.List;

/**
 * 累计收益的适配器
 */
public class AccumulatedEarningssAdapter extends BaseAdapter {

	private Context context;
	private View view;
	private LayoutInflater inflater;
	/**
	 * Null until setData is called, so getCount throws if the adapter is shown first.
	 */
	private List<Accumulated> lists;

	public AccumulatedEarningssAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<Accumulated> lists) {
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
		ViewHolder hodler = null;
		// A recycled convertView already carries its ViewHolder as tag, so findViewById only runs
		// for newly inflated rows.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.income_item, null);
			hodler = new ViewHolder();
			// 初始化控制项
			hodler.incomeTxt = (TextView) convertView
					.findViewById(R.id.incomeTxt);
			hodler.incomeTimeTxt = (TextView) convertView
					.findViewById(R.id.incomeTimeTxt);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHolder) convertView.getTag();
		}
		// Appending an empty string turns whatever getInternet returns into text, so a null shows
		// as the word null.
		hodler.incomeTxt.setText(lists.get(position).getInternet()+"");
		hodler.incomeTimeTxt.setText(lists.get(position).getTime());
		return convertView;
	}

	class ViewHolder {
		private TextView incomeTxt;
		private TextView incomeTimeTxt;
	}
}
