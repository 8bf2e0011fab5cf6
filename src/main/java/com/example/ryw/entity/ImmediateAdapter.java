/*
 * List adapter that shows one row per bank card. Each row holds the bank logo, loaded from
 * AppConfig.HOST plus the bank's image path, the bank name with the last four digits of the
 * account, and a direction image picked by type. Rows are recycled through a ViewHolder kept in
 * the view's tag. setData must run before the list view asks for rows, because getCount calls
 * list.size() directly.
 */
package com.example.ryw.entity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.utils.AppConfig;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class ImmediateAdapter  extends BaseAdapter{
	private LayoutInflater inflater;
	private List<ImmedateEntity> list;
	private BitmapUtils bitmapUtils;
	private Context mContext;
	/**
	 * Compared against "bank" in getView to pick the direction image.
	 */
	private String type;
	
	public ImmediateAdapter(Context context,BitmapUtils bitmapUtils,String type) {
		mContext = context;	
		inflater = LayoutInflater.from(mContext);
		this.bitmapUtils = bitmapUtils;
		this.type=type;
	}
	
	
	/**
	 * setData keeps the given list without copying it or refreshing the view, so the caller must
	 * call notifyDataSetChanged afterwards.
	 */
	public void setData(List<ImmedateEntity> list) {		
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

	
	
	private class ViewHolder{
		private TextView bankNoTxt;
		private ImageView bankcandNameImageView;
		private ImageView bankcandImageView;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.bankcard_item, null);
			holder.bankNoTxt = (TextView) convertView.findViewById(R.id.bankNoTxt);
			holder.bankcandNameImageView = (ImageView) convertView.findViewById(R.id.bankcandNameImageView);
			holder.bankcandImageView = (ImageView) convertView.findViewById(R.id.bankcandImageView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// 根据position决定向上或向下的图片
		if (type.equals("bank")) {
			holder.bankcandImageView
					.setBackgroundResource(R.drawable.direction_image);
		}else{
			  if (position == (0)) {
					holder.bankcandImageView.setBackgroundResource(R.drawable.bankup);
				} else {
					holder.bankcandImageView.setBackgroundResource(R.drawable.bank_down);
				}
		}
		
		String bank_account=list.get(position).getAccount();
		 // Keeps the last four characters, so account "12345678" shows as "5678". An account
		 // shorter than four characters makes substring throw.
		 bank_account=bank_account.substring(bank_account.length()-4,bank_account.length());
		 bitmapUtils.display(holder.bankcandNameImageView,  AppConfig.HOST+list.get(position).getBank().getImage());
		 holder.bankcandImageView.setTag(position);
		 holder.bankNoTxt.setText(list.get(position).getBank().getBankName()+"\n尾号"+bank_account);

		return convertView;
	}
}
