/*
 * Lets the user pick an opening bank from a list that GetBankMessageBiz fills. The chosen
 * "bankName" goes back to the caller with result code 400, and the screen closes.
 */
package com.example.ryw.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.ryw.R;
import com.example.ryw.adapter.BankMessageAdapter;
import com.example.ryw.biz.GetBankMessageBiz;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BankMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private ListView bankMessageListView;
	private BitmapUtils bitmapUtils;
	/**
	 * This one list is shared by reference with the adapter and the biz, so row positions and
	 * click positions index the same entries.
	 */
	private  List<HashMap<String, Object>> lists = new ArrayList<HashMap<String, Object>>();
	@Override
	protected int setContentViewId() {
		return R.layout.activity_bank_message;
	}
	@Override
	protected void initView() {
		setTitle("选择开户行");
		bankMessageListView = (ListView) findViewById(R.id.bankMessageListView);
		bitmapUtils = new BitmapUtils(this);
		BankMessageAdapter bankMessageAdapter = new BankMessageAdapter(this , bitmapUtils);
		bankMessageAdapter.setData(lists);
		bankMessageListView.setAdapter(bankMessageAdapter);
		bankMessageListView.setOnItemClickListener(this);
		new GetBankMessageBiz(bankMessageAdapter).getBankMessage(lists);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Every row map must contain "bankName", because toString() is called on its value
		// directly. The caller has to check for result code 400 to read the extra.
		bundle.putString("bankName", lists.get(position).get("bankName").toString());
		intent.putExtras(bundle);
		setResult(400,intent);
		finish();
	}

}
