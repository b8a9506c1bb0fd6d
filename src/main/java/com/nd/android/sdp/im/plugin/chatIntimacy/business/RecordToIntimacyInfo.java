/*
 * Converts a stored chat-level record into an IntimacyInfo by combining it with the level
 * description fetched from repository.repo for that record's level; call delegates to
 * toIntimacyInfo.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity.FriendChatLevel;
import com.nd.android.sdp.im.plugin.chatIntimacy.model.ChatLevelInfo;
import com.nd.android.sdp.im.plugin.chatIntimacy.model.IntimacyInfo;
import com.nd.android.sdp.im.plugin.chatIntimacy.util.ChatIntimacyMapper;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class RecordToIntimacyInfo implements Func1<FriendChatLevel, IntimacyInfo> {
    final FriendChatLevelBusiness2 repository;

    RecordToIntimacyInfo(FriendChatLevelBusiness2 friend_chat_level_business_param) {
        repository = friend_chat_level_business_param;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IntimacyInfo toIntimacyInfo(FriendChatLevel friend_chat_level_param) {
        // A null record maps to null and skips the level lookup entirely.
        if (friend_chat_level_param == null) {
            return null;
        }
        // toBlocking().last() waits on the current thread for the level observable to finish and
        // keeps its last emission. An observable that completes without emitting makes last()
        // throw.
        ChatLevelInfo chat_level_info_param = repository.repo.getChatLevel(friend_chat_level_param.getLevel()).toBlocking().last();
        IntimacyInfo intimacy_info_param = ChatIntimacyMapper.toChatModel(friend_chat_level_param, chat_level_info_param);
        return intimacy_info_param;
    }

    public IntimacyInfo call(FriendChatLevel friend_chat_level_param) {
        return toIntimacyInfo(friend_chat_level_param);
    }
}
