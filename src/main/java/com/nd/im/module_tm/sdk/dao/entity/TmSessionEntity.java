/*
 * Holds an authorization session read from JSON: the session value, the user's document storage
 * path and an expiry time in epoch milliseconds, with a check on whether it can still be used.
 */
package com.nd.im.module_tm.sdk.dao.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class TmSessionEntity implements Serializable {

    // 授权值
    @JsonProperty("session")
    private String session;
    // 用户文档存储路径
    @JsonProperty("path")
    private String path;
    // 授权值到期时间
    @JsonProperty("expire_at")
    private long expireAt;

    public TmSessionEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("path")
    public String getPath() {
        return path;
    }

    @JsonProperty("session")
    public String getSession() {
        return session;
    }

    public boolean isSessionValid() {
        // True only while session is non-empty and expireAt is later than the device clock now, so
        // an unset expireAt of 0 never counts as valid.
        if (!TextUtils.isEmpty(session) && !TextUtils.isEmpty(session) && expireAt > System.currentTimeMillis()) {
            return true;
        }
        return false;
    }
}
