/*
 * Fills bankcard_item rows from BankEntity objects. Each row shows the bank's logo, the bank name
 * followed by the last four characters of the account, and an arrow image chosen from the
 * bankManager mode string and the row position. Views are recycled through a ViewHolder tag, so
 * every bind sets all three views again.
 */
package com.example.ryw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.entity.BankEntity;
import com.example.ryw.utils.AppConfig;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 银行列表的适配器
 */
public class GetBanksListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<BankEntity> list;
	private Context mContext;
	private String TAG = "GetBanksListAdapter";
	private BitmapUtils bitmapUtils;
	/**
	 * Compared against the literal "bankManager" in getView; a null value would throw there, so
	 * callers must pass a non-null string.
	 */
	private String bankManager;

	public GetBanksListAdapter(Context context, BitmapUtils bitmapUtils, String bankManager) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		this.bankManager = bankManager;
		this.bitmapUtils = bitmapUtils;
	}

	public void setData(List<BankEntity> list) {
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
			convertView = inflater.inflate(R.layout.bankcard_item, null);
			holder.bankNoTxt = (TextView) convertView.findViewById(R.id.bankNoTxt);
			holder.bankcandNameImageView = (ImageView) convertView.findViewById(R.id.bankcandNameImageView);
			holder.bankcandImageView = (ImageView) convertView.findViewById(R.id.bankcandImageView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// In "bankManager" mode every row uses direction_image; in any other mode row 0 gets
		// bankup and each later row gets bank_down.
		if(bankManager.equals("bankManager")){
			holder.bankcandImageView.setBackgroundResource(R.drawable.direction_image);
		}else{
			if(position==0){
				holder.bankcandImageView.setBackgroundResource(R.drawable.bankup);
			}else{
				holder.bankcandImageView.setBackgroundResource(R.drawable.bank_down);
			}
		}

		String bank_account = list.get(position).getAccount();
		// Keeps the last four characters, so "12345678" becomes "5678"; an account shorter than
		// four characters makes substring throw.
		bank_account = bank_account.substring(bank_account.length() - 4, bank_account.length());
		bitmapUtils.display(holder.bankcandNameImageView, AppConfig.HOST + list.get(position).getBank().getImage());
		// The tag is reset on each bind because a recycled view may now serve another position.
		holder.bankcandImageView.setTag(position);
		// Name and digits are joined with nothing between them, so a name followed by "5678" reads
		// as one run of text.
		holder.bankNoTxt.setText(list.get(position).getBank().getBankName() + "" + bank_account);
		return convertView;
	}

	private class ViewHolder {

		private ImageView bankcandNameImageView;
		private TextView bankNoTxt;
		private ImageView bankcandImageView;
	}

}
