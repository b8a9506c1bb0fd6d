/*
 * Opens a per-user SQLite database through OrmLite and keeps one shared helper instance. onCreate
 * creates the eight entity tables, and onUpgrade brings older schemas up to version 10 step by
 * step. Both turn any SQLException into a RuntimeException. getInstance builds the helper lazily
 * under a class lock. close and releaseInstance both drop the cached instance, and releaseInstance
 * also releases the DAO singletons.
 */
package com.nd.sdp.transaction.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.Group;
import com.nd.sdp.transaction.sdk.bean.Label;
import com.nd.sdp.transaction.sdk.bean.MaxVerModel;
import com.nd.sdp.transaction.sdk.bean.MessageModel;
import com.nd.sdp.transaction.sdk.bean.PriorityLevel;
import com.nd.sdp.transaction.sdk.bean.SearchHistoryLog;
import com.nd.sdp.transaction.sdk.bean.TaskRemind;
import com.nd.sdp.transaction.sdk.cs.util.DebugLog;
import com.nd.sdp.transaction.sdk.db.dao.DailyTaskDao;
import com.nd.sdp.transaction.sdk.db.dao.GroupDao;
import com.nd.sdp.transaction.sdk.db.dao.LabelDao;
import com.nd.sdp.transaction.sdk.db.dao.MaxVerDao;
import com.nd.sdp.transaction.sdk.db.dao.MessageDao;
import com.nd.sdp.transaction.sdk.db.dao.PriorityLevelDao;
import com.nd.sdp.transaction.sdk.db.dao.SearchLogDao;
import com.nd.sdp.transaction.sdk.db.dao.TaskLogDao;
import com.nd.sdp.transaction.sdk.db.dao.TaskRemindDao;
import com.nd.sdp.transaction.sdk.db.dao.TaskTemplateDao;
import com.nd.sdp.transaction.utils.CommonUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.orm.ormutil.DatabaseTableUtils;

import java.sql.SQLException;

/**
 * Desc :数据库操作
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = "DBHelper";

    /**
     * database name
     */
    private final static String DB_NAME = "transation_tool_";

    /**
     * this class singleton
     */
    private static DBHelper sInstance;

    /* database version */
    private static final int DB_VERSION = 10;

    public DBHelper(Context context) {
        // The file name joins the prefix with the current user id, e.g. user 1001 opens
        // transation_tool_1001, so each user gets a separate database; the id is read once, when
        // the helper is constructed.
        super(context, DB_NAME + CommonUtil.getCurrentUserId(), null, DB_VERSION);
        if (TextUtils.isEmpty(String.valueOf(CommonUtil.getCurrentUserId()))) {
            Log.e("Sam", "DBHelper DBHelper 数据库初始化错误，没有当前用户");
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {

        try {
            // Each table is created only if it is absent; the first SQLException stops the
            // remaining creations and is rethrown unchecked.
            TableUtils.createTableIfNotExists(connectionSource, DailyTask.class);
            TableUtils.createTableIfNotExists(connectionSource, MaxVerModel.class);
            TableUtils.createTableIfNotExists(connectionSource, TaskRemind.class);
            TableUtils.createTableIfNotExists(connectionSource, MessageModel.class);
            TableUtils.createTableIfNotExists(connectionSource, SearchHistoryLog.class);
            TableUtils.createTableIfNotExists(connectionSource, PriorityLevel.class);
            TableUtils.createTableIfNotExists(connectionSource, Group.class);
            TableUtils.createTableIfNotExists(connectionSource, Label.class);
        } catch (SQLException e) {
            Logger.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {

        try {

            // The checks are cumulative, not exclusive: upgrading from version 5 runs the Group,
            // TaskRemind, DailyTask and MessageModel steps and skips Label. A new schema step
            // needs its own oldVersion check and a matching increase of DB_VERSION.
            if (oldVersion < 3) {
                TableUtils.createTableIfNotExists(connectionSource, Label.class);
            }
            if (oldVersion < 6) {
                DatabaseTableUtils.upgradeTable(sqLiteDatabase, connectionSource, Group.class);
            }
            if (oldVersion < 7) {
                DatabaseTableUtils.upgradeTable(sqLiteDatabase, connectionSource, TaskRemind.class);
            }
            if (oldVersion < 9) {
                DatabaseTableUtils.upgradeTable(sqLiteDatabase, connectionSource, DailyTask.class);
            }

            if (oldVersion < 10) {
                DatabaseTableUtils.upgradeTable(sqLiteDatabase, connectionSource, MessageModel.class);
            }
        } catch (SQLException e) {
            // A failed step is logged and rethrown, so the upgrade is rolled back and retried on the next open.
            Logger.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public void close() {
        super.close();
        // Clearing the singleton after closing makes the next getInstance build a fresh helper
        // instead of returning a closed one.
        sInstance = null;
    }


    /**
     * Synchronized so that concurrent first callers share one instance; that instance keeps the
     * database of the user current at its creation until it is closed or released.
     */
    public synchronized static DBHelper getInstance(Context context) {
        if (sInstance == null) {
            DebugLog.d("db init"+ CommonUtil.getCurrentUserId());
            sInstance = new DBHelper(context);
        }
        return sInstance;
    }

    /**
     * Release all the DAO instances.
     */
    public static void releaseInstance() {
        DebugLog.d("db releaseInstance"+ CommonUtil.getCurrentUserId());
        // Only the cached reference is dropped here, so the next getInstance opens the database of
        // whoever is the current user at that point; each DAO's own cached instance is released as
        // well.
        sInstance = null;
        DailyTaskDao.releaseInstance();
        TaskTemplateDao.releaseInstance();
        MaxVerDao.releaseInstance();
        PriorityLevelDao.releaseInstance();
        TaskLogDao.releaseInstance();
        TaskRemindDao.releaseInstance();
        MessageDao.releaseInstance();
        SearchLogDao.releaseInstance();
        GroupDao.releaseInstance();
        LabelDao.releaseInstance();
    }
}
