/*
 * Fills creditor_item rows from Claims objects, one row per claim: the borrower user name, the
 * account amount, the title and the time each go to their own TextView. setData must supply the
 * list before the adapter is shown. Rows are recycled through a ViewHolder tag, so only new rows
 * run findViewById.
 */
package com.example.ryw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.entity.Claims;

import java.util.List;

/**
 * 认购理财产品适配器
 */
public class InvestAapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Claims> lists;

	public InvestAapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<Claims> lists) {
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
		// Only a newly inflated row gets a fresh holder; a recycled row reuses the one stored in
		// its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.creditor_item, null);
			hodler = new ViewHolder();
			// 初始化控制项
			hodler.borrowerTxt = (TextView) convertView
					.findViewById(R.id.borrowerTxt);
			hodler.investMoneyTxt = (TextView) convertView
					.findViewById(R.id.investMoneyTxt);
			hodler.schoolTxt = (TextView) convertView
					.findViewById(R.id.schoolTxt);
			hodler.timeTxt = (TextView) convertView.findViewById(R.id.timeTxt);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHolder) convertView.getTag();
		}
		String userName = lists.get(position).getUserName();
		// Appending an empty string means a null user name shows as the word null rather than
		// throwing.
		hodler.borrowerTxt.setText(userName+"");
		// The same conversion turns whatever getAccount returns into text before setText.
		hodler.investMoneyTxt.setText(lists.get(position).getAccount()+"");
		hodler.schoolTxt.setText(lists.get(position).getTitle());
		hodler.timeTxt.setText(lists.get(position).getTime());
		return convertView;
	}

	class ViewHolder {
		private TextView borrowerTxt;
		private TextView investMoneyTxt;
		private TextView schoolTxt;
		private TextView timeTxt;

	}
}
