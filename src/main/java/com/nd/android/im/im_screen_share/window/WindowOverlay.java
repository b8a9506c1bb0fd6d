/*
 * Adds and removes a floating view in the window manager. addOverlay measures the view at its
 * natural size and offsets it from the top so that it sits horizontally centred with its bottom
 * edge 80 dp above the screen bottom. removeOverlay ignores a null view.
 */
package com.nd.android.im.im_screen_share.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public class WindowOverlay {
	
	/**
	 * 删除一个悬浮窗
	 * @param context
	 * @param overlayView
	 */
	public static void removeOverlay(Context context, View overlayView){
		if(overlayView != null){
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			wm.removeView(overlayView);
		}
	}
	
	/**
	 * 添加一个悬浮窗
	 * @param context
	 * @param overlayView 提供悬浮窗显示内全容
	 */
	public static void addOverlay(final Context context, View overlayView){
		int width, height, y;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		LayoutParams params = new LayoutParams();
		params.type = LayoutParams.TYPE_SYSTEM_ALERT;
		params.format = PixelFormat.RGBA_8888;
		// Touches outside the overlay pass through to windows below, and the overlay never takes
		// key focus.
		params.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
		width = ViewGroup.LayoutParams.WRAP_CONTENT;
		height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width = width;
		params.height = height;
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

		overlayView.measure(0,0);
		int myHeight = overlayView.getMeasuredHeight();
		
		int screenHeight = DisplayUtil2.getScreenHeight(context);
		final int dp60 = DisplayUtil2.dpToPx(context, 80);
		// Example: a 1920-pixel screen, a 100-pixel-tall view and 80 dp at density 3 (240 pixels)
		// give y = 1580.
		y = screenHeight - myHeight  - dp60;
		params.y = y;
		wm.addView(overlayView, params);
	}
}
