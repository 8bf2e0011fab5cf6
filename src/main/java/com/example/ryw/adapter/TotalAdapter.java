/*
 * Shows a list of TotalIncome entries as rows of the total_income_item layout. The day sum and one
 * income figure are formatted with a DecimalFormat supplied by the caller, and the other fields
 * are shown through plain string concatenation. The list is only set through setData, which must
 * be called before the list view queries the adapter. Row views are reused through a holder kept
 * in each view's tag, so findViewById runs once per inflated row and not on every bind.
 */
package com.example.ryw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.entity.TotalIncome;

import java.text.DecimalFormat;
import java.util.List;

public class TotalAdapter extends BaseAdapter{
	private Context context;
	List<TotalIncome> lists;
	private LayoutInflater inflater;
	/**
	 * The caller's formatter is shared by every row, so its pattern alone decides how daySum and
	 * iIncom appear.
	 */
	DecimalFormat df;
	public TotalAdapter(Context context, DecimalFormat df) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.df = df;
	}
	public void setData(List<TotalIncome> lists) {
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
			// Inflating with a null parent drops the layout parameters declared on the item's root
			// element, so the list view applies its own defaults instead.
			convertView = inflater.inflate(R.layout.total_income_item, null);
			vHolder = new ViewHolder();
			vHolder.daySumTxt = (TextView) convertView.findViewById(R.id.daySumTxt);
			vHolder.lpIncomTxt = (TextView) convertView.findViewById(R.id.lpIncomTxt);
			vHolder.timeTxt = (TextView) convertView.findViewById(R.id.timeTxt);
			vHolder.pIncomTxt = (TextView) convertView.findViewById(R.id.pIncomTxt);
			vHolder.iIncomTxt = (TextView) convertView.findViewById(R.id.iIncomTxt);
			convertView.setTag(vHolder);
		}else {
			vHolder = (ViewHolder)convertView.getTag();
		}
		// Only daySum and iIncom go through df; time, pIncom and lpIncom are shown as their plain
		// string form, so a null value shows as "null".
		vHolder.daySumTxt.setText(df.format(lists.get(position).getDaySum()));
		vHolder.iIncomTxt.setText(df.format(lists.get(position).getiIncom()));
		vHolder.timeTxt.setText(lists.get(position).getTime()+"");
		vHolder.pIncomTxt.setText(lists.get(position).getpIncom()+"");
		vHolder.lpIncomTxt.setText(lists.get(position).getLpIncom()+"");
		return convertView;
	}
	
	class ViewHolder{
		private TextView daySumTxt,timeTxt,lpIncomTxt,pIncomTxt,iIncomTxt;
	}
}
