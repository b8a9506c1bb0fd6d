/*
 * Holds the pay_params string from an order response. It is bound straight to a public field, and
 * unknown keys are ignored.
 */
package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostEmotionOrder {
    @JsonProperty("pay_params")
    public String pay_params;

    public ResultPostEmotionOrder() {
        if(Boolean.FALSE)System.out.println(Hack.class);
    }
}
