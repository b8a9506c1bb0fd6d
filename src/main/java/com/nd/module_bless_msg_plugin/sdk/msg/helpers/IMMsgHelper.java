package com.nd.module_bless_msg_plugin.sdk.msg.helpers;

import com.nd.module_bless_msg_plugin.sdk.utils.ImUtil;
import com.nd.sdp.im.common.utils.db.sqlBuilder.interfaces.select.ISelectBuilder;

import java.util.List;

import nd.sdp.android.im.core.search.DataBusiness;
import nd.sdp.android.im.core.search.MessageSelector;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The bless messages of a chat that have yet to play, and marking them played.
 */
public final class IMMsgHelper {

    /** Upper half of a message's flag: its bless has played (the banner query takes only 0 there). */
    private static final int FLAG_BLESS_PLAYED = 1 << 16;

    private IMMsgHelper() {
    }

    /** The conversation's bless messages from others that have not played, newest first. */
    public static List<ISDPMessage> getIsdpMessages(String conversationId) {
        DataBusiness db = _IMManager.instance.getBusiness(DataBusiness.class);
        ISDPMessage helper = MessageSelector.getHelper();
        ISelectBuilder selectBuilder = MessageSelector.where(helper.getConversationId(), "=", conversationId)
                .and(helper.getContentType(), "=", "bless/xml")
                .and(helper.getSender(), "<>", ImUtil.getCurrentUidStr())
                .and("flag >> 16 = 0")
                .and(helper.getRecallFlag(), "<>", RecallFlag.RECALL_RECEIVED.getValue())
                .orderBy(helper.getTime(), true);
        return db.findMessages(selectBuilder);
    }

    /** Marks the messages played, so that neither the chat nor the banners show them again. */
    public static void updateFlag(String conversationId, List<ISDPMessage> messages) {
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        if (conversation == null) {
            return;
        }
        for (ISDPMessage message : messages) {
            conversation.updateMessageFlag(message, message.getFlag() | FLAG_BLESS_PLAYED);
            BlessMsgBannerHelper.removeBanner(message);
        }
        BlessMsgBannerHelper.showLatestBanner();
    }
}
