/*
 * Stand-in for the QR code service's DynamicResponse (outside code): the code of a dynamic QR code
 * that the service made or reset.
 */
package com.nd.qrcode.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DynamicResponse {
    @JsonProperty("code")
    private String code;

    public String getCode() {
        return code;
    }
}
