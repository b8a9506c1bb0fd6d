/*
 * Converts chat level rows read from the database into display models through
 * ChatIntimacyMapper.toDisplayModelFromLevel, one model per row and in the same order.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity.ChatLevel;
import com.nd.android.sdp.im.plugin.chatIntimacy.model.ChatLevelInfo;
import com.nd.android.sdp.im.plugin.chatIntimacy.util.ChatIntimacyMapper;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class EntitiesToLevelsFunc implements Func1<List<ChatLevel>, List<ChatLevelInfo>> {
    final ChatLevelBusinessImpl owner;

    EntitiesToLevelsFunc(ChatLevelBusinessImpl owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<ChatLevelInfo> call(List<ChatLevel> chatLevels) {
        return toLevels(chatLevels);
    }

    public List<ChatLevelInfo> toLevels(List<ChatLevel> chatLevels) {
        // A new list is built on every call, so input that ParamUtils.isListEmpty reports as empty
        // yields an empty list rather than null. The input list is not modified.
        List<ChatLevelInfo> levels = new ArrayList<>();
        if (!ParamUtils.isListEmpty(chatLevels)) {
            for (ChatLevel level : chatLevels) {
                levels.add(ChatIntimacyMapper.toDisplayModelFromLevel(level));
            }
        }
        return levels;
    }
}
