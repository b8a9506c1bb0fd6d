/*
 * Writes one server conversation level into the local database and emits the stored record. On
 * subscription, call delegates to syncRecord. It first looks up the existing record keyed by the
 * bean's conversation id. Through ChatIntimacyMapper it then either creates a new record from the
 * bean or fills the existing one with it, saves the result with a second ChatIntimacyDao and emits
 * it.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.db.ChatIntimacyDao;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity.FriendChatLevel;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.ConvLevel;
import com.nd.android.sdp.im.plugin.chatIntimacy.util.ChatIntimacyMapper;
import com.nd.sdp.imapp.fix.Hack;

import java.sql.SQLException;

import rx.Observable;
import rx.Subscriber;

class RecordSyncOnSubscribe implements Observable.OnSubscribe<FriendChatLevel> {
    final ConvLevel bean;
    final FriendChatLevelBusiness2 repository;

    RecordSyncOnSubscribe(FriendChatLevelBusiness2 friend_chat_level_business_param, ConvLevel conv_level_param) {
        repository = friend_chat_level_business_param;
        bean = conv_level_param;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void syncRecord(Subscriber<? super FriendChatLevel> subscriber_param) {
        FriendChatLevel record_model_param;
        try {
            ChatIntimacyDao escaping_dao_param = new ChatIntimacyDao(repository.context);
            // The key is the conv id as a decimal string, so conv id 42 looks up "42".
            record_model_param = escaping_dao_param.findById("" + bean.getConvId());
        } catch (SQLException exception_param) {
            exception_param.printStackTrace();
            record_model_param = null;
        }
        if (record_model_param == null) {
            record_model_param = ChatIntimacyMapper.toFriendChatLevel(bean);
        } else {
            record_model_param = ChatIntimacyMapper.fillConvModel(bean, record_model_param);
        }
        try {
            ChatIntimacyDao dao_param = new ChatIntimacyDao(repository.context);
            dao_param.save(record_model_param);
            subscriber_param.onNext(record_model_param);
            subscriber_param.onCompleted();
        } catch (SQLException exception_param) {
            exception_param.printStackTrace();
            subscriber_param.onError(exception_param);
        }
    }

    public void call(Subscriber<? super FriendChatLevel> subscriber_param) {
        syncRecord(subscriber_param);
    }
}
