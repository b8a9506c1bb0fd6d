/*
 * Turns one conversation-level bean into an observable of the stored chat-level record by passing
 * the bean and the shared FriendChatLevelBusiness2 instance to its static requestLevelsFor helper.
 * It fits a flatMap-style step: call delegates to fetchRecord, which returns that observable
 * without subscribing to it.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity.FriendChatLevel;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.ConvLevel;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class BeanToRecordFetcher implements Func1<ConvLevel, Observable<FriendChatLevel>> {
    final FriendChatLevelBusiness2 repository;

    BeanToRecordFetcher(FriendChatLevelBusiness2 friend_chat_level_business_param) {
        repository = friend_chat_level_business_param;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<FriendChatLevel> fetchRecord(ConvLevel conv_level_param) {
        Observable<FriendChatLevel> friendChatLevel_param = FriendChatLevelBusiness2.requestLevelsFor(repository, conv_level_param);
        return friendChatLevel_param;
    }

    public Observable<FriendChatLevel> call(ConvLevel conv_level_param) {
        return fetchRecord(conv_level_param);
    }
}
