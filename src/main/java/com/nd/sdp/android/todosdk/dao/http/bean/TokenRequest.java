package com.nd.sdp.android.todosdk.dao.http.bean;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of the content-service token request sent to the to-do service (POST /tokens). JSON:
 * "token_type" (IGetToken.TokenType name), "path", "dentry_id", "params"; absent values are left
 * out.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TokenRequest {

    /**
     * Public fields are written directly by Jackson; fields left null are omitted from the body
     * under NON_NULL.
     */
    @JsonProperty("token_type")
    public String tokenType;

    @JsonProperty("path")
    public String path;

    @JsonProperty("dentry_id")
    public String dentryId;

    @JsonProperty("params")
    public String params;
}
