/*
 * Holds the items array of a sent-envelope list response as SentRedEnvelope beans and ignores any
 * other JSON keys.
 */
package com.nd.module_redenvelope.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_redenvelope.sdk.bean.SentRedEnvelope;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 响应
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetSentEnvelopList {

    @JsonProperty("items")
    private List<SentRedEnvelope> items;

    public ResultGetSentEnvelopList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null, not an empty list, when the response had no items key, because the field has
     * no default.
     */
    public List<SentRedEnvelope> getItems() {
        return items;
    }

    public void setItems(List<SentRedEnvelope> items) {
        this.items = items;
    }
}
