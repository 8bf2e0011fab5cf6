/*
 * Shows one day's income. The total and the date come from the launching intent and are shown at
 * once, while the breakdown is fetched by ProcessEverydayIncomeDetail using the same date string.
 * The fetched result arrives in the handler as a map whose eight values fill the principal, rate
 * and income fields for the current, event and privilege parts. initView must bind every TextView
 * before the request is sent, because the handler writes into them.
 */
package com.example.ryw.view;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.biz.ProcessEverydayIncomeDetail;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ToastManager;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 每日收益详情页面
 *
 */
public class EveryDayIncomeActivity extends BaseActivity {
	
	//每日收益
	private TextView everydayIncomeTxt;
	//收益时间
	private TextView everydayIncomeTimeTxt;
	//当期本金
	private TextView currentPrincipalTxt;
	//当期利率
	private TextView currentRateTxt;
	//当期收益
	private TextView currentIncomeTxt;
	//活动奖励
	private TextView eventRewardTxt;
	//活动收益
	private TextView eventIncomeTxt;
	//优享本金
	private TextView privilegePrincipalTxt;
	//优享利率
	private TextView privilegePrincipalRateTxt;
	//优享收益
	private TextView privilegePrincipalIncomeTxt;
	
	private DecimalFormat df;
	private double daySum;
	private String time;
	private ToastManager tm;
	/**
	 * Runs on the main thread, so it can set view text directly.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.EVERYDAY_INCOME_DETAIL://每日收益详情
				
				// Each listed key must be present with a non-null value; toString on a missing key
				// throws NullPointerException before any field has been set.
				Map<String, Object> map = (HashMap<String, Object>)msg.obj;
				
				String currentPrincipal = map.get("currentCapital").toString();
				String currentRate = map.get("currentInterest").toString();
				String currentIncome = map.get("currentEarnings").toString();
				String eventReward = map.get("activityAward").toString();
				String eventIncome = map.get("activitiesEarnings").toString();
				String privilegePrincipal = map.get("privilegesPrincipal").toString();
				String privilegePrincipalRate = map.get("PrivilegesRate").toString();
				String privilegePrincipalIncome = map.get("PrivilegesIncome").toString();
	
				currentPrincipalTxt.setText(currentPrincipal);
				// Rates are shown as received with a percent sign appended, so a value of 8.5
				// shows as "8.5%".
				currentRateTxt.setText(currentRate + "%");
				currentIncomeTxt.setText(currentIncome);
				eventRewardTxt.setText(eventReward);
				eventIncomeTxt.setText(eventIncome);
				privilegePrincipalTxt.setText(privilegePrincipal);
				privilegePrincipalRateTxt.setText(privilegePrincipalRate + "%");
				privilegePrincipalIncomeTxt.setText(privilegePrincipalIncome);
				
				break;
				
			default:
				break;
			}
		};
	};
	
	@Override
	protected int setContentViewId() {
		
		return R.layout.activity_everyday_income_detail;
	}

	@Override
	protected void initView() {
		
		setTitle("每日收益详情");
		
		tm = new ToastManager(this);
		
		// Defaults to 0.0 when the extra is absent, which displays as "0.00".
		daySum = getIntent().getDoubleExtra("daySum", 0.0);
		
		time = getIntent().getStringExtra("time");
		
		everydayIncomeTxt = (TextView) findViewById(R.id.everydayIncomeTxt);
		
		everydayIncomeTimeTxt = (TextView) findViewById(R.id.everydayIncomeTimeTxt);
		
		currentPrincipalTxt = (TextView) findViewById(R.id.currentPrincipalTxt);
		
		currentRateTxt = (TextView) findViewById(R.id.currentRateTxt);
		
		currentIncomeTxt = (TextView) findViewById(R.id.currentIncomeTxt);
		
		eventRewardTxt = (TextView) findViewById(R.id.eventRewardTxt);
		
		eventIncomeTxt = (TextView) findViewById(R.id.eventIncomeTxt);
		
		privilegePrincipalTxt = (TextView) findViewById(R.id.privilegePrincipalTxt);
		
		privilegePrincipalRateTxt = (TextView) findViewById(R.id.privilegePrincipalRateTxt);
		
		privilegePrincipalIncomeTxt = (TextView) findViewById(R.id.privilegePrincipalIncomeTxt);
		
		// Two fixed decimals: a daySum of 3.1 shows as "3.10".
		df = new DecimalFormat("##0.00");
		
		everydayIncomeTxt.setText(df.format(daySum));
		
		everydayIncomeTimeTxt.setText(time + "收益(元)");
		
		// The date string from the intent is both the label prefix and the request parameter, so
		// both describe the same day.
		new ProcessEverydayIncomeDetail(tm, handler, time).processEverydayIncomeDetail();//加载每日收益详情
	}

}
