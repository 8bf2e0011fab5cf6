/*
 * Shows privileged principal totals above a list that pages in ten records at a time. initView
 * makes the first PriPrinDetBiz request, and each load-more repeats it after a one-second delay.
 * Every request shares the lists instance with the adapter. The handler writes the two totals and
 * turns paging off once a reply carries other than ten records.
 */
package com.example.ryw.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.adapter.PrincipalAdapter;
import com.example.ryw.biz.PriPrinDetBiz;
import com.example.ryw.myview.XListView;
import com.example.ryw.myview.XListView.IXListViewListener;
import com.example.ryw.utils.ActivityUtil;
import com.example.ryw.utils.Constant;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class PrincipalActivity extends BaseActivity implements OnClickListener ,IXListViewListener{
	/**
	 * Because it is static, every instance shares it; onDestroy puts it back to 1.
	 */
	public static int pageNum = 1;
	private TextView mTqPrincipalTxt,mAccumulatEarningTxt;
	private XListView listView;
	private PrincipalAdapter adapter;
	ArrayList<HashMap<String, Object>> lists = new ArrayList<HashMap<String, Object>>();
	private Handler handler = new Handler(){
		private double totalExp;
		private double tExpIncome;
		private int size;
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case Constant.SUCCESS:
				Bundle data = msg.getData();
				totalExp=data.getDouble("totalExp");
				tExpIncome=data.getDouble("tExpIncome");
				// A short page, such as 7 records, ends paging. Exactly 10 leaves loading on, so a
				// final full page needs one more request that returns fewer.
				size = data.getInt("size");
				//每次加载请求小于规定数量时，设置不能继续加载。
				if (size != 10) {
					//调用XListView中设置是否加载更多的方法
					listView.setPullLoadEnable(false);
				}
				//保留小数点几位
				DecimalFormat df=new DecimalFormat("#0.00");
				// The pattern "#0.00" keeps at least one integer digit and two decimals, so 1234.5
				// becomes "1234.50" and 0.456 becomes "0.46".
				mTqPrincipalTxt.setText(df.format(totalExp));
				mAccumulatEarningTxt.setText(df.format(tExpIncome));
				break;
			}
		};
	};
	@Override
	protected int setContentViewId() {
		return R.layout.activity_tq_principal;
	}

	@Override
	protected void initView() {
		setTitle("特权本金资产");
		mTqPrincipalTxt=(TextView) findViewById(R.id.tqPrincipalTxt);
		mAccumulatEarningTxt=(TextView) findViewById(R.id.accumulatEarningTxt);
		listView = (XListView) findViewById(R.id.accumulatEarningListView);
		adapter=new PrincipalAdapter(PrincipalActivity.this);
		adapter.setData(lists);
		listView.setPullLoadEnable(true);
		// Pull-to-refresh is off, which is why onRefresh does nothing.
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		mAccumulatEarningTxt.setOnClickListener(this);
		new PriPrinDetBiz(handler,adapter,"10").priPrinDet(lists);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		pageNum = 1;
	}

	@Override
	public void onClick(View v) {
		// Only the accumulated-earnings text registers this listener, so no view id check is
		// needed.
		ActivityUtil.startActivity(PrincipalActivity.this, AccumulatedEarningssActivity.class);
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// The handler was created on the main thread, so the delayed request runs there.
		// stopLoadMore is called right after the request is started.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				new PriPrinDetBiz(handler,adapter,"10").priPrinDet(lists);
				listView.stopLoadMore();
			}
		}, 1000);
	}
}
