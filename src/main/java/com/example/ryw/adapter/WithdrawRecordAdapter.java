/*
 * Shows withdrawal records as rows of the transaction_record_item layout, one per string-keyed
 * map. Each row has two fixed labels plus the values read under "applyMoney", "addTime" and
 * "status". setData hands in the list and must be called before the list view queries the adapter.
 * Row views are recycled through a holder kept in the view's tag. Any exception thrown while
 * filling the value fields goes to ExceptionUtil.e, and the row is still returned.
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

public class WithdrawRecordAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, Object>> list;
	private String TAG = "WithdrawRecordAdapter";
	private Context mContext;
	private LayoutInflater inflater;

	public WithdrawRecordAdapter(Context context) {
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.transaction_record_item,
					null);
			holder.moneyTxt = (TextView) convertView
					.findViewById(R.id.moneyTxt);
			holder.timeTxt = (TextView) convertView
					.findViewById(R.id.timeTxt);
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

		// The labels are rewritten on every bind, not only when the row is inflated; because they
		// are constants, the text comes out the same either way.
		holder.moneyTxt.setText("提现金额: ");
		holder.timeTxt.setText("提现时间: ");
		// The fields are set in order, so a failure partway through leaves the earlier ones
		// filled. On a recycled row, the fields not reached keep the previous item's text.
		try {
			holder.investMoneyTxt.setText(list.get(position).get("applyMoney")
					.toString()
					+ "元");
			// Keeps the first ten characters of the time string; a shorter string throws
			// StringIndexOutOfBoundsException, which the catch below handles.
			holder.investTimeTxt.setText(list.get(position).get("addTime")
					.toString().substring(0, 10));
			// A missing "status" key makes toString() throw NullPointerException, which is also
			// caught below.
			holder.investStatusTxt.setText(list.get(position).get("status")
					.toString());
		} catch (Exception e) {
			ExceptionUtil.e(e);
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView moneyTxt, timeTxt, investMoneyTxt, investTimeTxt,
				investStatusTxt;
	}
}
