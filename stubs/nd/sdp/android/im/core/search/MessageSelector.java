/*
 * Stand-in for the IM SDK's MessageSelector, which is outside code: starts message-store queries
 * (where(...) gives the IM common library's ISelectBuilder, run by DataBusiness.findMessages).
 * getHelper() gives a message whose getters name the stored columns: each call marks its column
 * as the one that the next column argument of the query means (a text getter also returns the
 * name), so helper.getTime() stands for the "time" column though it returns a number.
 */
package nd.sdp.android.im.core.search;

import com.nd.sdp.im.common.utils.db.sqlBuilder.interfaces.select.ISelectBuilder;
import com.nd.sdp.im.common.utils.db.sqlBuilder.select.SelectBuilder;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MessageSelector {

    private static final ISDPMessage HELPER = new ColumnNames();
    private static final ThreadLocal<String> MARKED_COLUMN = new ThreadLocal<>();

    public MessageSelector() {
    }

    public static ISDPMessage getHelper() {
        return HELPER;
    }

    public static ISelectBuilder where(String condition) {
        return new MessageSelectBuilder().and(condition);
    }

    public static ISelectBuilder where(Object column, String operator, Object value) {
        return new MessageSelectBuilder().and(column, operator, value);
    }

    private static String mark(String column) {
        MARKED_COLUMN.set(column);
        return column;
    }

    /** Names a column by the helper getter called last, else by its text. */
    private static final class MessageSelectBuilder extends SelectBuilder {
        @Override
        protected String columnName(Object column) {
            String marked = MARKED_COLUMN.get();
            MARKED_COLUMN.remove();
            return marked != null ? marked : String.valueOf(column);
        }
    }

    /** A message whose getters mark and name the columns of the stored message table. */
    private static final class ColumnNames extends SDPMessageImpl<Object> {
        ColumnNames() {
            super(null);
        }

        @Override
        public String getConversationId() {
            return mark(DataBusiness.COLUMN_CONVERSATION_ID);
        }

        @Override
        public String getSender() {
            return mark(DataBusiness.COLUMN_SENDER);
        }

        @Override
        public String getContentType() {
            return mark(DataBusiness.COLUMN_CONTENT_TYPE);
        }

        @Override
        public int getRecallFlag() {
            mark(DataBusiness.COLUMN_RECALL_FLAG);
            return 0;
        }

        @Override
        public long getTime() {
            mark(DataBusiness.COLUMN_TIME);
            return 0;
        }
    }
}
