/*
 * Strips a MIME string down to the part after its first separator, "/" by default, so "image/png"
 * gives "png".
 */
package com.nd.android.contentwidget.helper;

import android.text.TextUtils;

/**
 * Mime帮助类
 */
public class MimeHelper {
	
	/**
	 * 从Mime中获取详细部分
	 */
	public static String getDetailMime(String pMime, String pSeperator){
		String result = "";
		
		// Null or empty input gives "", and a mime without the separator is returned whole.
		if (!TextUtils.isEmpty(pMime) && !TextUtils.isEmpty(pSeperator)) {
			result = pMime;
			
			int index = result.indexOf(pSeperator);
			if (index != -1) {
				result = result.substring(index + pSeperator.length());
			}
		}
		
		return result;
	}
	
	
	public static String getDetailMime(String pMime) {
		
		final String seperator = "/";
		
		return getDetailMime(pMime, seperator);
	}
}
