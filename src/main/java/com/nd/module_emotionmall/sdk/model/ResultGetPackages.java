/*
 * Receives a parsed page of Package beans under "items" with a "total" count. Jackson fills both
 * fields through the annotations, and unmapped keys are ignored.
 */
package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPackages {
    @JsonProperty("items")
    private ArrayList<Package> items;
    @JsonProperty("total")
    private int total;

    public ResultGetPackages() {
        if(Boolean.FALSE)System.out.println(Hack.class);
    }

    public ArrayList<Package> getItems() {
        return items;
    }

    /**
     * Returned exactly as sent and never checked against items.size().
     */
    public int getTotal() {
        return total;
    }

    public void setItems(ArrayList<Package> items) {
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
