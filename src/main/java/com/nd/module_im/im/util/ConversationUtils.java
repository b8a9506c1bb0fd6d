package com.nd.module_im.im.util;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/** Helpers about IM conversations. */
public final class ConversationUtils {
    /** getEntityGroupTypeValue() of a group chat. */
    public static final int ENTITY_GROUP_TYPE_GROUP = 1;

    private ConversationUtils() {
    }

    public static boolean isGroupConversation(IConversation conversation) {
        // Null is not a group conversation, and neither is any type value other than
        // ENTITY_GROUP_TYPE_GROUP.
        return conversation != null && conversation.getEntityGroupTypeValue() == ENTITY_GROUP_TYPE_GROUP;
    }

    /** By conversation id; an unknown conversation is not a group one. */
    public static boolean isGroupConversation(String conversationId) {
        return conversationId != null && isGroupConversation(_IMManager.instance.getConversation(conversationId));
    }
}
