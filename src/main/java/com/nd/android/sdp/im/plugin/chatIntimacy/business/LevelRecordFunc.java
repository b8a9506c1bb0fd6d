/*
 * A flatMap step that turns each level-change event map into its own observable applying that
 * event to the stored record. Each event runs on its own subscription and yields zero or one
 * updated record.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity.FriendChatLevel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

class LevelRecordFunc implements Func1<Map<String, Object>, Observable<FriendChatLevel>> {

    final FriendChatLevelBusiness2 business;

    LevelRecordFunc(FriendChatLevelBusiness2 friendChatLevelBusiness2) {
        this.business = friendChatLevelBusiness2;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<FriendChatLevel> call(Map<String, Object> stringObjectMap) {
        return Observable.create(new LevelChangeOnSubscribe(this, stringObjectMap));
    }
}
