/*
 * Saves a list of ChatLevel entities one at a time through ChatLevelDao.save, so each one is
 * stamped with the current device time. ChatLevelDao.saveAll runs this task inside a transaction,
 * so a failing save rolls back the earlier ones.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.dao.db;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity.ChatLevel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.Callable;

class ChatLevelSaveTask implements Callable<Void> {

    final ChatLevelDao outter;
    final List<ChatLevel> chatLevels;

    ChatLevelSaveTask(ChatLevelDao outter, List<ChatLevel> chatLevels){
        this.outter = outter;
        this.chatLevels = chatLevels;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Void call() throws Exception {
        for (ChatLevel level : chatLevels){
            outter.save(level);
        }

        return null;
    }
}
