package com.nd.module_emotionmall.ui.widget.helper;

/**
 * ItemTouch操作
 *
 */
public interface ViewHolderTouchHelper {
	/**
	 * 开始
	 */
	public void onItemSelected();

	/**
	 * 停止
	 */
	public void onItemClear();
}
