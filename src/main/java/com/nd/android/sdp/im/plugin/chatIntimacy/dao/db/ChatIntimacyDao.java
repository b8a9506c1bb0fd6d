/*
 * Stores FriendChatLevel rows, keyed by a String id, through an OrmLite Dao taken from the shared
 * IntimacyDbHelper. save stamps the record with server time and then inserts or updates it.
 * saveAll hands the list to ChatIntimacySaveTask and runs it in one transaction on the helper's
 * connection source. findById and findAll read straight through the same Dao.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.dao.db;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity.FriendChatLevel;
import com.nd.android.sdp.im.plugin.chatIntimacy.util.ServerClock;
import com.nd.sdp.imapp.fix.Hack;

import java.sql.SQLException;
import java.util.List;

/**
 * 好友亲密度数据库操作
 *
 */
public class ChatIntimacyDao {

    /**
     * Shared helper whose connection source saveAll needs to open the transaction.
     */
    private IntimacyDbHelper dbHelper;
    /**
     * Package-visible because ChatIntimacySaveTask writes through it directly. If getDao throws in
     * the constructor, the trace is only printed and this stays null.
     */
    Dao<FriendChatLevel, String> dao;

    public ChatIntimacyDao(Context context) {
        try {
            this.dbHelper = IntimacyDbHelper.getInstance(context);
            this.dao = dbHelper.getDao(FriendChatLevel.class);
        } catch (SQLException e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void save(FriendChatLevel friendChatLevel) throws SQLException {
        long now = System.currentTimeMillis();
        // ServerClock converts local epoch millis, so the stored time follows the server clock
        // rather than the device clock.
        friendChatLevel.setTime(ServerClock.toServerTime(now));
        dao.createOrUpdate(friendChatLevel);
    }

    public void saveAll(final List<FriendChatLevel> friendChatLevels) throws SQLException {
        TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new ChatIntimacySaveTask(this,
                friendChatLevels));
    }

    public FriendChatLevel findById(String id) throws SQLException {
        return dao.queryForId(id);
    }

    public List<FriendChatLevel> findAll() throws SQLException {
        return dao.queryForAll();
    }
}
