/*
 * Makes sure a locally stored chat-level record, found by key, has its bonus status set to 1, then
 * emits a single value. On subscription, call delegates to activateRecord. That method reads the
 * record through a new ChatIntimacyDao built from the shared repository's context and writes it
 * back only when the status is still 0. It then emits 1 and completes, while a SQLException is
 * printed and passed to onError instead.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.db.ChatIntimacyDao;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity.FriendChatLevel;
import com.nd.sdp.imapp.fix.Hack;

import java.sql.SQLException;

import rx.Observable;
import rx.Subscriber;

class ActivateRecordOnSubscribe implements Observable.OnSubscribe<Integer> {
    final String recordKey;
    final FriendChatLevelBusiness2 repository;

    ActivateRecordOnSubscribe(FriendChatLevelBusiness2 friend_chat_level_business_param, String recordKey_param) {
        repository = friend_chat_level_business_param;
        recordKey = recordKey_param;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void activateRecord(Subscriber<? super Integer> subscriber_param) {
        try {
            ChatIntimacyDao dao_param = new ChatIntimacyDao(repository.context);
            FriendChatLevel level_param = dao_param.findById(recordKey);
            // Only a status of 0 is changed and saved, so calling this again on an
            // already-activated record skips the write but still emits 1.
            if (level_param.getBonusStatus() == 0) {
                level_param.setBonusStatus(1);
                ChatIntimacyDao saver_dao_param = new ChatIntimacyDao(repository.context);
                saver_dao_param.save(level_param);
            }
            subscriber_param.onNext(1);
            subscriber_param.onCompleted();
        } catch (SQLException exception_param) {
            exception_param.printStackTrace();
            subscriber_param.onError(exception_param);
        }
    }

    public void call(Subscriber<? super Integer> subscriber_param) {
        activateRecord(subscriber_param);
    }
}
