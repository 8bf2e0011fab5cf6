/*
 * Fills transaction_record_item rows from maps holding "applyMoney", "addTime" and "status"
 * values, recycling views through a ViewHolder tag. Any exception while the texts are being set
 * goes to ExceptionUtil.e, and the view is still returned.
 */
package com.example.ryw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.utils.ExceptionUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 投资记录的适配器
 */
public class InvestRecordAdapter extends BaseAdapter {

	/**
	 * Null until setData runs; getCount calls size on it.
	 */
	private ArrayList<HashMap<String, Object>> list;
	private Context mContext;
	private LayoutInflater inflater;
	private String TAG = "InvestRecordAdapter";

	public InvestRecordAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	public void setData(ArrayList<HashMap<String, Object>> list) {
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.transaction_record_item, null);
			holder.investMoneyTxt = (TextView) convertView
					.findViewById(R.id.investMoneyTxt);
			holder.investTimeTxt = (TextView) convertView
					.findViewById(R.id.investTimeTxt);
			holder.investStatusTxt = (TextView) convertView
					.findViewById(R.id.investStatusTxt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			// Appending an empty string turns the value into text, so a missing key shows as null.
			holder.investMoneyTxt. setText(list.get(position).get("applyMoney")+ "");
			// Only the first ten characters of addTime are shown, so "abcdefghijklm" becomes
			// "abcdefghij"; a shorter or missing value throws into the catch, and the status line
			// below then keeps whatever a recycled view held.
			holder.investTimeTxt.setText(list.get(position).get("addTime").toString().substring(0, 10) + "");
			holder.investStatusTxt.setText(list.get(position).get("status") + "");

		} catch (Exception e) {
			ExceptionUtil.e(e);
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView investMoneyTxt;
		private TextView investTimeTxt;
		private TextView investStatusTxt;

	}
}
