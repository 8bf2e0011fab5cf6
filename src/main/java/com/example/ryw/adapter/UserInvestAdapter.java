/*
 * Lists investment records, one investuser_item row per UserInvest, each showing a masked user
 * name, a whole-number amount with a yuan sign, and the time. setData supplies the list and must
 * be called before the list view asks for the count. Recycled rows reuse the text views found on
 * first inflation through a holder in the view's tag.
 */
package com.example.ryw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.entity.UserInvest;

import java.text.DecimalFormat;
import java.util.List;

public class UserInvestAdapter extends BaseAdapter{
	private Context context;
	List<UserInvest> lists;
	private LayoutInflater inflater;
	
	public UserInvestAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	public void setData(List<UserInvest> lists) {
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
		ViewHolder vHolder;
		if (convertView == null){
			convertView = inflater.inflate(R.layout.investuser_item, null);
			vHolder = new ViewHolder();
			vHolder.investUserTxt = (TextView) convertView.findViewById(R.id.investUserNameTxt);
			vHolder.investMoneyTxt = (TextView) convertView.findViewById(R.id.investMoneyTxt);
			vHolder.investTimeTxt = (TextView) convertView.findViewById(R.id.investTimeTxt);
			convertView.setTag(vHolder);
		}else {
			vHolder = (ViewHolder)convertView.getTag();
		}
		// The pattern "#0" prints at least one integer digit and no fraction, so 1234.56 becomes
		// "1235" and 0.4 becomes "0". A new formatter is built on every bind.
		DecimalFormat df = new DecimalFormat("#0");
		// Keeps only the first character of the name and appends two asterisks, so "abc" shows as
		// "a**"; an empty name makes substring throw StringIndexOutOfBoundsException.
		vHolder.investUserTxt.setText(lists.get(position).getUserName().substring(0,1)+"**");
		// The amount is prefixed with a full-width yuan sign.
		vHolder.investMoneyTxt.setText("￥"+df.format(lists.get(position).getAccount()));
		vHolder.investTimeTxt.setText(lists.get(position).getTime()+"");
		
		return convertView;
	}
	
	class ViewHolder{
		private TextView investUserTxt,investMoneyTxt,investTimeTxt;
	}
}
