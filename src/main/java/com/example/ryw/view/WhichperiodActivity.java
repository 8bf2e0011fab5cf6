/*
 * Shows the current period of a demand investment product. initView binds the views, loads a page
 * into the WebView when the network is up, and asks ProcessPeriodDetail and ProcessUserInvest for
 * data; their results come back as messages to the shared handler. The handler fills the asset,
 * total, buyer-count and rate texts from a map, and turns investment records into ticker lines
 * that TimeTaskScroll scrolls every second. Three radio buttons switch which of three layouts is
 * visible. Four text links open ViewpagerActivity with a title and page URL, and the invest button
 * routes by login and bank-card state.
 */
package com.example.ryw.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.adapter.UserInvestAdapter;
import com.example.ryw.biz.ProcessPeriodDetail;
import com.example.ryw.biz.ProcessUserInvest;
import com.example.ryw.entity.UserInvest;
import com.example.ryw.myview.XListView;
import com.example.ryw.utils.ActivityUtil;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ExceptionUtil;
import com.example.ryw.utils.NetWorkNet;
import com.example.ryw.utils.TimeTaskScroll;
import com.example.ryw.utils.ToastManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 外快活期
 * 
 */
public class WhichperiodActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private TextView currentAssetText, everyDaytTxt, totalMonneyTxt;
	private TextView buyNumbersTxt, contentTxt;
	private TextView incomeCompareTxt, aboutThirdPartyTxt,
			debentureExampleTxt, borrowAgreementTxt;
	private TextView yearRateTxt;
	private ListView rateTvNewsTxt;
	private RadioButton moneyGoRadioButton, securityWayRadioButton,
			investUserRadioButton;
	private LinearLayout moneyGoLayout, securityWayLayout, userInvestedLayout;
	/**
	 * Uses load-more only; initView disables pull refresh and onRefresh is empty.
	 */
	private XListView userInvestedList;
	private UserInvestAdapter userInvestAdapter;
	private WebView show;
	private ToastManager tm;
	private Intent intent;
	private DecimalFormat df;
	/**
	 * Holds the last ticker line built by the handler.
	 */
	String notic;

	@Override
	protected int setContentViewId() {
		return R.layout.activity_yearreate_detail;
	}

	private Button invest_btn;
	private ArrayList<UserInvest> lists;
	/**
	 * This is static, so the value outlives this activity; each new screen starts it at 1, and
	 * onDestroy puts it back to 1.
	 */
	public static int pageNum = 1;
	/** 期数 **/
	private String qishu;
	/** 滚动公告的定时器 **/
	private Timer timer;

	@SuppressLint("NewApi")
	@Override
	protected void initView() {
		pageNum = 1;
		tm = new ToastManager(this);
		currentAssetText = (TextView) findViewById(R.id.currentAssetTxt);
		everyDaytTxt = (TextView) findViewById(R.id.everyDaytTxt);
		totalMonneyTxt = (TextView) findViewById(R.id.totalMonneyTxt);
		buyNumbersTxt = (TextView) findViewById(R.id.buyNumbersTxt);
		yearRateTxt = (TextView) findViewById(R.id.yearRateTxt);
		rateTvNewsTxt = (ListView) findViewById(R.id.rateTvNewsTxt);
		contentTxt = (TextView) findViewById(R.id.contentTxt);

		incomeCompareTxt = (TextView) findViewById(R.id.incomeCompareTxt);
		aboutThirdPartyTxt = (TextView) findViewById(R.id.aboutThirdPartyTxt);
		debentureExampleTxt = (TextView) findViewById(R.id.debentureExampleTxt);
		borrowAgreementTxt = (TextView) findViewById(R.id.borrowAgreementTxt);

		moneyGoRadioButton = (RadioButton) findViewById(R.id.moneyGoRadioButton);
		securityWayRadioButton = (RadioButton) findViewById(R.id.securityWayRadioButton);
		investUserRadioButton = (RadioButton) findViewById(R.id.investUserRadioButton);
		userInvestedList = (XListView) findViewById(R.id.userInvestedList);

		moneyGoLayout = (LinearLayout) findViewById(R.id.moneyGoLayout);
		securityWayLayout = (LinearLayout) findViewById(R.id.securityWayLayout);
		userInvestedLayout = (LinearLayout) findViewById(R.id.userInvestedLayout);
		show = (WebView) findViewById(R.id.show);
		/**
		 * 以下是为这个WebView设置的属性
		 */
		show.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		show.setVerticalScrollBarEnabled(false);// 隐藏WebView右侧滚动条
		show.setVerticalScrollbarOverlay(false);// 取消垂直滚动条覆盖

		show.setHorizontalScrollBarEnabled(false);// 隐藏水平滚动条

		show.setHorizontalScrollbarOverlay(false);// 取消水平滚动条覆盖
		// The page loads only when NetWorkNet reports a connection; otherwise the WebView stays
		// empty.
		if (NetWorkNet.checkNetworkState(this)) {
			show.loadUrl(AppConfig.HOST + "/news/postMessage?alias="
					+ "securityMode");
		}
		invest_btn = (Button) findViewById(R.id.invest_btn);
		lists = new ArrayList<UserInvest>();
		userInvestAdapter = new UserInvestAdapter(this);
		userInvestAdapter.setData(lists);
		userInvestedList.setAdapter(userInvestAdapter);
		userInvestedList.setXListViewListener(this);
		// Only pull-up loading is enabled, and its callback is onLoadMore.
		userInvestedList.setPullRefreshEnable(false);
		userInvestedList.setPullLoadEnable(true);
		/**
		 * 监听事件
		 */
		moneyGoRadioButton.setOnClickListener(this);
		securityWayRadioButton.setOnClickListener(this);
		investUserRadioButton.setOnClickListener(this);
		invest_btn.setOnClickListener(this);
		/**
		 * 加载第一布局，默认选中
		 */
		moneyGoLayout.setVisibility(View.VISIBLE);
		// First tab is shown by default; the other two layouts keep their layout-file visibility
		// until a tab is clicked.
		moneyGoRadioButton.setChecked(true);

		// 监听事件
		incomeCompareTxt.setOnClickListener(this);
		aboutThirdPartyTxt.setOnClickListener(this);
		debentureExampleTxt.setOnClickListener(this);
		borrowAgreementTxt.setOnClickListener(this);
		// Two decimals with at least one integer digit, e.g. 1234.5 becomes 1234.50 and 0.5
		// becomes 0.50.
		df = new DecimalFormat("#0.00");
		lists = new ArrayList<UserInvest>();
		/**
		 * 修改字体显示
		 */
		SpannableString styledText = new SpannableString("每天01:00可查看\n昨日到账收益哦~");
		// Characters 2 to 6 of the text are "01:00" and get style1; the end index 7 is exclusive.
		styledText.setSpan(new TextAppearanceSpan(this, R.style.style1), 2, 7,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		everyDaytTxt.setText(styledText, TextView.BufferType.SPANNABLE);
		/**
		 * 去查询当期的数据
		 */
		new ProcessPeriodDetail(tm, handler).processPeriodDetail();

		// lists was just replaced by a new empty list, so this request always runs here; it passes
		// "one" and no adapter, unlike the tab and load-more requests.
		if(lists.size() == 0) {
			new ProcessUserInvest("one", null, handler, "10", lists)
			.processUserInvest();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		pageNum = 1;

		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		// Fresh intent for the link cases; the invest case builds its own local one.
		intent = new Intent();
		switch (v.getId()) {
		case R.id.invest_btn:
			// An empty userInfoList sends the user to login; otherwise the first entry's
			// isBindBank decides between card binding and the invest screen.
			if (Constant.userInfoList.size() == 0) {
				ActivityUtil.startActivity(this, LoginActivity.class);
			} else if (!Constant.userInfoList.get(0).isBindBank()) {
				ActivityUtil
						.startActivity(this, FristBindCradActivity.class);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, ImmediateInverstmentActivity.class);
				// qishu stays null until a GET_PERIOD_DETAIL_SUCCESS message has been handled.
				intent.putExtra("title", qishu);
				startActivity(intent);
			}
			break;
		case R.id.moneyGoRadioButton:
			// Each tab case shows exactly one of the three layouts and hides the other two.
			moneyGoLayout.setVisibility(View.VISIBLE);
			securityWayLayout.setVisibility(View.GONE);
			userInvestedLayout.setVisibility(View.GONE);
			moneyGoRadioButton.setChecked(true);
			moneyGoRadioButton.setBackgroundResource(R.drawable.shape_bg_radiobutton);
			break;
		case R.id.securityWayRadioButton:
			moneyGoLayout.setVisibility(View.GONE);
			securityWayLayout.setVisibility(View.VISIBLE);
			userInvestedLayout.setVisibility(View.GONE);
			securityWayRadioButton.setChecked(true);
			securityWayRadioButton.setBackgroundResource(R.drawable.shape_bg_radiobutton);
			break;
		case R.id.investUserRadioButton:
			moneyGoLayout.setVisibility(View.GONE);
			securityWayLayout.setVisibility(View.GONE);
			userInvestedLayout.setVisibility(View.VISIBLE);
			investUserRadioButton.setChecked(true);
			// Each click on this tab then issues a new request with the adapter attached, so
			// records are fetched again on every visit.
			investUserRadioButton.setBackgroundResource(R.drawable.shape_bg_radiobutton);
			/*** 请求网络数据 **/
			new ProcessUserInvest("", userInvestAdapter, handler, "10", lists)
					.processUserInvest();
			break;
		case R.id.incomeCompareTxt:
			/** 收益比比 **/
			intent.setClass(this, ViewpagerActivity.class);
			// The link cases differ only in title and in the alias appended to the same
			// postMessage URL.
			intent.putExtra("title", "收益比比看");
			intent.putExtra("url", AppConfig.HOST + "/news/postMessage?alias="
					+ "returnSee");
			startActivity(intent);
			break;
		case R.id.aboutThirdPartyTxt:
			/**关于快钱**/
			intent.setClass(this, ViewpagerActivity.class);
			intent.putExtra("title", "关于快钱支付");
			intent.putExtra("url", AppConfig.HOST + "/news/postMessage?alias="
					+ "abountQuik");
			startActivity(intent);
			break;
		case R.id.debentureExampleTxt:
			/**债权示例**/
			intent.setClass(this, ViewpagerActivity.class);
			intent.putExtra("title", "债权示例");
			intent.putExtra("url", AppConfig.HOST + "/news/postMessage?alias="
					+ "claimsExample");
			startActivity(intent);
			break;
		case R.id.borrowAgreementTxt:
			/**借款协议 **/
			intent.setClass(this, ViewpagerActivity.class);
			intent.putExtra("title", "借款协议");
			intent.putExtra("url", AppConfig.HOST + "/news/postMessage?alias="
					+ "protocolExample");
			startActivity(intent);
			break;
		}
	}

	private String periodTitle;
	/**
	 * 处理返回信息的handler
	 * **/
	private Handler handler = new Handler() {
		/** 总的投资额 **/
		private double total;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.SUCCESS:
				// Unchecked cast; for this message msg.obj must be a List of UserInvest.
				List<UserInvest> content = (List<UserInvest>) msg.obj;
				List<String> strs = new ArrayList<String>();
				for (UserInvest users : content) {
					// Example: a record with name A and account 1500 becomes "A投资了1500.00元".
					notic = users.getUserName() + "投资了"
							+ df.format(users.getAccount()) + "元";
					strs.add(notic);
				}

				// An empty result starts no timer, so the ticker stays empty.
				if (strs.size() != 0) {
					// A new Timer is made on each SUCCESS message and stored in the field that
					// onDestroy cancels.
					timer = new Timer();
					timer.schedule(new TimeTaskScroll(
							WhichperiodActivity.this, rateTvNewsTxt, strs), 0,
							1000);
				}

				break;
			case Constant.GET_PERIOD_DETAIL_SUCCESS:
				// Every key read below must be present, since toString on a missing one throws
				// NullPointerException, and total must hold a Double for the cast.
				Map<String, Object> map = (HashMap<String, Object>) msg.obj;
				/** 用户总资产 **/
				String userHas = map.get("userHas").toString();
				/** 总融资 **/
				total = (Double) map.get("total");
				/** 当前期数年化收益率 **/
				String rate = map.get("rate").toString();
				/** 已经投资人次 **/
				String purchase = map.get("purchase").toString();
				qishu = map.get("qishu").toString();
				// Example: qishu 12 gives a title ending in 第12期.
				periodTitle = "外快活期  " + "第" + qishu + "期";
				setTitle(periodTitle);
				/**
				 * 显示数据
				 */
				try {
					// A userHas that does not parse as a number is logged through ExceptionUtil
					// and leaves the text unchanged.
					currentAssetText
							.setText(df.format(Double.parseDouble(userHas)));
				} catch (Exception e) {
					ExceptionUtil.e(e);
				}

				// total is a double, so 50 shows as 50.0万.
				totalMonneyTxt.setText(total + "万");
				buyNumbersTxt.setText(purchase + "人");
				yearRateTxt.setText(rate + "%");
				break;
			// A message with what 25 turns off pull-to-load on the record list.
			case 25:
				userInvestedList.setPullLoadEnable(false);
				break;
			}
		}
	};

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Waits 2000 ms on the main handler, then requests more records with the adapter;
		// stopLoadMore runs right after the request is issued, not when its result arrives.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				new ProcessUserInvest("", userInvestAdapter, handler, "10",
						lists).processUserInvest();
				userInvestedList.stopLoadMore();
			}
		}, 2000);
	}

}
