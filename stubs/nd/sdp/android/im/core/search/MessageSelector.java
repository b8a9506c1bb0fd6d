/*
 * Stand-in for the IM SDK's MessageSelector, which is outside code: starts message-store queries.
 * getHelper() gives a message whose text getters name the stored columns (conversation id,
 * sender, content type), for use in query conditions. The query builder itself
 * (ISelectBuilder, IM common library) has no stand-in, so where(...) is not provided.
 */
package nd.sdp.android.im.core.search;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MessageSelector {

    private static final ISDPMessage HELPER = new ColumnNames();

    public MessageSelector() {
    }

    public static ISDPMessage getHelper() {
        return HELPER;
    }

    /** A message whose text getters return the column names of the stored message table. */
    private static final class ColumnNames extends SDPMessageImpl<Object> {
        ColumnNames() {
            super(null);
        }

        @Override
        public String getConversationId() {
            return "conversation_id";
        }

        @Override
        public String getSender() {
            return "sender";
        }

        @Override
        public String getContentType() {
            return "content_type";
        }
    }
}
