/*
 * Read-only view of a conversation's level, latest chat date and bonus state.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.model;

public interface IntimacyInfo {

    ChatLevelInfo getChatLevel();

    String getLatestChatDate();

    int getBonusStatus();

    boolean isBonusEnabled();

}
