/*
 * Mutable holder of one conversation's intimacy state, read through IntimacyInfo: its
 * ChatLevelInfo, latest chat date and bonus fields. Setters fill it and the interface getters
 * expose it. conversationId has only a setter and appears only in toString.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 会话亲密度信息
 *
 */
public class ConversationIntimacy implements IntimacyInfo {

    private String conversationId;

    /**
     * Can hold any ChatLevelInfo implementation. It must be set before toString, which calls its
     * toString and throws NullPointerException when it is null.
     */
    private ChatLevelInfo chatLevel;

    private String latestChatDate;

    /**
     * Plain int with no range check here. isBonusEnabled is a separate flag and is not derived
     * from this value.
     */
    private int bonusStatus;

    private boolean bonusEnabled;


    public ConversationIntimacy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public ChatLevelInfo getChatLevel() {
        return chatLevel;
    }

    public void setChatLevel(ChatLevelInfo chatLevel) {
        this.chatLevel = chatLevel;
    }

    @Override
    public String getLatestChatDate() {
        return latestChatDate;
    }

    public void setBonusStatus(int bonusStatus) {
        this.bonusStatus = bonusStatus;
    }

    @Override
    public int getBonusStatus() {
        return bonusStatus;
    }

    @Override
    public boolean isBonusEnabled() {
        return this.bonusEnabled;
    }

    public void setBonusEnabled(boolean bonusEnabled) {
        this.bonusEnabled = bonusEnabled;
    }

    public void setLatestChatDate(String latestChatDate) {
        this.latestChatDate = latestChatDate;
    }

    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("[").append("conversation_id:").append(this.conversationId)
                .append(", latest_chat_data:").append(this.latestChatDate)
                .append(", chat_level:").append(this.chatLevel.toString())
                .append(", bonus_status:").append(this.bonusStatus)
                .append("]");
        return sb.toString();
    }
}
