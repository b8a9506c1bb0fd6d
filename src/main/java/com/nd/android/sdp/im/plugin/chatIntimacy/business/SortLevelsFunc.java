/*
 * Orders a list of level models by the natural ordering of ChatLevelInfo before display.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.model.ChatLevelInfo;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.List;

import rx.functions.Func1;

class SortLevelsFunc implements Func1<List<ChatLevelInfo>, List<ChatLevelInfo>> {
    final ChatLevelBusinessImpl owner;

    SortLevelsFunc(ChatLevelBusinessImpl owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<ChatLevelInfo> call(List<ChatLevelInfo> chatLevelInfos) {
        return sortLevels(chatLevelInfos);
    }

    public List<ChatLevelInfo> sortLevels(List<ChatLevelInfo> chatLevelInfos) {
        if (!ParamUtils.isListEmpty(chatLevelInfos)) {
            // Sorts in place and returns the same list object, so the caller's list is reordered
            // as well. Collections.sort is stable, so models that compare as equal keep their
            // incoming order, and an empty list is returned untouched.
            Collections.sort(chatLevelInfos);
        }
        return chatLevelInfos;
    }
}
