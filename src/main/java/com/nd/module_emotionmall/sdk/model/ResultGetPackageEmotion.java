/*
 * Receives a parsed response holding a list of strings under "items" and a count under "total".
 * Jackson sets the private fields through @JsonProperty and skips unknown keys.
 */
package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPackageEmotion {
    @JsonProperty("items")
    private ArrayList<String> items;
    @JsonProperty("total")
    private int total;


    public ResultGetPackageEmotion() {
        if(Boolean.FALSE)System.out.println(Hack.class);
    }

    /**
     * Null when the response has no "items" key, because the field is never assigned.
     */
    public ArrayList<String> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
