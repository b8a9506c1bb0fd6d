/*
 * Converts dp to pixels and reports screen size and device model from the platform's display
 * metrics.
 */
package com.nd.android.im.im_screen_share.window;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

public class DisplayUtil2 {

	/**
	 * Filled on the first size query and reused afterwards, so later size calls ignore their
	 * context argument.
	 */
	private static DisplayMetrics metrics;

	public static int getScreenWidth(Context context){
		if(metrics == null){
			metrics = context.getResources().getDisplayMetrics();
		}
		return metrics.widthPixels;
	}

	public static int getScreenHeight(Context context){
		if(metrics == null){
			metrics = context.getResources().getDisplayMetrics();
		}
		return metrics.heightPixels;
	}


	public static int scaleToPixels(float value, float density) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// plus 0.5 is 5.0, so 5 pixels.
		return (int) (value * density + 0.5f);
	}
	
	public static int dpToPx(Context context,float dp){
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int px = scaleToPixels(dp, metrics.density);
		return px;
	}
	
	public static String getDeviceModel(){
		return Build.MODEL;
	}
}
