/*
 * Reads every stored chat level row from ChatLevelDao on subscription and emits the rows as one
 * list, then completes.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import android.util.Log;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.db.ChatLevelDao;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity.ChatLevel;
import com.nd.sdp.imapp.fix.Hack;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class LoadLevelEntitiesOnSubscribe implements Observable.OnSubscribe<List<ChatLevel>> {
    final ChatLevelBusinessImpl owner;

    LoadLevelEntitiesOnSubscribe(ChatLevelBusinessImpl owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<ChatLevel>> subscriber) {
        loadAll(subscriber);
    }

    public void loadAll(Subscriber<? super List<ChatLevel>> subscriber) {
        List<ChatLevel> chatLevels;
        try {
            chatLevels = new ChatLevelDao(owner.context).findAll();
            subscriber.onNext(chatLevels);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("ChatIntimacy", "getChatLevelsFromDb error");
            chatLevels = new ArrayList<>();
            subscriber.onNext(chatLevels);
        }
        // Sits after both branches, so completion follows the single onNext in either case.
        subscriber.onCompleted();
    }
}
