/*
 * Picks the importance decorator for a chat item from the runtime type of its message and from
 * whether the current user sent it. Each recognised message type maps to a send or receive
 * decorator. The item context is cast to the matching context interface, so callers must pass a
 * context of the right kind. A null context, a null message, an unmatched type or a smiley picture
 * all yield null, which callers must handle.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem;

import android.util.Log;

import com.nd.android.coresdk.common.AbstractFactory;
import com.nd.module_im.plugin.context.IAudioItemContext;
import com.nd.module_im.plugin.context.IChatItemContext;
import com.nd.module_im.plugin.context.IFileItemContext;
import com.nd.module_im.plugin.context.ILinkItemContext;
import com.nd.module_im.plugin.context.IMultiForwardItemContext;
import com.nd.module_im.plugin.context.IPictureItemContext;
import com.nd.module_im.plugin.context.IRichItemContext;
import com.nd.module_im.plugin.context.ITextItemContext;
import com.nd.module_im.plugin.context.IVideoItemContext;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.receive.ChatItemAudioReceiveDecorator;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.receive.ChatItemFileReceiveDecorator;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.receive.ChatItemLinkReceiveDecorator;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.receive.ChatItemMultiForwardReceiveDecorator;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.receive.ChatItemPictureReceiveDecorator;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.receive.ChatItemRichReceiveDecorator;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.receive.ChatItemTextReceiveDecorator;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.receive.ChatItemVideoReceiveDecorator;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.send.ChatItemAudioSendDecorator;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.send.ChatItemFileSendDecorator;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.send.ChatItemLinkSendDecorator;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.send.ChatItemMultiForwardSendDecorator;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.send.ChatItemPictureSendDecorator;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.send.ChatItemRichSendDecorator;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.send.ChatItemTextSendDecorator;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.send.ChatItemVideoSendDecorator;
import com.nd.sdp.android.im.plugin.importantMsg.util.MessageUtil;

import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

/**
 * Decorator Factory
 */

public class DecoratorFactory extends AbstractFactory<String, IImportantViewDecorator> {

	private static final String TAG = "ImportantMsg";
	public DecoratorFactory() {

	}

	public static DecoratorFactory getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * Get decorator
	 * @param chatItemContext necessary
	 * @return {@link IImportantViewDecorator}
	 */
	public IImportantViewDecorator getDecorator(IChatItemContext chatItemContext) {

		// This stays null when no branch matches, and null is then what the caller receives.
		BaseImportantViewDecorator decorator = null;

		// Without a context there is no message to inspect, so the method logs and returns null.
		if (chatItemContext == null) {
			Log.w(TAG, "DecoratorFactory getDecorator: " + "chatItemContext == null");
			return null;
		}

		ISDPMessage message = chatItemContext.getMessage();

		// Without a message the type cannot be chosen, so the method logs and returns null.
		if (message == null) {

			Log.w(TAG, "DecoratorFactory getDecorator: " + "chatItemContext#getMessage == null");
			return null;
		}

		// Selects the Send or Receive variant in each branch below.
		boolean isFromSelf = message.isFromSelf();

		// Branches are tested in order and the first matching interface wins. A message
		// implementing several of these interfaces therefore gets the earliest listed decorator.
		if (message instanceof ITextMessage) {
			// Each branch casts the context to its specific interface, and the cast throws
			// ClassCastException when the context is of another kind.
			decorator = isFromSelf ? new ChatItemTextSendDecorator((ITextItemContext) chatItemContext)
					: new ChatItemTextReceiveDecorator((ITextItemContext) chatItemContext);
		} else if (message instanceof IAudioMessage) {
			decorator = isFromSelf ? new ChatItemAudioSendDecorator((IAudioItemContext) chatItemContext)
					: new ChatItemAudioReceiveDecorator((IAudioItemContext) chatItemContext);
		} else if (message instanceof IVideoMessage) {
			decorator = isFromSelf ? new ChatItemVideoSendDecorator((IVideoItemContext) chatItemContext)
					: new ChatItemVideoReceiveDecorator((IVideoItemContext) chatItemContext);
		} else if (message instanceof IFileMessage) {
			decorator = isFromSelf ? new ChatItemFileSendDecorator((IFileItemContext) chatItemContext)
					: new ChatItemFileReceiveDecorator((IFileItemContext) chatItemContext);
		} else if (message instanceof IAssociateMessage) {
			// Associate messages are handled by the multi-forward decorators.
			decorator = isFromSelf ? new ChatItemMultiForwardSendDecorator((IMultiForwardItemContext) chatItemContext) :
					new ChatItemMultiForwardReceiveDecorator((IMultiForwardItemContext) chatItemContext);
		} else if (message instanceof ILinkMessage) {
			decorator = isFromSelf ? new ChatItemLinkSendDecorator((ILinkItemContext) chatItemContext) :
					new ChatItemLinkReceiveDecorator((ILinkItemContext) chatItemContext);
		} else if (message instanceof IRichMessage) {
			decorator = isFromSelf ? new ChatItemRichSendDecorator((IRichItemContext) chatItemContext) :
					new ChatItemRichReceiveDecorator((IRichItemContext) chatItemContext);
		} else if (message instanceof IPictureMessage) {
			// Pictures that MessageUtil judges to be smileys get no decorator, so the method
			// returns null for them.
			if (!MessageUtil.isSmileyMessage(message)) {
				decorator = isFromSelf ? new ChatItemPictureSendDecorator((IPictureItemContext) chatItemContext) :
						new ChatItemPictureReceiveDecorator((IPictureItemContext) chatItemContext);
			}
		}

		return decorator;
	}

	/**
	 * Holder idiom: class initialisation creates the single instance once, safely across threads,
	 * on the first getInstance call.
	 */
	private static class InstanceHolder {
		static final DecoratorFactory instance = new DecoratorFactory();
	}
}
