/*
 * Holds the items array of a user-bonus list response as RedEnvelopeUserBonuse beans and ignores
 * any other JSON keys.
 */
package com.nd.module_redenvelope.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_redenvelope.sdk.bean.RedEnvelopeUserBonuse;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 响应
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetUserBonnuses {

    @JsonProperty("items")
    private List<RedEnvelopeUserBonuse> items;

    public ResultGetUserBonnuses() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null, not an empty list, when the response had no items key, because the field has
     * no default.
     */
    public List<RedEnvelopeUserBonuse> getItems() {
        return items;
    }

    public void setItems(List<RedEnvelopeUserBonuse> items) {
        this.items = items;
    }
}
