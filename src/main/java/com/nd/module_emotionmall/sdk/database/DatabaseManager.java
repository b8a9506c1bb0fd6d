/*
 * Hands out one shared writable connection to the emotion mall database through a singleton,
 * counting opens so that every openDatabase call must be paired with one closeDatabase call.
 */
package com.nd.module_emotionmall.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据库管理类
 */
public final class DatabaseManager {
    private static DatabaseManager instance;
    // 引用计数：第一次打开时获取连接，最后一次关闭时释放
    private final AtomicInteger refCount = new AtomicInteger();
    private SQLiteDatabase database;
    private EmotionDbHelper helper;

    private DatabaseManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    private EmotionDbHelper getHelper(Context context) {
        if (helper == null) {
            helper = new EmotionDbHelper(context);
        }
        return helper;
    }

    public synchronized SQLiteDatabase openDatabase(Context context) {
        // Only the call that lifts the count from 0 to 1 opens a connection; later callers share
        // that same object.
        if (refCount.incrementAndGet() == 1) {
            database = getHelper(context).getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        // The connection closes when its last holder releases it, and the next first open gets a
        // new one through the cached helper.
        if (refCount.decrementAndGet() == 0) {
            if (database != null) {
                database.close();
            }
        }
    }
}
