/*
 * Lazily created singleton factory keyed by String that yields ConversationMessagePool instances.
 * The holder class defers creation until getInstance is first called.
 */
package com.nd.sdp.android.im.plugin.importantMsg.pool;

import com.nd.android.coresdk.common.AbstractFactory;

/**
 * ConversationMessagePool工厂
 */

public class ConversationMessagePoolFactory extends AbstractFactory<String, ConversationMessagePool> {

	public ConversationMessagePoolFactory() {

	}

	public static ConversationMessagePoolFactory getInstance() {
		return InstanceHolder.instance;
	}

	private static class InstanceHolder {
		static final ConversationMessagePoolFactory instance = new ConversationMessagePoolFactory();
	}
}
