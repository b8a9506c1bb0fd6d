/*
 * Jackson model for a response whose only read field is the string "data"; unknown fields are
 * ignored and null fields are left out when serialised.
 */
package com.nd.module_redenvelope.sdk.wallet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 只含 data 字段的response
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DataResponse {

    @JsonProperty("data")
    private String data;

    public DataResponse() {}

    public String getData() {
        return data;
    }
}
