/*
 * A flatMap step over a friend's level record. Whatever record arrives is replaced by a server
 * query for the level id fixed at construction, so the record only triggers the query.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.model.IntimacyInfo;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity.FriendChatLevel;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class BonusQueryFunc implements Func1<FriendChatLevel, Observable<IntimacyInfo>> {

    final FriendChatLevelBusiness2 business;
    final String levelId;

    BonusQueryFunc(FriendChatLevelBusiness2 friendChatLevelBusiness2, String levelId) {
        this.business = friendChatLevelBusiness2;
        this.levelId = levelId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<IntimacyInfo> call(FriendChatLevel friendChatLevel) {
        // The incoming record is ignored. Each record yields one queryServer call with the same
        // levelId.
        return business.queryServer(levelId);
    }
}
