/*
 * Server reply to a load-cost upload, parsed with unknown keys ignored. It also carries back the
 * request that produced it, so callers can reach the sent records, for example through
 * getReq().getBenchmark().
 */
package com.nd.sdp.loadercostmonitor.out.dao;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;
import com.quaviro.maf.dao.collect.resp.CollectionResp;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class CollectLoadCostResp extends CollectionResp {
    @JsonIgnoreProperties
    private CollectLoadCostReq req;

    public CollectLoadCostResp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CollectLoadCostReq getReq() {
        return req;
    }

    public void setReq(CollectLoadCostReq req) {
        this.req = req;
    }
}
