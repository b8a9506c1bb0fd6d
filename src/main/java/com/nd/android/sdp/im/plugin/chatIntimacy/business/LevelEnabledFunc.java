/*
 * Reads the on/off state of the chat label from a level model, treating level 1 as enabled.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.model.ChatLevelInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class LevelEnabledFunc implements Func1<ChatLevelInfo, Boolean> {
    final ChatEnabledBusinessImpl manager;

    LevelEnabledFunc(ChatEnabledBusinessImpl manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(ChatLevelInfo chatLevelInfo) {
        return toEnabled(chatLevelInfo);
    }

    public Boolean toEnabled(ChatLevelInfo chatLevelInfo) {
        // Only exactly 1 counts as enabled; level 0 and level 2 both give false.
        return 1 == chatLevelInfo.getLevel();
    }
}
