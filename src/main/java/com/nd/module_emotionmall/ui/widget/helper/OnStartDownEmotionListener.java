/*
 * Declares one no-argument notification method for implementers to handle.
 */
package com.nd.module_emotionmall.ui.widget.helper;

public interface OnStartDownEmotionListener {
	public void onStartDownEmotionListener();
	
}
