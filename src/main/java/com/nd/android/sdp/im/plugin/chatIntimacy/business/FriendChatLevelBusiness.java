/*
 * Contract for a conversation's level icon, given as a string and flag pair, and for marking its
 * bonus as shown.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import android.support.v4.util.Pair;

import rx.Observable;

public interface FriendChatLevelBusiness {

    Observable<Pair<String, Boolean>> getChatLevelIcon(String convId);

    // 设置已弹出
    void setBonusPlayed(String convId);
}
