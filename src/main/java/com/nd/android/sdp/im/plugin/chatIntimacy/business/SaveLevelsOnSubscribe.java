/*
 * Writes a server list of chat levels into the database on subscription, replacing what was
 * stored. It then emits the same item list again, so the stream continues with the server data
 * rather than the database models.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.db.ChatLevelDao;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity.ChatLevel;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.ChatLevelItem;
import com.nd.android.sdp.im.plugin.chatIntimacy.util.ChatIntimacyMapper;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class SaveLevelsOnSubscribe implements Observable.OnSubscribe<List<ChatLevelItem>> {
    final ChatLevelBusinessImpl owner;
    final List<ChatLevelItem> levels;

    SaveLevelsOnSubscribe(ChatLevelBusinessImpl owner, List<ChatLevelItem> chatLevelItems) {
        this.owner = owner;
        levels = chatLevelItems;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<ChatLevelItem>> subscriber) {
        saveLevels(subscriber);
    }

    public void saveLevels(Subscriber<? super List<ChatLevelItem>> subscriber) {
        // Empty input passes through without touching the database, so the stored levels survive
        // an empty response.
        if (ParamUtils.isListEmpty(levels)) {
            subscriber.onNext(levels);
            subscriber.onCompleted();
        } else {
            List<ChatLevel> levelModels = new ArrayList<>();
            // Every item is mapped before any database call. An exception from ChatIntimacyMapper
            // therefore leaves the stored rows untouched.
            for (ChatLevelItem level : levels) {
                levelModels.add(ChatIntimacyMapper.toLevelModel(level));
            }
            try {
                // Deleting first and then saving leaves the table holding only the new list. A
                // SQLException from either call goes to onError with no onNext.
                new ChatLevelDao(owner.context).deleteAll();
                new ChatLevelDao(owner.context).saveAll(levelModels);

                subscriber.onNext(levels);
                subscriber.onCompleted();
            } catch (SQLException e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        }
    }
}
