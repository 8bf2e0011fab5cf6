/*
 * Lists withdrawal records in an XListView that offers only pull-up loading. ProcessWithdrawRecord
 * is given the adapter, the handler and the shared list, and it is called once when the view is
 * built and again two seconds after each load-more gesture. The static pageNum goes back to 1 when
 * the fragment is destroyed, so a later instance starts from the first page.
 */
package com.example.ryw.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.ryw.R;
import com.example.ryw.adapter.WithdrawRecordAdapter;
import com.example.ryw.biz.ProcessWithdrawRecord;
import com.example.ryw.myview.XListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * List of the user's withdrawal records with pull-up paging.
 */
public class WithdrawFragment extends Fragment implements XListView.IXListViewListener {
	/** Static page counter read by ProcessWithdrawRecord; reset in onDestroy. */
	public static int pageNum = 1;
	private XListView withdrawRecordView;
	private WithdrawRecordAdapter adapter;
	private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_withdraw, container, false);
		withdrawRecordView = (XListView) view.findViewById(R.id.withdrawRecordView);
		withdrawRecordView.setPullLoadEnable(true);
		withdrawRecordView.setPullRefreshEnable(false);
		withdrawRecordView.setXListViewListener(this);
		// The adapter and the list are fields, so if the view is rebuilt the same adapter and rows
		// are bound again instead of being recreated.
		if (adapter == null) {
			adapter = new WithdrawRecordAdapter(getActivity());
		}
		adapter.setData(list);
		withdrawRecordView.setAdapter(adapter);
		new ProcessWithdrawRecord(adapter, handler, "10").processWithdrawRecord(list);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		pageNum = 1;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A message with what 17 on the handler passed to ProcessWithdrawRecord turns pull-up
			// loading off, so the footer stops offering more pages.
			if (msg.what == 17) {
				withdrawRecordView.setPullLoadEnable(false);
			}
		}
	};

	/**
	 * Left empty because only pull-up loading is enabled in onCreateView.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// The next request starts on the main thread after a fixed 2000 ms delay, and stopLoadMore
		// hides the loading footer as soon as processWithdrawRecord returns.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				new ProcessWithdrawRecord(adapter, handler, "10").processWithdrawRecord(list);
				withdrawRecordView.stopLoadMore();
			}
		}, 2000);
	}
}
