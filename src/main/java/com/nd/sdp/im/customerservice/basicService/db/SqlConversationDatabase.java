package com.nd.sdp.im.customerservice.basicService.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.sdp.im.customerservice.type.ConversationInfo;

/**
 * One SQLite database a user, with a row an app key.
 */
public class SqlConversationDatabase extends SQLiteOpenHelper implements ConversationDatabase {

    private static final String TABLE = "conversation";

    public SqlConversationDatabase(Context context, String userId) {
        // One file a user: userId 123 opens customer_service_123.db.
        super(context, "customer_service_" + userId + ".db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // app_key is the primary key, so saveConversation's CONFLICT_REPLACE keeps one row an app
        // key, the latest.
        db.execSQL("CREATE TABLE " + TABLE + " (app_key TEXT PRIMARY KEY, conversation_id TEXT, group_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public ConversationInfo getConversation(String appKey) {
        // Projection order sets the indexes: 0 is conversation_id, 1 is group_id; null when no row
        // matches.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"conversation_id", "group_id"},
                "app_key = ?", new String[]{appKey}, null, null, null);
        try {
            return cursor.moveToFirst() ? new ConversationInfo(appKey, cursor.getString(0), cursor.getLong(1)) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void saveConversation(String appKey, String conversationId, long groupId) {
        ContentValues values = new ContentValues();
        values.put("app_key", appKey);
        values.put("conversation_id", conversationId);
        values.put("group_id", groupId);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
