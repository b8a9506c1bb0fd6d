/*
 * Reads one chat-level record from the local database by key and emits it. On subscription, call
 * delegates to queryRecord. That method builds a ChatIntimacyDao from the shared repository's
 * context, looks the record up with findById(recordKey), emits the result and completes. A
 * SQLException is printed and forwarded to onError.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.db.ChatIntimacyDao;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity.FriendChatLevel;
import com.nd.sdp.imapp.fix.Hack;

import java.sql.SQLException;

import rx.Observable;
import rx.Subscriber;

class RecordQueryOnSubscribe implements Observable.OnSubscribe<FriendChatLevel> {
    final String recordKey;
    final FriendChatLevelBusiness2 repository;

    RecordQueryOnSubscribe(FriendChatLevelBusiness2 friend_chat_level_business_param, String recordKey_param) {
        repository = friend_chat_level_business_param;
        recordKey = recordKey_param;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void queryRecord(Subscriber<? super FriendChatLevel> subscriber_param) {
        try {
            ChatIntimacyDao dao_param = new ChatIntimacyDao(repository.context);
            FriendChatLevel level_param = dao_param.findById(recordKey);
            // Whatever findById returns, null included, is emitted as it is, so subscribers must
            // cope with a null record.
            subscriber_param.onNext(level_param);
            subscriber_param.onCompleted();
        } catch (SQLException exception_param) {
            exception_param.printStackTrace();
            subscriber_param.onError(exception_param);
        }
    }

    public void call(Subscriber<? super FriendChatLevel> subscriber_param) {
        queryRecord(subscriber_param);
    }
}
