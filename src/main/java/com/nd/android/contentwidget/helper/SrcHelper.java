package com.nd.android.contentwidget.helper;

import android.text.TextUtils;

/**
 * 文件Source帮助类
 */
public class SrcHelper {
	
	/**
	 * 从src中取出可以用的信息
	 * 
	 * @param pSrc src信息
	 * @param pSeperator src信息中的分隔符
	 */
	public static String getCanUseInfoFromSrc(String pSrc, String pSeperator){
		// Unlike MimeHelper, null or empty input comes back as given rather than as "".
		String result = pSrc;
		
		if (!TextUtils.isEmpty(pSrc) && !TextUtils.isEmpty(pSeperator)) {
			
			result = pSrc;
			
			int index = result.indexOf(pSeperator);
			if (index != -1) {
				result = result.substring(index + pSeperator.length());
			}
		}
		
		return result;
	}
	
	public static String getCanUseInfoFromSrc(String pSrc) {
		final String seperator = "://";
		return getCanUseInfoFromSrc(pSrc, seperator);
	}
}
