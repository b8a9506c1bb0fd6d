/*
 * Plain Jackson-mapped holder of a session string, its expire_at value, a role and a path, with no
 * logic.
 */
package com.nd.module_groupad.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Session{
    @JsonProperty("session")
    public String strSession;

    @JsonProperty("expire_at")
    public long expireAt;

    @JsonProperty("role")
    public String role;

    @JsonProperty("path")
    public String path;
}
