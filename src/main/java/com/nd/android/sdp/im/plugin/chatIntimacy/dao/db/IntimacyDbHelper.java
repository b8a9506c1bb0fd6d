/*
 * Opens the plugin's SQLite database through OrmLite and keeps one helper per process, built on
 * the application context. onCreate creates the ChatLevel and FriendChatLevel tables. Any version
 * change drops both tables and recreates them, so stored rows are lost. getDao keeps one Dao per
 * entity class name, so both DAO classes share the same instances.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.dao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity.ChatLevel;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity.FriendChatLevel;
import com.nd.sdp.imapp.fix.Hack;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Intimacy OrmLite DbHelper
 *
 */
public class IntimacyDbHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "im-chat-developing.db";
    /**
     * Raising this value makes onUpgrade drop both tables and recreate them empty.
     */
    private static final int DATABASE_VERSION = 5;

    /** instance */
    private static IntimacyDbHelper instance;

    /** dao cache */
    private Map<String, Dao> daoCache = new HashMap<>();

    private IntimacyDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, ChatLevel.class);
            // An SQLException in the first createTable skips the second. Either way the error is
            // only printed and opening the database still completes.
            TableUtils.createTable(connectionSource, FriendChatLevel.class);
        } catch (SQLException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors for a missing table, so an upgrade also works on a
            // database that lacks one of the tables.
            TableUtils.dropTable(connectionSource, ChatLevel.class, true);
            TableUtils.dropTable(connectionSource, FriendChatLevel.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static synchronized IntimacyDbHelper getInstance(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an Activity
        // passed in.
        Context applicationContext = context.getApplicationContext();
        if (instance == null) {
            synchronized (IntimacyDbHelper.class) {
                if (instance == null) {
                    instance = new IntimacyDbHelper(applicationContext);
                }
            }
        }

        return instance;
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        // Cached by simple class name. The containsKey check plus the null test mean a missing or
        // null entry falls through to super.getDao, and the result is then stored.
        String className = clazz.getSimpleName();

        if (daoCache.containsKey(className)) {
            dao = daoCache.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daoCache.put(className, dao);
        }
        return dao;
    }

    @Override
    public void close() {
        super.close();
        for (String key : this.daoCache.keySet()) {
            Dao dao = daoCache.get(key);
        }
    }
}
