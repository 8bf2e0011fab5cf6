/*
 * Holds process-wide shared state plus integer message codes that handlers can tell apart by
 * value. UPDATE_TIMER is the code the SMS countdown task sends. The codes run from 0 to 29 without
 * repeats, so a new code needs an unused number. The lists and the session id are plain static
 * fields with no locking, and they keep their contents until some code clears or replaces them.
 */
package com.example.ryw.utils;

import com.example.ryw.entity.BankEntity;
import com.example.ryw.entity.ImmedateEntity;
import com.example.ryw.entity.User;

import java.util.ArrayList;
import java.util.List;

public class Constant {
	
   public static boolean isTrue = false;
   /**
    * LimitSmsVerificationCodeTimesTask uses this as the what of every countdown message.
    */
   public static final int UPDATE_TIMER = 1;
   public static final int GETSMS_SUCCESS = 0;
   public static final int REGISTER_SUCCESS = 2;
   public static final int LOGIN_SUCCESS = 3;//登录成功
   public static final int LOGIN_FAILURE = 4;//登录失败
   public static final int MODIFY_LOGINPASSWORD_SUCCESS = 5;//修改登录密码
   public static final int GETUSERMESSAGE = 6;//得到用户信息
   public static final int MODIFY_PAYPWD_SUCCESS = 7;
   public static final int FINDPWD_SUCCESS = 8;
   public static final int CHANGEFINDPWD_SUCCESS = 9;
   public static final int SET_SLIDEVIEWPAGER = 10;//设置viewpager
   public static final int GET_PROPERTY_SUCCESS = 11;//我的财产
   public static final int GET_INCOME_SUCCESS = 12;//我的收益
   public static final int BINDING_BANKCARD_SUCCESS = 13;//绑定银行卡成功
   public static final int SETPSYPWD_SUCCESS = 14;//设置交易密码成功
   public static final int REALNAMEACTIVE_SUCCESS = 15;//实名认证成功
   public static final int TOTALINCOMEDETAIL_SUCCESS = 16;//累计收益记录成功
   public static final int SUCCESS = 17;//成功
   public static final int FAILURE = 18;//失败
   public static final int EVERYDAY_INCOME_DETAIL = 19;
   public static final int GET_PERIOD_DETAIL_SUCCESS = 20;
   public static final int IMMEDIATE_INVEST_SUCCESS = 21;
   public static final int BORROW_SUCCESS = 22;
   public static final int GET_BANK_SUCCESS = 23;
   public static final int FINDPAYYPWD_SUCCESS = 24;
   public static final int NOTIC_SUCCESS = 25;
   public static final int NOTIVDETAIL_SUCCESS = 26;  
   public static final int IMMEDIATE_INVEST_SUCCESS_SECOND = 27;
   public static final int WITHDRAW_SUCCESS = 28;
   public static final int NO_DATA_SUCCESS = 29;
   /**
    * These lists live as long as the process and are never cleared by anything in this class.
    */
   public static ArrayList<User> userInfoList = new ArrayList<User>();
   public static ArrayList<BankEntity> userBank = new ArrayList<BankEntity>();
   public static List<ImmedateEntity> mmedateEntity = new ArrayList<ImmedateEntity>();
   /**
    * The session id starts null on every process start and stays null until some code stores one.
    */
   public static String JSESSIONID = null;
}
