/*
 * Flattens a list of level models into a stream for use with flatMap. The stream emits each model
 * in list order and then completes.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.model.ChatLevelInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class ListToObservableFunc implements Func1<List<ChatLevelInfo>, Observable<ChatLevelInfo>> {
    final ChatEnabledBusinessImpl manager;

    ListToObservableFunc(ChatEnabledBusinessImpl manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<ChatLevelInfo> call(List<ChatLevelInfo> chatLevelInfos) {
        return fromList(chatLevelInfos);
    }

    public Observable<ChatLevelInfo> fromList(List<ChatLevelInfo> chatLevelInfos) {
        // An empty list gives a stream that completes without emitting anything.
        return Observable.from(chatLevelInfos);
    }
}
