/*
 * Inspects the ConnectivityManager's active network to classify it. It reports the mobile carrier
 * from the APN name, whether any network is available, whether it is Wi-Fi, and whether the link
 * counts as slow. Each method reads the current state at call time. isLowerRateNetWork takes its
 * context from SdkManager instead of a parameter.
 */
package com.nd.bookreview.utils.common;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.nd.smartcan.datalayer.manager.SdkManager;

/**
 * 获取网络连接类型,如wap、net和wifi。
 */
public class NetWorkUtils {
	
	/**
	 * Carrier codes returned by getAPNType; -1 means no network or unknown.
	 */
	private static final int CMCC = 1;
	private static final int CUCC = 2;
	private static final int CTCC = 3;	
	
	public static int getAPNType(Context context) {
		int netType = -1;
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo == null)
			return netType;
		int nType = networkInfo.getType();
		if (nType == ConnectivityManager.TYPE_MOBILE) {
			// On mobile, the extra info carries the APN name; when it is null, the carrier cannot
			// be told and -1 is returned.
			String extraInfo = networkInfo.getExtraInfo();
			if (extraInfo == null)
				return netType;
			// Lowercased so that "CMNET" or "CMWAP" match as well.
			String info = extraInfo.toLowerCase();
			if (info.equals("cmnet") || info.equals("cmwap"))
				netType = CMCC;
			else if (info.equals("3gnet") || info.equals("3gwap") || info.equals("uninet") || info.equals("uniwap"))
				netType = CUCC;
			else if (info.equals("ctnet") || info.equals("ctwap"))
				netType = CTCC;
		}

		// Non-mobile types such as Wi-Fi, and unrecognised APN names, keep -1.
		return netType;
	}
	 /**
     * 判断网络状态是否连接
     * @param context
     * @return boolean
     */
	public static boolean judgeNetWorkStatus(Context context) {  
		boolean result = false;
		if (context == null) {
			return result;
		}
        ConnectivityManager conManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conManager.getActiveNetworkInfo();  
        if (null != netInfo) { 
            // Uses isAvailable rather than isConnected, so a network that is available but still
            // connecting counts as true.
            result = netInfo.isAvailable();
        } 
        return result;
    }  
	
	/***
	 * 判断WIFI是否可用
	 * @param context
	 */
	public static boolean isWifi(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo(); 		
		return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isLowerRateNetWork(){
		Application app = SdkManager.sharedManager().getApp();
		// A missing application or context is reported as low rate, the same as having no network.
		if(app == null){
			return true;
		}
		Context context = app.getApplicationContext();
		if(context == null){
			return true;
		}
		ConnectivityManager cm =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo info = cm.getActiveNetworkInfo();
		// no active network also counts as low rate
		if(info == null || (info.getType() == ConnectivityManager.TYPE_MOBILE && info.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS)){
				return true;
		}
		return false;
	}
}
