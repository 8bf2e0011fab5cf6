/*
 * Shows the user's total revenue, an animated progress ring and a paged list of income entries;
 * tapping an entry opens EveryDayIncomeActivity with that entry's time and daily sum.
 * TotalIncomeDetailBiz loads entries for the lists and adapter once at start and again on each
 * pull-to-load. Message 17 on the handler turns load-more off.
 */
package com.example.ryw.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.adapter.TotalAdapter;
import com.example.ryw.biz.TotalIncomeDetailBiz;
import com.example.ryw.entity.TotalIncome;
import com.example.ryw.myview.RoundProgress;
import com.example.ryw.myview.XListView;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.ToastManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 总收益
 */
public class TotalIncomeActivity extends BaseActivity implements AdapterView.OnItemClickListener,XListView.IXListViewListener{
	private RoundProgress roundProgress;
	private TextView totalPropertyTxt,totalIncomeTxt;
	private XListView listView;
	Intent intent;
	private List<TotalIncome> lists;
	private ToastManager tm;
	private TotalAdapter adapter;
	private DecimalFormat df;
	/**
	 * Static, so it outlives one instance; onDestroy puts it back to 1 for the next visit.
	 */
	public static int pageNum = 1;
	@Override
	protected int setContentViewId() {
		return R.layout.activity_total_income;
	}

	@Override
	protected void initView() {
		setTitle("总收益");
		totalPropertyTxt = (TextView) findViewById(R.id.totalPropertyTxt);
		roundProgress = (RoundProgress) findViewById(R.id.propertyRoundProgress);
		listView = (XListView) findViewById(R.id.totalIncomeView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		lists = new ArrayList<TotalIncome>();
		intent = new Intent();
		tm = new ToastManager(this);
		totalIncomeTxt = (TextView) findViewById(R.id.totalIncomeTxt);
		listView.setOnItemClickListener(this);
		// Always shows two decimals; for example 0.5 shows as 0.50.
		df = new DecimalFormat("#0.00");
		adapter = new TotalAdapter(TotalIncomeActivity.this, df);
		adapter.setData(lists);
		listView.setAdapter(adapter);
		// Revenue is shown only when a user is loaded; otherwise the text keeps its layout value.
		if(Constant.userInfoList.size()!=0)
		{
			double totalRevenue = Constant.userInfoList.get(0).getTotalRevenue();
			totalIncomeTxt.setText(df.format(totalRevenue));
		}
		setProgressBar(95);
		// The same lists reference is handed to the adapter and to the biz, and onItemClick reads
		// from it.
		new TotalIncomeDetailBiz(handler,adapter,"10").totalIncomeDetail(lists);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
    	pageNum = 1;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 17:
				listView.setPullLoadEnable(false);
				break;
			default:
				break;
			}

		}

	};

	/**
	 * Counts from 0 to rate-1 in 10 ms steps on a background thread; for 95 it ends at 94 after
	 * about 950 ms.
	 */
	private void setProgressBar(final int rate) {
		new Thread() {
			@Override
			public void run() {
				try {
					for (int i = 0; i < rate; i++) {
						Thread.sleep(10);
						roundProgress.setProgress(i);
					}
				} catch (Exception e) {
					ExceptionUtil.e(e);
				}
			}
		}.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		intent.setClass(TotalIncomeActivity.this, EveryDayIncomeActivity.class);
		// Click positions are one ahead of lists, so position 1 reads lists.get(0).
		intent.putExtra("time", lists.get(position-1).getTime());
		intent.putExtra("daySum", lists.get(position-1).getDaySum());
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// Waits 2000 ms on the handler, then asks for the next batch of "10" and ends the footer's
		// loading state.
		handler.postDelayed(new Runnable() {
            @Override
            public void run() {
				new TotalIncomeDetailBiz(handler,adapter,"10").totalIncomeDetail(lists);
			    listView.stopLoadMore();
            }
        }, 2000);
	}
}
