/*
 * Formats a timestamp or Date as "yyyy-MM-dd HH:mm" in the default locale and time zone, and
 * returns an empty string for a null Date.
 */
package com.nd.android.im.tmalarm.ui.view.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUiUtils {
	
	private final static String formatString = "yyyy-MM-dd HH:mm";

	public static String getFormatString(long timeMilis){
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat(formatString, Locale.getDefault());
		return sdf.format(timeMilis);
	}
	
	public static String getFormatString(Date date){
		if(date==null)
			return "";
		return getFormatString(date.getTime());
	}
}
