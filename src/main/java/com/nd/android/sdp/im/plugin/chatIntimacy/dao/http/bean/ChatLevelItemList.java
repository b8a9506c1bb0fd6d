/*
 * Wraps the items array of a level-list JSON response so Jackson can bind it into a list of
 * ChatLevelItem.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Description: 亲密度等级信息列表
 */
public class ChatLevelItemList {
    /**
     * contentAs makes Jackson build each element as a ChatLevelItem. If the items key is absent,
     * the field stays null, so callers must check it before iterating.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = ChatLevelItem.class)
    private List<ChatLevelItem> chatLevelItems;

    public ChatLevelItemList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ChatLevelItem> getChatLevelItems() {
        return chatLevelItems;
    }

    public void setChatLevelItems(List<ChatLevelItem> chatLevelItems) {
        this.chatLevelItems = chatLevelItems;
    }
}
