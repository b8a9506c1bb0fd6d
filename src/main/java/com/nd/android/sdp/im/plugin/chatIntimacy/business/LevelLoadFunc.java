package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity.ChatLevel;
import com.nd.android.sdp.im.plugin.chatIntimacy.model.ChatLevelInfo;
import com.nd.android.sdp.im.plugin.chatIntimacy.util.ChatIntimacyMapper;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

/**
 * Resolves one level of the given type, using the database row when present and the remote list
 * otherwise.
 */
class LevelLoadFunc implements Func1<ChatLevel, Observable<ChatLevelInfo>> {
    final ChatLevelBusinessImpl owner;
    final int type;

    LevelLoadFunc(ChatLevelBusinessImpl owner, int type) {
        this.owner = owner;
        this.type = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<ChatLevelInfo> call(ChatLevel chatLevelInfo) {
        return loadLevel(chatLevelInfo);
    }

    public Observable<ChatLevelInfo> loadLevel(ChatLevel chatLevel) {
        Observable<ChatLevelInfo> levelInfos;
        // A missing row triggers a remote fetch. The emitted value may be null if no remote level
        // matches the type.
        if (chatLevel == null) {
            levelInfos = owner.fetchRemoteLevels().map(new FindLevelByTypeFunc(this));
        } else {
            levelInfos = Observable.just(ChatIntimacyMapper.toDisplayModelFromLevel(chatLevel));
        }
        return levelInfos;
    }
}
