package com.nd.sdp.loadercostmonitor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.greenrobot.greendao.database.StandardDatabase;

/**
 * The load-cost monitor's database ("load_cost_monitor.db"), opened on first use and closed by
 * destroy().
 */
public enum AppDatabase {
    instance;

    private SQLiteOpenHelper helper;
    private DaoSession session;

    /**
     * The helper and session are built on the first call only; later calls return the same session
     * until destroy(). The application context is used so no activity is held.
     */
    public synchronized DaoSession getSession(Context context) {
        if (session == null) {
            helper = new SQLiteOpenHelper(context.getApplicationContext(), "load_cost_monitor.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    BenchmarkDao.createTable(new StandardDatabase(db), false);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            // getWritableDatabase creates the file on first open and runs onCreate, which makes
            // the table.
            session = new DaoSession(new StandardDatabase(helper.getWritableDatabase()));
        }
        return session;
    }

    public synchronized void destroy() {
        if (helper != null) {
            helper.close();
        }
        // After this, the next getSession opens the database again.
        helper = null;
        session = null;
    }
}
