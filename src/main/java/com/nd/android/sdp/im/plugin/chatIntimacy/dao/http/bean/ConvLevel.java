/*
 * Carries one conversation's intimacy level and latest chat date from JSON. ChatIntimacyMapper
 * either builds a new FriendChatLevel from it or copies its fields into an existing one, turning
 * the numeric conversation id into a string.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description: 会话的亲密信息
 */
public class ConvLevel {

    // 会话id
    @JsonProperty("conv_id")
    private long convId;

    // 亲密度等级
    @JsonProperty("level")
    private int level;

    // 最近聊天日期
    @JsonProperty("latest_chat_date")
    private String latestChatDate;

    public ConvLevel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getConvId() {
        return convId;
    }

    public void setConvId(long convId) {
        this.convId = convId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Returned as the raw string taken from JSON; nothing here parses it, so the mapper stores it
     * in the same text form.
     */
    public String getLatestChatDate() {
        return latestChatDate;
    }

    public void setLatestChatDate(String latestChatDate) {
        this.latestChatDate = latestChatDate;
    }
}
