/*
 * Lists the user's investment records page by page in an XListView and offers an invest button.
 * initView binds the adapter to investRecordList and asks ProcessInvestRecord for a batch of "10",
 * handing it the list, the adapter and the handler. Each load-more repeats that request after a
 * delay. The handler shows an alternative layout on message 17 and turns off load-more on
 * NO_DATA_SUCCESS. The static pageNum is reset to 1 when the fragment is destroyed.
 */
package com.example.ryw.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.ryw.R;
import com.example.ryw.adapter.InvestRecordAdapter;
import com.example.ryw.biz.ProcessInvestRecord;
import com.example.ryw.myview.XListView;
import com.example.ryw.utils.ActivityUtil;
import com.example.ryw.utils.Constant;
import com.example.ryw.view.FristBindCradActivity;
import com.example.ryw.view.ImmediateInverstmentActivity;
import com.example.ryw.view.InvestDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class InvestmentFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener,
        XListView.IXListViewListener {
    private View view = null;
    private Button invest_btn;
    private LinearLayout transactionPageLayout;
    private XListView investRecordListView;
    private InvestRecordAdapter investRecordAdapter;
    /**
     * Static, so it is shared by every instance; onDestroy puts it back to 1 so the next instance
     * starts from the first page.
     */
    public static int pageNum = 1;
    /**
     * Rows stay in this field across view re-creation; each row must hold "id" and "applyMoney"
     * for onItemClick.
     */
    private ArrayList<HashMap<String, Object>> investRecordList = new ArrayList<HashMap<String, Object>>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_investment, null);
        initView();
        return view;
    }

    private void initView() {
        invest_btn = (Button) view.findViewById(R.id.invest_btn);
        transactionPageLayout = (LinearLayout) view.findViewById(R.id.transactionPageLayout);
        investRecordListView = (XListView) view.findViewById(R.id.investRecordView);
        investRecordListView.setPullLoadEnable(true);
        investRecordListView.setPullRefreshEnable(false);
        investRecordListView.setXListViewListener(this);

        // The adapter is created once and reused if the view is inflated again, and it stays bound
        // to the same record list.
        if (investRecordAdapter == null) {
            investRecordAdapter = new InvestRecordAdapter(getActivity());
        }
        investRecordAdapter.setData(investRecordList);
        investRecordListView.setAdapter(investRecordAdapter);
        investRecordListView.setOnItemClickListener(this);

        invest_btn.setOnClickListener(this);
        // The first batch is requested as soon as the list is wired up.
        new ProcessInvestRecord("10", investRecordAdapter, handler).processInvestRecord(investRecordList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pageNum = 1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), InvestDetailActivity.class);
        // List positions are offset by one, so position 1 opens investRecordList entry 0; the id
        // text must parse as an int.
        intent.putExtra("id", Integer.parseInt(investRecordList.get(position - 1).get("id").toString()));
        intent.putExtra("money", investRecordList.get(position - 1).get("applyMoney").toString());
        getActivity().startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 投资按钮
            case R.id.invest_btn:
                // Reads the first user entry, so userInfoList must be non-empty here; unbound
                // users go to card binding first.
                boolean bindBank = Constant.userInfoList.get(0).isBindBank();
                if (!bindBank) {
                    ActivityUtil.startActivity(getActivity(), FristBindCradActivity.class);
                } else {
                    ActivityUtil.startActivity(getActivity(), ImmediateInverstmentActivity.class);
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // On message 17 the record list is hidden and transactionPageLayout is shown in
                // its place.
                case 17: {
                    investRecordListView.setVisibility(View.GONE);
                    transactionPageLayout.setVisibility(View.VISIBLE);
                    break;
                }
                case Constant.NO_DATA_SUCCESS:
                    // Once the server reports no more data, pull-to-load is switched off so no
                    // further pages are requested.
                    investRecordListView.setPullLoadEnable(false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Empty because pull-to-refresh is disabled in initView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // After 2000 ms the next batch is requested with the same list and adapter; stopLoadMore
        // is called right after issuing the request, not when it completes.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                new ProcessInvestRecord("10", investRecordAdapter, handler).processInvestRecord(investRecordList);
                investRecordListView.stopLoadMore();
            }
        }, 2000);
    }

}
