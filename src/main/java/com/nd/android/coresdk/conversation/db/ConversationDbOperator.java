package com.nd.android.coresdk.conversation.db;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.orm.CommonIMDbOperator;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.android.coresdk.common.singleInstanceInterface.Removable;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;

/** The current user's conversations in the IM database. */
public class ConversationDbOperator extends CommonIMDbOperator<IMConversationImpl> implements Removable {

    /**
     * Private: it is made only by Instance.get.
     */
    private ConversationDbOperator() {
    }

    /** Saved on the database thread. */
    public static void saveOrUpdateConversation(IMConversationImpl conversation) {
        Instance.get(ConversationDbOperator.class).saveOrUpdate(conversation);
    }

    /** The stored conversation, or null. */
    public static IMConversationImpl getConversation(String conversationId) {
        // Matches on the conversationId column. With several rows only the first is returned; with
        // none, null.
        return Instance.get(ConversationDbOperator.class).findFirstBySelector(Selector.from(IMConversationImpl.class)
                .where(WhereBuilder.b("conversationId", "=", conversationId)));
    }
}
