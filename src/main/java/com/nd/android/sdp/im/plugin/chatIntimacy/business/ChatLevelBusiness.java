/*
 * Contract for reading the chat level table: the whole list, one level by id, or a refresh that
 * can be forced to the server.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.model.ChatLevelInfo;

import java.util.List;

import rx.Observable;

public interface ChatLevelBusiness {

    Observable<List<ChatLevelInfo>> loadChatLevels();

    Observable<ChatLevelInfo> getChatLevel(int levelId);

    // 更新等级数据
    Observable<List<ChatLevelInfo>> fetchChatLevels(boolean remote);
}
