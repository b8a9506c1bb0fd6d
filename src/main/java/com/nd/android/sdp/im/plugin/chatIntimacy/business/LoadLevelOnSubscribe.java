/*
 * Looks up one stored chat level by its type id on subscription. It emits the row and completes,
 * or signals onError on a database error.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.db.ChatLevelDao;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity.ChatLevel;
import com.nd.sdp.imapp.fix.Hack;

import java.sql.SQLException;

import rx.Observable;
import rx.Subscriber;

class LoadLevelOnSubscribe implements Observable.OnSubscribe<ChatLevel> {
    final ChatLevelBusinessImpl owner;
    final int type;

    LoadLevelOnSubscribe(ChatLevelBusinessImpl owner, int type) {
        this.owner = owner;
        this.type = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super ChatLevel> subscriber) {
        loadFromDb(subscriber);
    }

    public void loadFromDb(Subscriber<? super ChatLevel> subscriber) {
        ChatLevel chatLevel;
        try {
            // Whatever findById returns, null included, is emitted. LevelLoadFunc takes a null as
            // the cue to fetch the levels from the server.
            chatLevel = new ChatLevelDao(owner.context).findById(type);
            subscriber.onNext(chatLevel);
            subscriber.onCompleted();
        } catch (SQLException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
