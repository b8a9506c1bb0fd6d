/*
 * Wraps a response that carries only a list of UserOrder entries under "items". Other keys are
 * ignored, and a missing list leaves items null.
 */
package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_emotionmall.sdk.bean.UserOrder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPatchOrders {
    @JsonProperty("items")
    private ArrayList<UserOrder> items;

    public ResultPatchOrders() {
        if(Boolean.FALSE)System.out.println(Hack.class);
    }

    public ArrayList<UserOrder> getItems() {
        return items;
    }

    public void setItems(ArrayList<UserOrder> items) {
        this.items = items;
    }
}
