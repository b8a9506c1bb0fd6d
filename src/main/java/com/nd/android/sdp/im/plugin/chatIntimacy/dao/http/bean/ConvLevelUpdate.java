/*
 * Describes a change to a conversation's intimacy level for JSON, carrying user id, conversation
 * id, level and change type under snake_case keys.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description: 会话亲密度变更
 */
public class ConvLevelUpdate {
    // 用户id
    @JsonProperty("user_id")
    private long userId;

    // 会话id
    @JsonProperty("conv_id")
    private int convId;

    // 亲密度等级
    @JsonProperty("level")
    private int level;

    // 变更类型
    @JsonProperty("type")
    private String type;



    public ConvLevelUpdate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setLevel(int level) {
        this.level = level;
    }


    public void setConvId(int convId) {
        this.convId = convId;
    }



    public void setType(String type) {
        this.type = type;
    }


    public void setUserId(long userId) {
        this.userId = userId;
    }

}
