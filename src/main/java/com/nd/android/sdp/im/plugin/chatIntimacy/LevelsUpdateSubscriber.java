/*
 * Receives the level lists from the background server refresh of the level table and logs each one
 * at debug level. Failures are logged as warnings. Nothing is stored or forwarded.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy;

import android.util.Log;

import com.nd.android.sdp.im.plugin.chatIntimacy.model.ChatLevelInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class LevelsUpdateSubscriber extends Subscriber<List<ChatLevelInfo>> {
    final ChatIntimacyFunction function;

    LevelsUpdateSubscriber(ChatIntimacyFunction chatIntimacyFunction) {
        this.function = chatIntimacyFunction;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onCompleted() {
        // do nothing
    }

    public void onError(Throwable throwable) {
        Log.w("ChatIntimacyFunction", "updated chat levels failed.", throwable);
    }

    public void onNext(List<ChatLevelInfo> chatLevelInfos) {
        onLevelsUpdated(chatLevelInfos);
    }

    public void onLevelsUpdated(List<ChatLevelInfo> chatLevelInfos) {
        // The list's toString is logged, so the list must be non-null here.
        Log.d("ChatIntimacyFunction", "chat levels updated: " + chatLevelInfos.toString());
    }
}
