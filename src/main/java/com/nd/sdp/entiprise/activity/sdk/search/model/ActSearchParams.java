package com.nd.sdp.entiprise.activity.sdk.search.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Search request: keyword, paging, and a scope that is sent only when both scope_type and scope_id
 * are set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActSearchParams {
    public String keyWord;
    public int limit;
    public int offset;
    public String scope_id;
    public String scope_type;
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setScope_id(String scope_id) {
        this.scope_id = scope_id;
    }

    public void setScope_type(String scope_type) {
        this.scope_type = scope_type;
    }
}
