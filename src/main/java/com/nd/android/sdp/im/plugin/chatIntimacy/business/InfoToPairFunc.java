/*
 * Converts an IntimacyInfo into a display pair of icon string and flag. call delegates to
 * buildDisplay, which asks FriendChatLevelBusiness2.isStaleFor whether the info is out of date and
 * picks the degrade or normal level icon to match.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import android.support.v4.util.Pair;

import com.nd.android.sdp.im.plugin.chatIntimacy.model.ChatLevelInfo;
import com.nd.android.sdp.im.plugin.chatIntimacy.model.IntimacyInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class InfoToPairFunc implements Func1<IntimacyInfo, Pair<String, Boolean>> {
    final FriendChatLevelBusiness2 repository;

    InfoToPairFunc(FriendChatLevelBusiness2 friend_chat_level_business_param) {
        repository = friend_chat_level_business_param;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Pair<String, Boolean> buildDisplay(IntimacyInfo intimacy_info_param) {
        // Missing info, a missing chat level, or a level of 0 or below all give an empty icon and
        // false.
        if (intimacy_info_param == null || intimacy_info_param.getChatLevel() == null) {
            return Pair.create("", false);
        }
        if (intimacy_info_param.getChatLevel().getLevel() <= 0) {
            return Pair.create("", false);
        }
        ChatLevelInfo status_level_info_param = intimacy_info_param.getChatLevel();
        boolean forbidden_param = FriendChatLevelBusiness2.isStaleFor(repository, intimacy_info_param);
        String level_title_text_param = null;
        // The flag is true only when the info is not stale and its bonus status is 0. For example,
        // not stale with status 1 gives the level icon and false, while stale always gives the
        // degrade icon and false.
        boolean not_forbidden_param = !forbidden_param && intimacy_info_param.getBonusStatus() == 0;
        if (forbidden_param) {
            level_title_text_param = status_level_info_param.getDegradeIcon();
        } else {
            level_title_text_param = status_level_info_param.getLevelIcon();
        }
        return Pair.create(level_title_text_param, not_forbidden_param);
    }

    public Pair<String, Boolean> call(IntimacyInfo intimacy_info_param) {
        return buildDisplay(intimacy_info_param);
    }
}
