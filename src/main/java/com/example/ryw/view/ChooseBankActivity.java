/*
 * Lets the user pick a bank and returns its list position with result code 400. The int extra
 * "type" selects the data: 1 shows Constant.mmedateEntity through ImmediateAdapter, and any other
 * value shows Constant.userBank through GetBanksListAdapter. Adding a card opens
 * SecondBindCardActivity for a result. When it returns code 400, the matching biz reloads, and the
 * handler pushes the shared list into whichever adapter was built.
 */
package com.example.ryw.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.ryw.R;
import com.example.ryw.adapter.GetBanksListAdapter;
import com.example.ryw.biz.GetBankBiz;
import com.example.ryw.biz.ImmediateBiz;
import com.example.ryw.entity.ImmediateAdapter;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ToastManager;
import com.lidroid.xutils.BitmapUtils;

public class ChooseBankActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private Intent intent;
	private Button addBankcandTxt;
	private BitmapUtils bitmapUtils;
	private GetBanksListAdapter banksListAdapter;
	private ImmediateAdapter adapter;
	private ListView choolse_listView;
	int oldPosition;
	private String account;
	private int id;
	private ToastManager tm;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after BaseActivity.onCreate has already called initView, which reads its extras
		// through getIntent() on its own.
		intent = getIntent();

	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.SUCCESS:
				// An empty shared list is ignored, so the rows already on screen stay.
				if (type == 1) {
					if (Constant.mmedateEntity.size() != 0) {
						adapter.setData(Constant.mmedateEntity);
						adapter.notifyDataSetChanged();
					}
				} else {
					if (Constant.userBank.size() != 0) {
						banksListAdapter.setData(Constant.userBank);
						banksListAdapter.notifyDataSetChanged();
					}

				}
				break;

			}
		}
	};

	@Override
	protected int setContentViewId() {
		return R.layout.activity_choose_bank;
	}

	@Override
	protected void initView() {
		setTitle("选择银行");
		// A missing extra defaults to 0, which takes the userBank branch.
		type = getIntent().getIntExtra("type", 0);
		choolse_listView = (ListView) findViewById(R.id.choolse_listView);
		addBankcandTxt = (Button) findViewById(R.id.addBankcandTxt);
		addBankcandTxt.setOnClickListener(this);
		tm = new ToastManager(ChooseBankActivity.this);
		bitmapUtils = new BitmapUtils(this);
		if (type == 1) {
			adapter = new ImmediateAdapter(this, bitmapUtils, "");
			adapter.setData(Constant.mmedateEntity);
			choolse_listView.setAdapter(adapter);
		} else {
			banksListAdapter = new GetBanksListAdapter(this, bitmapUtils, "");
			banksListAdapter.setData(Constant.userBank);
			choolse_listView.setAdapter(banksListAdapter);
		}
		choolse_listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Marker images are looked up by a tag equal to their position, so the adapter must tag
		// them with Integer positions. Rows that are off screen return null and are skipped.
		ImageView oldImageView = (ImageView) choolse_listView.findViewWithTag(oldPosition);
		ImageView newImageView = (ImageView) choolse_listView.findViewWithTag(position);
		if (oldImageView != null) {
			oldImageView.setImageResource(R.drawable.bank_down);
		}
		if (newImageView != null) {
			newImageView.setImageResource(R.drawable.bankup);
		}
		// Only the position is returned. The caller must index into the same list this screen
		// showed for its type.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		intent.putExtras(bundle);
		setResult(400, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Toast.makeText(this, data + "", Toast.LENGTH_LONG);
		// 200 is the request code sent from onClick, and 400 is the result code the add screen
		// must return. Any other result leaves the list as it is.
		if (requestCode == 200 && resultCode == 400) {
			if (type == 1) {
				new ImmediateBiz(handler).immediateBiz();
			} else {
				new GetBankBiz(handler, tm).getBank();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.addBankcandTxt:
			Intent intent = new Intent();
			intent.setClass(this, SecondBindCardActivity.class);
			// Sends the same "cloosebnk" type string that BankManagerActivity uses on its binding
			// path.
			intent.putExtra("type", "cloosebnk");
			startActivityForResult(intent, 200);
			break;

		}
	}

}
