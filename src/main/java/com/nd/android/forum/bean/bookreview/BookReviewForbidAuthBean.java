package com.nd.android.forum.bean.bookreview;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One forbidden operation rule of the book review section: for users of a role, the operation
 * ("forbid_auth", e.g. "add") on an object kind ("object", e.g. "post") is not allowed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BookReviewForbidAuthBean implements Serializable {
    /**
     * Kept fixed so objects serialized earlier still deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * An int role; 0 when absent.
     */
    @JsonProperty("role")
    private int role;
    @JsonProperty("object")
    private String object;
    /**
     * The JSON key is "forbid_auth".
     */
    @JsonProperty("forbid_auth")
    private String forbidAuth;

    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
    public String getObject() { return object; }
    public void setObject(String object) { this.object = object; }
    public String getForbidAuth() { return forbidAuth; }
    public void setForbidAuth(String forbidAuth) { this.forbidAuth = forbidAuth; }
}
