/*
 * Stand-in for the IM SDK's DataBusiness, which is outside code: the message-store query service,
 * obtained with _IMManager.instance.getBusiness(DataBusiness.class). The IM stand-in keeps its
 * messages in memory, so a query copies them into a table of an in-memory SQLite database (one
 * column a queried field, "flag" among them for conditions written out whole) and runs there.
 */
package nd.sdp.android.im.core.search;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.im.common.utils.db.sqlBuilder.interfaces.select.ISelectBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class DataBusiness {

    static final String COLUMN_CONVERSATION_ID = "conversation_id";
    static final String COLUMN_SENDER = "sender";
    static final String COLUMN_CONTENT_TYPE = "content_type";
    static final String COLUMN_RECALL_FLAG = "recall_flag";
    static final String COLUMN_TIME = "time";
    private static final String COLUMN_FLAG = "flag";
    private static final String COLUMN_INDEX = "message_index";
    private static final String TABLE = "message";

    /** The stored messages that the query selects, in its order. */
    public List<ISDPMessage> findMessages(ISelectBuilder builder) {
        List<ISDPMessage> messages = _IMManager.instance.getAllMessages();
        // Oldest first, so a grouped row (SQLite keeps the group's last) is its newest message.
        Collections.sort(messages);
        List<ISDPMessage> found = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            db.execSQL("create table " + TABLE + " (" + COLUMN_INDEX + " integer, " + COLUMN_CONVERSATION_ID
                    + " text, " + COLUMN_SENDER + " text, " + COLUMN_CONTENT_TYPE + " text, " + COLUMN_FLAG
                    + " integer, " + COLUMN_RECALL_FLAG + " integer, " + COLUMN_TIME + " integer)");
            for (int i = 0; i < messages.size(); i++) {
                ISDPMessage message = messages.get(i);
                ContentValues values = new ContentValues();
                values.put(COLUMN_INDEX, i);
                values.put(COLUMN_CONVERSATION_ID, message.getConversationId());
                values.put(COLUMN_SENDER, message.getSender());
                values.put(COLUMN_CONTENT_TYPE, message.getContentType());
                values.put(COLUMN_FLAG, message.getFlag());
                values.put(COLUMN_RECALL_FLAG, message.getRecallFlag());
                values.put(COLUMN_TIME, message.getTime());
                db.insert(TABLE, null, values);
            }
            Cursor cursor = db.rawQuery(builder.toSql(TABLE), builder.getArgs());
            try {
                int index = cursor.getColumnIndexOrThrow(COLUMN_INDEX);
                while (cursor.moveToNext()) {
                    found.add(messages.get(cursor.getInt(index)));
                }
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
        return found;
    }
}
