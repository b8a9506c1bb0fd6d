/*
 * Maps a level model to the String returned by its getDegradeIcon, for streams that need that
 * value in place of the whole model.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.model.ChatLevelInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class LevelTextFunc implements Func1<ChatLevelInfo, String> {
    final ChatEnabledBusinessImpl manager;

    LevelTextFunc(ChatEnabledBusinessImpl manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String call(ChatLevelInfo chatLevelInfo) {
        return toText(chatLevelInfo);
    }

    public String toText(ChatLevelInfo chatLevelInfo) {
        // There is no null check, so the model must be non-null; a null icon value is passed
        // through unchanged.
        return chatLevelInfo.getDegradeIcon();
    }
}
