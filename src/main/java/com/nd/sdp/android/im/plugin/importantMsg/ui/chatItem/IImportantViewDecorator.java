package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem;

/**
 * Important ViewDecorator
 */

public interface IImportantViewDecorator {

	/**
	 * Decorate
	 */
	void decorate();

	/**
	 * Important Layout will be recycled.
	 */
	void onRecycled();
}
