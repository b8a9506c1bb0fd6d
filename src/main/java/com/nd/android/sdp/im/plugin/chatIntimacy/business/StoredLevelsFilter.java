package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.model.ChatLevelInfo;
import com.nd.sdp.im.common.utils.ParamUtils;

import java.util.List;

import rx.functions.Func1;

/**
 * Lets through only a level list that holds levels.
 */
class StoredLevelsFilter implements Func1<List<ChatLevelInfo>, Boolean> {

    @Override
    public Boolean call(List<ChatLevelInfo> chatLevelInfos) {
        // An empty list is dropped, so later steps never get a level list without levels.
        return !ParamUtils.isListEmpty(chatLevelInfos);
    }
}
