/*
 * Binds rows of the total_income_item layout, the same layout TotalAdapter uses, to a list of
 * string-keyed maps. Each row reads the values under "daySum", "time", "lpIncom", "pIncom" and
 * "iIncom". The caller hands the list over through setData before the list view asks for rows, and
 * the adapter keeps that reference. Views are recycled through a private holder stored as each
 * row's tag.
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

public class TotalIncomeAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, Object>> list;
	private String TAG = "TotalIncomeAdapter";
	private Context mContext;
	private LayoutInflater inflater;
	
	public TotalIncomeAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}
	
	public void setData(ArrayList<HashMap<String, Object>> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// Throws NullPointerException if setData was never called, because the field has no
		// default list.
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent ignores the root layout parameters of the item, and the
			// list view supplies its defaults.
			convertView = inflater.inflate(R.layout.total_income_item,
					null);
			holder.daySumTxt = (TextView) convertView
					.findViewById(R.id.daySumTxt);
			holder.timeTxt = (TextView) convertView
					.findViewById(R.id.timeTxt);
			holder.lpIncomTxt = (TextView) convertView
					.findViewById(R.id.lpIncomTxt);
			holder.pIncomTxt = (TextView) convertView
					.findViewById(R.id.pIncomTxt);
			holder.iIncomTxt = (TextView) convertView
					.findViewById(R.id.iIncomTxt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Unlike string concatenation, toString() throws NullPointerException when a key is
		// missing or maps to null, so every map must hold all five keys.
		holder.daySumTxt.setText(list.get(position).get("daySum").toString());
		holder.timeTxt.setText(list.get(position).get("time").toString());
		holder.lpIncomTxt.setText(list.get(position).get("lpIncom").toString());
		holder.pIncomTxt.setText(list.get(position).get("pIncom").toString());
		holder.iIncomTxt.setText(list.get(position).get("iIncom").toString());
		return convertView;
	}

	private class ViewHolder {
		private TextView daySumTxt, timeTxt, lpIncomTxt, pIncomTxt, iIncomTxt;
	}
}
