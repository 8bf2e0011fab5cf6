/*
 * Feeds a list view with one row per string-keyed map, filling four text fields of the
 * tq_principal_item layout from the values under "account", "jhTime", "yxTime" and "priMsg".
 * setData must be called before the list view asks for a count or a row, because the list field
 * starts out null. Rows are recycled: the first time a row is inflated, a holder with its
 * looked-up text views is stored as the row's tag, and later reuses read that holder back.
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

public class PrincipalAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<HashMap<String, Object>> lists;
	private LayoutInflater inflater;
	
	public PrincipalAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	public void setData(ArrayList<HashMap<String, Object>> lists) {
		// Keeps the caller's list by reference rather than copying it, and does not refresh the
		// list view itself, so the caller must call notifyDataSetChanged after changing the data.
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
		// The position doubles as the item id, so an id refers to a row index and not to a
		// particular map.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		if (convertView == null){
			convertView = inflater.inflate(R.layout.tq_principal_item, null);
			vHolder = new ViewHolder();
			vHolder.principalMoneyTxt = (TextView) convertView.findViewById(R.id.principalMoneyTxt);
			vHolder.startTimeTxt = (TextView) convertView.findViewById(R.id.startTimeTxt);
			vHolder.endTimeTxt = (TextView) convertView.findViewById(R.id.endTimeTxt);
			vHolder.priMsgTxt = (TextView) convertView.findViewById(R.id.priMsgTxt);
			convertView.setTag(vHolder);
		}else {
			vHolder = (ViewHolder)convertView.getTag();
		}
		// Adding an empty string turns a missing or null value into the text "null" instead of
		// throwing.
		vHolder.principalMoneyTxt.setText(lists.get(position).get("account")+"");
		vHolder.startTimeTxt.setText(lists.get(position).get("jhTime")+"");
		// The fixed label is prefixed to the expiry value; a missing value again shows as "null".
		vHolder.endTimeTxt.setText("有效期至:"+lists.get(position).get("yxTime"));
		vHolder.priMsgTxt.setText(lists.get(position).get("priMsg")+"");
		
		return convertView;
	}
	class ViewHolder{
		private TextView principalMoneyTxt,startTimeTxt,endTimeTxt,priMsgTxt;
	}
}
