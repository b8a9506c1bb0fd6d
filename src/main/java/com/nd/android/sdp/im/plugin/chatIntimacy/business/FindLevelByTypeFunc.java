/*
 * Picks, from a list of level models, the one whose level equals the type held by the owning
 * LevelLoadFunc. It runs as a map step after a remote fetch.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.model.ChatLevelInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class FindLevelByTypeFunc implements Func1<List<ChatLevelInfo>, ChatLevelInfo> {
    final LevelLoadFunc owner;

    FindLevelByTypeFunc(LevelLoadFunc owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ChatLevelInfo call(List<ChatLevelInfo> chatLevelInfos) {
        return findByType(chatLevelInfos);
    }

    public ChatLevelInfo findByType(List<ChatLevelInfo> chatLevelInfos) {
        // Returns the first match and stops searching. No match, or an empty list, gives null, and
        // the list itself must not be null.
        ChatLevelInfo levelInfo = null;
        for (ChatLevelInfo levelInfo1: chatLevelInfos) {
            if (owner.type == levelInfo1.getLevel()) {
                levelInfo = levelInfo1;
                break;
            }
        }
        return levelInfo;
    }
}
