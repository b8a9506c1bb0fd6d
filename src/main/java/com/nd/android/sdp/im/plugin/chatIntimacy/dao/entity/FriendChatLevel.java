/*
 * ORMLite entity for the tb_friend_chat_level table, holding one conversation's level, latest chat
 * date, time value and bonus status, filled through the no-argument constructor and setters.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.dao.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

@DatabaseTable(tableName = "tb_friend_chat_level")
public class FriendChatLevel {
    /**
     * conversation_id is the primary key, so each conversation has at most one row.
     */
    @DatabaseField(columnName = "conversation_id", id = true)
    private String conversationId;
    @DatabaseField(columnName = "level")
    private int level;
    /**
     * The date is kept as text; its format is whatever the writer stores.
     */
    @DatabaseField(columnName = "latest_chat_date")
    private String latestChatDate;
    @DatabaseField(columnName = "time")
    private long time;
    @DatabaseField(columnName = "bonus_status")
    private int bonusStatus;

    public FriendChatLevel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLatestChatDate() {
        return latestChatDate;
    }

    public void setLatestChatDate(String latestChatDate) {
        this.latestChatDate = latestChatDate;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getBonusStatus() {
        return bonusStatus;
    }

    public void setBonusStatus(int bonusStatus) {
        this.bonusStatus = bonusStatus;
    }
}
