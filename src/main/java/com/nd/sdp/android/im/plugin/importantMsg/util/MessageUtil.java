/*
 * Decides whether a message may be marked as important. It first checks the conversation: it must
 * exist, have a person as the peer, and not be a chat with the current user. Then it checks the
 * message type, allowing pictures only if they are not smileys. It also builds an empty-body
 * message bound to a conversation ID.
 */
package com.nd.sdp.android.im.plugin.importantMsg.util;

import android.text.TextUtils;

import com.nd.android.coresdk.message.body.impl.EmptyBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.smartcan.accountclient.UCManager;

import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

public final class MessageUtil {
    public static final String KEY_CONFIRMED_TIME = "KEY_CONFIRMED_TIME";

    private MessageUtil() {
    }

    /**
     * Wraps an IMMessage with an EmptyBody and the given conversation ID in an SDPMessageImpl.
     */
    public static SDPMessageImpl<IMessageBody> getEmptyMessage(String conversationID) {
        IMMessage mMsg = new IMMessage(new EmptyBody());
        mMsg.setConversationId(conversationID);
        SDPMessageImpl<IMessageBody> target = new SDPMessageImpl<>(mMsg);
        return target;
    }

    /**
     * 判断当前消息是否可以支持重要消息标记
     *
     * @param message 消息记录
     * @return true 支持重要消息标记
     */
    public static boolean isSupportImportantMessage(ISDPMessage message) {
        if (message == null) return false;
        // The conversation check runs before any type check, so an unsupported conversation
        // rejects every message type.
        if (!isSupportImportantMessageConversation(message.getConversationId())) return false;

        boolean result = true;
        if (message instanceof ITextMessage) {
            result = true;
        } else if (message instanceof IPictureMessage) {
            // Pictures are accepted only when they are not smiley images.
            result = !isSmileyMessage(message);
        } else if (message instanceof IAudioMessage) {
            result = true;
        } else if (message instanceof IVideoMessage) {
            result = true;
        } else if (message instanceof IFileMessage) {
            result = true;
        } else if (message instanceof ILinkMessage) {
            result = true;
        } else if (message instanceof IRichMessage) {
            result = true;
        } else if (message instanceof IAssociateMessage) {
            result = true;
        } else {
            // Any message type not listed above is not supported.
            result = false;
        }
        return result;
    }

    /**
     * 判断当前会话是否可以支持重要消息标记,指定与人的聊天时才能标记重要消息
     *
     * @param conversationId 会话标识
     * @return true 支持重要消息标记
     */
    public static boolean isSupportImportantMessageConversation(String conversationId) {
        // A null or empty ID returns false without querying _IMManager.
        if (TextUtils.isEmpty(conversationId)) return false;

        boolean result = false;
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        if (conversation != null
                && MessageEntity.PERSON == conversation.getChatterEntity()
                && !conversation.getChatterURI().equals("" + UCManager.getInstance().getCurrentUserId())) {
            result = true;
        }

        return result;
    }

    /**
     * 是否为表情图片消息
     *
     * @param message 消息记录
     * @return y:是   n:不是
     */
    public static boolean isSmileyMessage(ISDPMessage message) {
        boolean result = false;
        // Only PictureMessageImpl instances are inspected; every other message returns false.
        if (message != null && message instanceof PictureMessageImpl) {
            PictureMessageImpl pictureMessage = (PictureMessageImpl) message;
            // This assumes getOriPicture returns a non-null file.
            IPictureFile oriPictureFIle = pictureMessage.getOriPicture();
            String url = oriPictureFIle.getUrl();
            if (!TextUtils.isEmpty(url) && url.startsWith("smiley://"))
                result = true;
        }
        return result;
    }
}
