/*
 * Maps a stored chat-level record to an IntimacyInfo by pairing it with the level description that
 * repository.repo gives for the record's level. The lookup observable is read with
 * toBlocking().last(), so buildInfo blocks the calling thread until the lookup completes and keeps
 * only its final value. ChatIntimacyMapper.toChatModel then combines the two.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity.FriendChatLevel;
import com.nd.android.sdp.im.plugin.chatIntimacy.model.IntimacyInfo;
import com.nd.android.sdp.im.plugin.chatIntimacy.util.ChatIntimacyMapper;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class RecordToInfoMapper implements Func1<FriendChatLevel, IntimacyInfo> {
    final FriendChatLevelBusiness2 repository;

    RecordToInfoMapper(FriendChatLevelBusiness2 friend_chat_level_business_param) {
        repository = friend_chat_level_business_param;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IntimacyInfo buildInfo(FriendChatLevel friend_chat_level_param) {
        IntimacyInfo intimacyInfo_param = ChatIntimacyMapper.toChatModel(friend_chat_level_param, repository.repo
                .getChatLevel(friend_chat_level_param.getLevel()).toBlocking().last());
        return intimacyInfo_param;
    }

    public IntimacyInfo call(FriendChatLevel friend_chat_level_param) {
        return buildInfo(friend_chat_level_param);
    }
}
