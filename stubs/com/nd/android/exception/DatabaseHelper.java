package com.nd.android.exception;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the exception reporter SDK's DatabaseHelper, which is outside code: the database of
 * exceptions waiting for upload, one row each in table_report_exception.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper sInstance;

    private DatabaseHelper(Context context) {
        super(context, "exception_report.db", null, 1);
    }

    public static synchronized DatabaseHelper instance(Context context) {
        if (sInstance == null) {
            sInstance = new DatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table table_report_exception (_id integer primary key autoincrement, content text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Rows waiting for upload. */
    public long getCount() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "table_report_exception");
    }
}
