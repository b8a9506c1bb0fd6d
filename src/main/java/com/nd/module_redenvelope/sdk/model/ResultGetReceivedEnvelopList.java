/*
 * Holds the items array of a received-envelope list response as ReceivedRedEnvelope beans and
 * ignores any other JSON keys.
 */
package com.nd.module_redenvelope.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_redenvelope.sdk.bean.ReceivedRedEnvelope;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 响应
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetReceivedEnvelopList {

    @JsonProperty("items")
    private List<ReceivedRedEnvelope> items;

    public ResultGetReceivedEnvelopList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null, not an empty list, when the response had no items key, because the field has
     * no default.
     */
    public List<ReceivedRedEnvelope> getItems() {
        return items;
    }

    public void setItems(List<ReceivedRedEnvelope> items) {
        this.items = items;
    }
}
