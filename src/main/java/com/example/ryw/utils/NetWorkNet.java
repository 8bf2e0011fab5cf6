/*
 * Reports whether the device has an active network that is also available, and returns false when
 * no network is active.
 */
package com.example.ryw.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** 
* @ClassName: NetWorkNet 
* @Description: 检查网络状态
*/
public class NetWorkNet {
	  public static boolean checkNetworkState(Context context)  
	    {  
	        boolean flag = false;  
	        //得到网络连接信息  
	        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
	        // getActiveNetworkInfo returns null when there is no default network, and the check
	        // below turns that into false.
	        NetworkInfo info = manager.getActiveNetworkInfo();  
	        //去进行判断网络是否连接  
	        if (info != null)  
	        {  
	            flag = info.isAvailable();  
	        }  
	        return flag;  
	 }
}
