/*
 * Maps each value of the chat-intimacy switch to a stream of String and Boolean pairs for the
 * target key, and runs the level query only while the switch is on.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class EnabledPairFunc implements Func1<Boolean, Observable<Pair<String, Boolean>>> {
    final FriendChatLevelBusiness2 owner;
    final String key;

    EnabledPairFunc(FriendChatLevelBusiness2 owner, String key) {
        this.owner = owner;
        this.key = key;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Pair<String, Boolean>> call(Boolean chatIntimacyEnabled) {
        return toPair(chatIntimacyEnabled);
    }

    public Observable<Pair<String, Boolean>> toPair(Boolean chatIntimacyEnabled) {
        // True delegates to owner.queryLevel(key), and false emits a single ("", false) pair. A
        // null argument throws on unboxing.
        return chatIntimacyEnabled
                ?  owner.queryLevel(key)
                : Observable.just(Pair.create("", false));
    }
}
