/*
 * Holds the server endpoints the app uses as static strings. Most are paths beginning with a
 * slash, HOST is the base address, and a few entries are complete URLs of their own. Two values
 * come from JVM system properties, so a run can redirect them without editing the class. Every
 * value is fixed when the class first loads, but the non-final fields can still be reassigned
 * afterwards by other code.
 */
package com.example.ryw.utils;

public class AppConfig {
	/**
	 * This is a complete address used directly as the share link target, not a path to join with
	 * HOST.
	 */
	public static final String url_share = "http://www.share-site.example/";
	public static String url_immediate_invest_second = "/pay/chargeSecond";
	public static String url_immediate_invest = "/pay/chargeFirst";
	/**
	 * This is the same path as url_all_bank, but the two are separate fields, so editing one
	 * leaves the other unchanged.
	 */
	public static String url_get_bank = "/pay/addCard";
	public static String url_useraccount_day_incomedetail = "/user-account/dayIncomeDetail";
	public static String url_useraccount_income = "/user-account/totalIncomeDetai";
	public static String url_useraccount_invest_record = "/user-account/investDetail";
	public static String url_useraccount_withdraw_record = "/user-account/cashDetail";
	public static String url_useraccount_property = "/user-account/accountDetail";
	public static String url_aboutUs = "/app/aboutUs";
	public static final String url_user_account = "/user-account/recharge";
	public static final String url_expTotalIncomeDeatil = "/user-account/expTotalIncomeDeatil";
	public static final String url_priPrinDet = "/user-account/priPrinDet";
	public static final String url_totalIncomeDetail = "/user-account/totalIncomeDetail";
	public static final String url_claimsList = "/user-account/claimsList";
	public static final String url_postMessage = "/news/postMessage";
	public static final String url_all_bank = "/pay/addCard";
	public static final String leave_word_url = "/leave-word/publish";
	
	public static String url_period_detail = "/borrow/detail";
	public static String url_user_invest = "/borrow/investReward";
	public static final String url_account_cash = "/user-account/cash";
	
	public static final String url_borrowindex = "/borrow/index";
	
	/**
	 * HOST is read once when the class loads, and the ryw.host system property wins over the
	 * default. The default has no trailing slash, so a path beginning with a slash joins to it
	 * with exactly one separator.
	 */
	public static String HOST = System.getProperty("ryw.host", "http://203.0.113.10/ryw");

	public static String TITLE = "ryw";
	/**
	 * This is built from HOST at class load, so reassigning HOST later does not change the image
	 * address that shares use.
	 */
	public static final String url_image = HOST+"/public/image/logo.png";//分享图片
	public static String url_register = "/user/register";
	public static String url_setPayPwd = "/user/setPayPwd";//设置或者修改交易密码（短信接口）
	public static String url_findPayPwd = "/user/forgetPayPwd";//找回交易密码时，通过验证手机和短信验证码进行账号的验证
	public static String url_sendPhoneCode = "/user/sendPhoneCode";//根据手机号和验证码类型获取验证码（短信接口）
	public static String url_bindcard = "/pay/bindCard";//进行实名认证和绑卡(短信验证码接口)
	public static String url_login = "/user/loginWithPhoneCode";
	public static String url_loginWithOutVerifyCode = "/user/login";
	public static String url_createValidateCode = "/user/createValidateCode";
	public static String url_findPwd = "/user/findPwd";//根据手机号码修改登录密码（短信接口）
	public static String url_changeFindPwd = "/user/changeFindPwd";//根据手机号码获取验证码时，获取的输入的密码来验证的
	/**
	 * This holds the same path as url_changePayPwd, and the two must be edited together if that
	 * endpoint moves.
	 */
	public static String url_forgetPayPwd = "/user/changePayPwd";//修改交易密码
	public static String url_borrowList = "/app/borrowList";//查询投资列表
	public static String url_banner = "/default/banner";//web滑动图片地址
	public static String url_user = "/user/user";//获取当前登录用户信息
	public static String url_meta = "/app/meta";//主页接口
	public static String url_changePayPwd = "/user/changePayPwd";// 修改交易密码
	public static String url_changePwd = "/user/changePwd";//修改登录密码
	public static String url_bindBank = "/pay/bindCardSecond";//绑定银行卡（短信验证码接口）
	public static String url_realNameActive = "/user/realNameActive";//实名认证
	public static String url_forgetPayPwde = "/user/forgetPayPwde";//忘记支付密码
	public static String url_collectionList = "/app/collectionList";//理财列表
	public static String url_accountInfo = "/app/accountInfo";//账户信息接口
	public static String url_accountDetail = "/app/accountDetail";//流水账数据列表
	public static String url_cashFee = "/app/cashFee";//提现手续费获取接口
	public static String url_cash = "/pay/cash";//提现确认接口（短信接口）
	public static String url_cashDirect = "/pay/cashDirect";//直接提现接口
	public static String url_borrowMange = "/app/borrowMange";//借款管理列表接口
	public static String url_cancel = "/app/cancel";
	public static String url_repayment = "/app/repayment";
	public static String url_repaymentList = "/app/repaymentList";
	public static String url_apply = "/app/apply";
	public static String url_applyList = "/app/applyList";
	public static String url_borrowProtocol = "/app/borrowProtocol";
	public static String url_transBorrow = "/app/transBorrow";
	public static String url_transfer = "/app/transfer";
	public static String url_invite = "/app/invite";
	public static String url_pay_charge = "/pay/charge";//充值接口
	public static String url_cashLog = "/app/cashLog";//提现记录接口
	public static String url_recharge = "/app/rechargeIndex";//充值初始化接口
	public static String url_rechargeLog = "/app/rechargeLog";//充值记录接口
	public static String url_borrow = "/app/borrowApply";//借款申请接口
	/**
	 * This is a complete URL with its own query string rather than a path. The ryw.url_version
	 * system property replaces it when set, and that is read only once at class load.
	 */
	public static String url_version = System.getProperty("ryw.url_version", "https://fir.im:443/api/v2/app/version/YOUR_APP_ID?token=YOUR_API_TOKEN");//版本更新接口
	public static String url_websiteInfo = "/news/websiteInfo";//获取官网信息
	public static String url_news_aboutUs ="/news/aboutUs";
	/**
	 * This is the same path as url_postMessage, kept in a separate field.
	 */
	public static String url_news_postmessage = "/news/postMessage";
	
}
