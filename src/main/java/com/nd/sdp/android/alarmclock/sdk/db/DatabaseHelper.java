/*
 * Reference-counted singleton over the SQLite file that holds the alarm table, built on ORMLite's
 * open helper. getHelper creates the shared instance on first use and counts each call. close
 * counts down, and only the last close really closes the database and clears both the instance and
 * the cached DAO. onCreate makes the Alarm table, and getAlarmDao hands out one cached DAO for all
 * queries.
 */
package com.nd.sdp.android.alarmclock.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.nd.sdp.android.alarmclock.sdk.model.Alarm;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * database helper.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    // 数据库名称
    private static final String DATABASE_NAME = "com_nd_sdp_android_alarmclock.db";
    // 数据库的版本
    private static final int DATABASE_VERSION = 1;
    // 闹钟数据访问接口
    private Dao<Alarm, String> mAlarmDao = null;

    /**
     * Shared by all callers and cleared on the final close, so the next getHelper builds a new
     * instance.
     */
    private static DatabaseHelper helper = null;
    private static final AtomicInteger sUsageCounter = new AtomicInteger(0);
    public static final String TAG = "DatabaseHelper";

    /**
     * 私有构造方法
     *
     * @param context
     * @param databaseName
     */
    private DatabaseHelper(Context context, String databaseName) {
        super(context, databaseName, null, DATABASE_VERSION);
    }

    /**
     * 单例获取该Helper
     *
     * @param context
     * @return
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        if (helper == null) {
            helper = new DatabaseHelper(context, DATABASE_NAME);
        }

        // Counted even when the instance is reused: two getHelper calls leave the count at 2, and
        // each needs its own close.
        sUsageCounter.incrementAndGet();
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase,
                         ConnectionSource connectionSource) {
        try {
            Log.i(TAG, "onCreate");
            TableUtils.createTable(connectionSource, Alarm.class);
        } catch (SQLException e) {
            Log.e(TAG, "Can't create database", e);
            // A failure to create the table is rethrown unchecked, so opening the database fails
            // rather than going on without the table.
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase,
                          ConnectionSource connectionSource, int oldVer, int newVer) {

        // Only logs; at DATABASE_VERSION 1 no migration is run.
        Log.w(TAG, "onUpgrade ");
    }

    @Override
    public void close() {
        // For example, after two getHelper calls the first close takes the count to 1 and does
        // nothing. The second takes it to 0, closes the database and drops helper and mAlarmDao.
        if (sUsageCounter.decrementAndGet() == 0) {
            super.close();
            mAlarmDao = null;
            helper = null;
        }

    }

    public Dao<Alarm, String> getAlarmDao() throws SQLException {
        // Created on first use and reused until the final close sets it back to null.
        if (mAlarmDao == null) {
            mAlarmDao = getDao(Alarm.class);
        }

        return mAlarmDao;
    }
}
