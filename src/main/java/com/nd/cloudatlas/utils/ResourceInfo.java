/*
 * Reports device memory and storage sizes as human-readable strings built by
 * Formatter.formatFileSize. getAvailableMemory uses the context stored by setContext, so
 * setContext must be called first; the other two methods take a context argument.
 */
package com.nd.cloudatlas.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

public class ResourceInfo {

	private static Context appContext;

	public static void setContext(Context context) {
		appContext = context;
	}

	/**
	 * 获取内存总量
	 */
	public static String getTotalMemory(Context context){
	    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

	    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	    activityManager.getMemoryInfo(mi);

	    return Formatter.formatFileSize(context, mi.totalMem);
	}

	/**
	 * 获取可用内存大小
	 */
	public static String getAvailableMemory() {
	    ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);

	    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	    activityManager.getMemoryInfo(mi);

	    return Formatter.formatFileSize(appContext, mi.availMem);
	}

	public static String getStorageTotal(Context context){
		File sdFile = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(sdFile.getPath());

		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();

		// Total is block size times block count of the external storage directory; e.g. 4096-byte
		// blocks times 1,000,000 blocks gives 4,096,000,000 bytes before formatting.
		return Formatter.formatFileSize(context, blockSize * totalBlocks);
	}

}
