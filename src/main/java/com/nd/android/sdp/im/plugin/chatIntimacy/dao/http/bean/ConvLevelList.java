/*
 * Binds the items array of a conversation-level JSON response into ConvLevel objects.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Description: 会话亲密度列表
 */
public class ConvLevelList {

    @JsonProperty("items")
    @JsonDeserialize(contentAs = ConvLevel.class)
    private List<ConvLevel> items;

    public ConvLevelList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ConvLevel> getItems() {
        return items;
    }

}
