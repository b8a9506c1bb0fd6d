/*
 * Holds the pay_params string of an order response in a private field behind a getter and a
 * setter. @JsonProperty maps the snake_case key onto payParams.
 */
package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostOrders {
    @JsonProperty("pay_params")
    private String payParams;

    public ResultPostOrders() {
        if(Boolean.FALSE)System.out.println(Hack.class);
    }

    /**
     * @return the payParams
     */
    public String getPayParams() {
        return payParams;
    }

    /**
     * @param payParams the payParams to set
     */
    public void setPayParams(String payParams) {
        this.payParams = payParams;
    }

}
