package com.nd.android.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.android.db.object.ConfTelephoneCache;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Stand-in for the conference SDK's ConfTelephoneCacheDao, which is outside code: keeps
 * {@link ConfTelephoneCache} rows in a small SQLite table of the application.
 */
public final class ConfTelephoneCacheDao {

    private static final String TABLE = "conf_telephone_cache";
    private static Helper helper;

    private ConfTelephoneCacheDao() {
    }

    /** The row whose call id is the user id plus the platform suffix, or null. */
    public static ConfTelephoneCache queryItemByCallID(String ndUid, String plat) {
        return queryOne("call_id = ?", callId(ndUid, plat));
    }

    /** The row for a conference telephone number, or null. */
    public static ConfTelephoneCache queryItemByTelNo(String telNo) {
        return queryOne("user_num = ?", telNo);
    }

    public static void createOrUpdate(ConfTelephoneCache cache) {
        SQLiteDatabase db = db();
        if (db == null || cache == null || cache.getCallId() == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("call_id", cache.getCallId());
        cv.put("user_id", cache.getUserId());
        cv.put("user_num", cache.getUserNum());
        db.insertWithOnConflict(TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Same suffixes as the conference account manager: pc 0, android 1, ios 2. */
    private static String callId(String ndUid, String plat) {
        String id = ndUid == null ? "" : ndUid;
        if ("pc".equals(plat)) {
            return id + "0";
        } else if ("android".equals(plat)) {
            return id + "1";
        } else if ("ios".equals(plat)) {
            return id + "2";
        }
        return id;
    }

    private static ConfTelephoneCache queryOne(String where, String arg) {
        SQLiteDatabase db = db();
        if (db == null || arg == null) {
            return null;
        }
        Cursor c = db.query(TABLE, new String[]{"user_id", "user_num", "call_id"}, where,
                new String[]{arg}, null, null, null, "1");
        try {
            return c.moveToFirst() ? new ConfTelephoneCache(c.getString(0), c.getString(1), c.getString(2)) : null;
        } finally {
            c.close();
        }
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            Context ctx = AppContextUtils.getContext();
            if (ctx == null) {
                return null;
            }
            helper = new Helper(ctx);
        }
        return helper.getWritableDatabase();
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "conf_telephone_cache.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (call_id TEXT PRIMARY KEY, user_id TEXT, user_num TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
