/*
 * Logs a warning for a slow request when the time since its start reaches MIN_TIME, then formats
 * the start time and expands the URL placeholder. setMinTime changes that static threshold for
 * every caller.
 */
package com.nd.android.reminder.util;

import com.nd.android.reminder.ReminderConfigInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * sdk 日志工具，记录请求耗时
 */
public class ReminderSdkLog {
	private final static String TAG = "WEIBOSDK";
	private static long MIN_TIME =1000;
	private final static String LOG_FORMAT = "[%1s] : %2s : 耗时:%3s";
	private final static String TIME_FORMAT = "yyyy-MM-dd hh:mm:ss";
	
	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own instance, created on first
	 * use in formatTime.
	 */
	private static ThreadLocal<SimpleDateFormat> threadLocal = new ThreadLocal<SimpleDateFormat>();
	
	public ReminderSdkLog() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 设置log最小时间 小于这个时间不会写log
	 * @param time 单位毫秒 例如1秒=1000
	 */
	public static void setMinTime(long time){
		MIN_TIME = time;
	}
	
	private static String formatTime(long curr){
		try {
			SimpleDateFormat sdf = threadLocal.get();
			if(sdf==null){
				sdf = new SimpleDateFormat(TIME_FORMAT);
				threadLocal.set(sdf);
			}
			return sdf.format(new Date(curr));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	public static void writeLog(String paramUrl, long currTime){
		try {
			// Example: start 10000 and now 11500 give 1500 ms, which meets the default 1000
			// threshold and is logged as 耗时:1500; 800 ms is dropped.
			long cTime = System.currentTimeMillis() - currTime;
			if(cTime>=MIN_TIME){
				String time = formatTime(currTime);
				paramUrl = paramUrl.replace("${MicroBlogUrl}", ReminderConfigInterface.INSTANCE.getRemindergUrl());
				String temp = String.format(LOG_FORMAT, time, paramUrl, String.valueOf(cTime));
				Logger.w(TAG, temp);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
