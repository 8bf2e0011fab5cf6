/*
 * Shows a paged list of Claims records with the account's available balance above it. initView
 * binds the views, hands one shared lists collection to both InvestAapter and InvestBiz, and
 * starts the first load. onLoadMore repeats that call on the same list after a delay. The handler
 * switches between a placeholder layout and the list depending on what is posted back, and tapping
 * a row opens ViewpagerActivity with a protocol URL built from that row's fields.
 */
package com.example.ryw.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.adapter.InvestAapter;
import com.example.ryw.biz.InvestBiz;
import com.example.ryw.entity.Claims;
import com.example.ryw.myview.XListView;
import com.example.ryw.utils.ActivityUtil;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 资产详情-债权列表 页面
 *
 *
 */
public class CreditorActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener{
	
	private TextView mCurrentAssetTxt;// 账户可用余额
	private XListView mListView;
	private Button investBtn;// 现在投资按钮
	private LinearLayout transactionPageLayout;
	private ImageView investImageView;
	private InvestAapter adapter;
	/**
	 * Static, so its value is shared by every instance and outlives the activity; onDestroy sets
	 * it back to 1 so the next instance starts from the first page.
	 */
	public static int pageNum = 1;// 加载更多的页数
	private List<Claims> lists;
	private DecimalFormat df;
	private String activeAccount;
	private Intent intent;
	/**
	 * Created on the main thread, so both the result messages and the delayed load-more Runnable
	 * run there and may touch views directly.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// On what == 17 the placeholder layout replaces the list; NO_DATA_SUCCESS shows the
			// list again but turns off pull-to-load-more so no further pages are requested.
			case 17:
				transactionPageLayout.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				break;
			case Constant.NO_DATA_SUCCESS:
				transactionPageLayout.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				mListView.setPullLoadEnable(false);
				break;
			}
		};
	};

	@Override
	protected int setContentViewId() {

		return R.layout.activity_creditor_list;
	}

	@Override
	protected void initView() {

		setTitle("债权列表");

		activeAccount = getIntent().getStringExtra("activeAccount");
		mCurrentAssetTxt = (TextView) findViewById(R.id.currentAssetTxt);
		mListView = (XListView) findViewById(R.id.currentAssetListView);
		investBtn = (Button) findViewById(R.id.invest_btn);
		transactionPageLayout = (LinearLayout) findViewById(R.id.transactionPageLayout);

		investBtn.setOnClickListener(this);

		mListView.setXListViewListener(this);
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(true);

		// The same list instance is given to the adapter and to every InvestBiz call, so rows
		// added by a load reach the adapter without copying.
		lists = new ArrayList<Claims>();

		adapter = new InvestAapter(this);
		adapter.setData(lists);
		mListView.setAdapter(adapter);

		// One Intent is reused for every tap; its extras are overwritten each time before
		// startActivity.
		intent = new Intent();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				intent.setClass(CreditorActivity.this, ViewpagerActivity.class);

				// The row position is one higher than the index in lists: tapping position 1 reads
				// lists.get(0).
				intent.putExtra(
						"url",
						AppConfig.HOST + "/admin/borrow/protocol?borrowTenderId="
								+ lists.get(position - 1).getBorrowTenderId()
								+ "&type=" + lists.get(position - 1).getType());
				intent.putExtra("title", lists.get(position - 1)
						.getProtocolType());
				startActivity(intent);
			}
		});

		// 加载数据
		new InvestBiz(adapter, handler, "10").invest(lists);

		// 设置账户可用余额
		df = new DecimalFormat("#0.00");
		// Double.parseDouble throws if the activeAccount extra is missing or not numeric; "#0.00"
		// keeps two decimals and at least one integer digit, so 0.5 shows as "0.50".
		mCurrentAssetTxt.setText(df.format(Double.parseDouble(activeAccount)));
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		pageNum = 1;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.invest_btn:
			ActivityUtil.startActivity(this, WhichperiodActivity.class);
			break;
		}
	}

	@Override
	public void onRefresh() {

	
	}

	@Override
	public void onLoadMore() {
		// The next page is requested 2000 ms later, and the footer's loading state is stopped
		// right after that request is issued.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				new InvestBiz(adapter, handler, "10").invest(lists);
				mListView.stopLoadMore();
			}
		}, 2000);
	}

}
