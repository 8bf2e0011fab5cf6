/*
 * Lists the user's bound bank cards and routes the user to the binding screens. initView chooses
 * which layout block is visible from the first cached user record. onResume asks ImmediateBiz to
 * reload, and on SUCCESS the handler puts the shared Constant.mmedateEntity list into the adapter.
 * A row click reads its card from that same shared list by position, so what the adapter shows and
 * Constant.mmedateEntity must stay in step.
 */
package com.example.ryw.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.ryw.R;
import com.example.ryw.biz.ImmediateBiz;
import com.example.ryw.entity.ImmedateEntity;
import com.example.ryw.entity.ImmediateAdapter;
import com.example.ryw.utils.ActivityUtil;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ToastManager;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class BankManagerActivity extends BaseActivity implements View.OnClickListener {
	private Button bankmanager_binding_btn;
	private LinearLayout linearlayout;
	private Intent intent;
	private ToastManager tm;
	private ListView choolse_listView;	
	private LinearLayout choolse_linearlayout;
	private Button addBankcandTxt;
	private  ImmediateAdapter banksListAdapter;
	public List<ImmedateEntity> mmedateEntity;
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.SUCCESS:
				banksListAdapter.setData(Constant.mmedateEntity);
				banksListAdapter.notifyDataSetChanged();
				break;

			}
		}
	};
	@Override
	protected int setContentViewId() {
		return R.layout.activity_bank_manager;
	}
	@Override
	protected void initView() {
		setTitle("银行卡管理");
		linearlayout = (LinearLayout) findViewById(R.id.bankmanager_binding_Linearlayout);
		choolse_linearlayout = (LinearLayout) findViewById(R.id.choolse_linearlayout);
		bankmanager_binding_btn = (Button) findViewById(R.id.bankmanager_binding_btn);
		addBankcandTxt = (Button) findViewById(R.id.addBankcandTxt);

		bankmanager_binding_btn.setOnClickListener(this);
		addBankcandTxt.setOnClickListener(this);
		choolse_listView = (ListView) findViewById(R.id.choolse_listView);

		mmedateEntity = new ArrayList<ImmedateEntity>();

		BitmapUtils bitmapUtils = new BitmapUtils(this);
		banksListAdapter = new ImmediateAdapter(this, bitmapUtils, "bank");

		banksListAdapter.setData(Constant.mmedateEntity);
		choolse_listView.setAdapter(banksListAdapter);

		// After this second setData the adapter holds the local empty list, so no rows appear
		// until the first SUCCESS message installs Constant.mmedateEntity.
		banksListAdapter.setData(mmedateEntity);
		choolse_listView.setAdapter(banksListAdapter);
		intent = new Intent();
		// Visibility changes only when the cache is non-null. With a bound bank, the list and add
		// button show. With an empty cache, the binding block shows. A user record without a bound
		// bank keeps the layout's defaults.
		if (Constant.userInfoList != null) {
			if (Constant.userInfoList.size() != 0) {
				if (Constant.userInfoList.get(0).isBindBank()) {
					choolse_linearlayout.setVisibility(View.VISIBLE);
					linearlayout.setVisibility(View.GONE);
					addBankcandTxt.setVisibility(View.VISIBLE);
				}
			} else {
				choolse_linearlayout.setVisibility(View.GONE);
				linearlayout.setVisibility(View.VISIBLE);
				addBankcandTxt.setVisibility(View.GONE);
			}
		}
		tm = new ToastManager(BankManagerActivity.this);
		choolse_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent.setClass(BankManagerActivity.this, BankCardDetail.class);
				// Indexes Constant.mmedateEntity rather than the adapter's list, so a position is
				// valid only once the handler has installed that list.
				intent.putExtra("day", Constant.mmedateEntity.get(position).getBank().getDayMoney_());
				intent.putExtra("siglin", Constant.mmedateEntity.get(position).getBank().getSingleMoney());
				startActivity(intent);
			}
		});

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the cards after the user returns from a binding
		// screen.
		new ImmediateBiz(handler).immediateBiz();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bankmanager_binding_btn:
			// Does nothing when no user record is cached. A real-name-certified user goes straight
			// to SecondBindCardActivity with type "cloosebnk"; anyone else goes to
			// FristBindCradActivity.
			if (Constant.userInfoList.size() != 0) {
				if (Constant.userInfoList.get(0).isRealNameCertified()) {
					intent.setClass(BankManagerActivity.this, SecondBindCardActivity.class);
					intent.putExtra("type", "cloosebnk");
					startActivity(intent);
				} else {
					ActivityUtil.startActivity(BankManagerActivity.this, FristBindCradActivity.class);
				}
			} 
			break;
		case R.id.addBankcandTxt:
			if (Constant.userInfoList.size() != 0) {
				ActivityUtil.startActivity(BankManagerActivity.this, SecondBindCardActivity.class);
			} 
			break;

		}

	}
}
