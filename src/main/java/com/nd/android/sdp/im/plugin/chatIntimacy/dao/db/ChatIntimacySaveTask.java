package com.nd.android.sdp.im.plugin.chatIntimacy.dao.db;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity.FriendChatLevel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Writes each FriendChatLevel through the owning ChatIntimacyDao's Dao. ChatIntimacyDao.saveAll
 * runs it inside a transaction, so the whole list commits or rolls back together.
 */
class ChatIntimacySaveTask implements Callable<Void> {

    final ChatIntimacyDao dao;
    final List<FriendChatLevel> records;

    ChatIntimacySaveTask(ChatIntimacyDao dao, List<FriendChatLevel> records) {
        this.dao = dao;
        this.records = records;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Void call() throws Exception {
        for (FriendChatLevel friendChatLevel : records){
            // Calls the Dao directly instead of ChatIntimacyDao.save, so each record keeps
            // whatever time it already carries.
            dao.dao.createOrUpdate(friendChatLevel);
        }
        return null;
    }
}
