/*
 * Applies one level-change event to the stored friend level record for its conversation. It reads
 * the ConvLevel and event type from the map, loads the record by conversation id, overwrites the
 * fields the event carries, saves the record and emits it once. With no stored record the stream
 * completes empty. A database error is passed on through onError.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import android.text.TextUtils;

import com.nd.android.sdp.im.plugin.chatIntimacy.event.EventType;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity.FriendChatLevel;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.ConvLevel;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.db.ChatIntimacyDao;
import com.nd.sdp.imapp.fix.Hack;

import java.sql.SQLException;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

class LevelChangeOnSubscribe implements Observable.OnSubscribe<FriendChatLevel> {

    final LevelRecordFunc owner;
    final Map params;

    LevelChangeOnSubscribe(LevelRecordFunc levelRecordFunc, Map map) {
        this.owner = levelRecordFunc;
        params = map;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void call(Subscriber<? super FriendChatLevel> subscriber) {
        // Uses the same content and event_type keys that ChatEventDispatcher requires before
        // publishing.
        final ConvLevel convLevel = (ConvLevel) params.get("content");
        EventType type = (EventType) params.get("event_type");
        try {
            // The conversation id is looked up in string form, so a conv id of 42 finds the record
            // with id "42".
            FriendChatLevel record = new ChatIntimacyDao(owner.business.context).findById("" + convLevel.getConvId());
            if (record == null) {
                subscriber.onCompleted();
            } else {
                // replace data
                if (convLevel.getLevel() >= 0)
                    record.setLevel(convLevel.getLevel());
                // A null or empty date keeps the stored date.
                if (!TextUtils.isEmpty(convLevel.getLatestChatDate()))
                    record.setLatestChatDate(convLevel.getLatestChatDate());
                // An upgrade sets the bonus status to 0 and a degrade sets it to 1. Other types
                // leave it unchanged.
                if (EventType.UPGRADE == type)
                    record.setBonusStatus(0);
                if (EventType.DEGRADE == type)
                    record.setBonusStatus(1);
                // The save is inside the try, so a save failure also reaches onError and no record
                // is emitted.
                new ChatIntimacyDao(owner.business.context).save(record);
                subscriber.onNext(record);
                subscriber.onCompleted();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
