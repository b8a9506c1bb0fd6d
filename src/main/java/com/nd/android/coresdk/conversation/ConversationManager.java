package com.nd.android.coresdk.conversation;

import com.nd.android.coresdk.common.singleInstanceInterface.Removable;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The current user's conversations (got through Instance.get), each read once from the database. */
public class ConversationManager implements Removable {
    /**
     * A concurrent map, so lookups from several threads are allowed. Two threads may both read the
     * same row, and then the later put wins.
     */
    private final Map<String, IMConversationImpl> mConversations = new ConcurrentHashMap<>();

    private ConversationManager() {
    }

    /** The conversation, or null when the user has none with the id. */
    public IIMConversation getConversation(String conversationId) {
        if (conversationId == null) {
            return null;
        }
        IMConversationImpl conversation = mConversations.get(conversationId);
        // Only conversations that are found get cached, so an id with no row is looked up in the
        // database again on every call.
        if (conversation == null) {
            conversation = ConversationDbOperator.getConversation(conversationId);
            if (conversation != null) {
                mConversations.put(conversationId, conversation);
            }
        }
        return conversation;
    }
}
