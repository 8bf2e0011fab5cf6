/*
 * Shows the user's accumulated earnings as a list that AccumulatedEarningssBiz fills. The biz is
 * given both the handler and the adapter. When the handler receives message code 17, it swaps the
 * list for a text view.
 */
package com.example.ryw.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.adapter.AccumulatedEarningssAdapter;
import com.example.ryw.biz.AccumulatedEarningssBiz;
import com.example.ryw.entity.Accumulated;

import java.util.ArrayList;
import java.util.List;

public class AccumulatedEarningssActivity extends BaseActivity {
	private ListView listView;
	private AccumulatedEarningssAdapter adapter;
	private List<Accumulated> lists;
	private TextView accumulatedTxt ;
	/**
	 * Runs on the main thread. Message 17 hides the list and shows accumulatedTxt in its place.
	 * Any other code is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 17:
				listView.setVisibility(View.GONE);
				accumulatedTxt.setVisibility(View.VISIBLE);
				
				break;
				
			}
		}
	};
	@Override
	protected int setContentViewId() {
		return R.layout.activity_accumulated_earningss;
	}
	@Override
	protected void initView() {
		setTitle("累积收益");
		listView = (ListView) findViewById(R.id.accumulated_earningss);
		accumulatedTxt = (TextView) findViewById(R.id.accumulatedTxt);
		// The same list instance goes to the adapter and to accumulate(), so whatever entries the
		// biz adds to it are exactly the rows the adapter displays; replacing either reference
		// breaks that link.
		lists = new ArrayList<Accumulated>();
		adapter = new AccumulatedEarningssAdapter(this);
		adapter.setData(lists);
		listView.setAdapter(adapter);
		new AccumulatedEarningssBiz(handler,adapter).accumulate(lists);
	}

}
