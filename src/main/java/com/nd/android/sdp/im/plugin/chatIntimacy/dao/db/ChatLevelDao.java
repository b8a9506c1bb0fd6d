/*
 * Persists ChatLevel entities keyed by an int id, using the cached OrmLite Dao from the shared
 * IntimacyDbHelper. save stamps the device's current time, then inserts or updates. saveAll runs
 * ChatLevelSaveTask in a transaction, and that task calls save for each element. deleteAll loads
 * every row and deletes them as one collection.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.dao.db;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity.ChatLevel;
import com.nd.sdp.imapp.fix.Hack;

import hugo.weaving.DebugLog;

import java.sql.SQLException;
import java.util.List;

/**
 * 等级数据库操作
 *
 */
public class ChatLevelDao {

    private IntimacyDbHelper databaseHelper;
    private Dao<ChatLevel, Integer> dao;

    public ChatLevelDao(Context context) {
        try {
            this.databaseHelper = IntimacyDbHelper.getInstance(context);
            // On SQLException the trace is only printed and dao stays null, so later calls on this
            // object throw NullPointerException.
            this.dao = databaseHelper.getDao(ChatLevel.class);
        } catch (SQLException e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 保存
     * @param chatLevel 等级对象
     * @throws SQLException
     */
    @DebugLog
    public void save(ChatLevel chatLevel) throws SQLException {
        long now = System.currentTimeMillis();
        // Uses local device time, whereas ChatIntimacyDao converts to server time.
        chatLevel.setTime(now);
        dao.createOrUpdate(chatLevel);
    }

    public ChatLevel findById(int id) throws SQLException {
        return dao.queryForId(id);
    }

    public void deleteAll() throws SQLException {
        // Loads every row first because this delete takes the loaded collection; an empty table
        // deletes nothing.
        List<ChatLevel> all = dao.queryForAll();
        dao.delete(all);
    }

    public List<ChatLevel> findAll() throws SQLException {
        return dao.queryForAll();
    }

    public void saveAll(final List<ChatLevel> chatLevels) throws SQLException {
        TransactionManager.callInTransaction(this.databaseHelper.getConnectionSource(), new ChatLevelSaveTask(this,
                chatLevels));
    }
}
