/*
 * Stand-in for the QR code service's DynamicDetailResponse (outside code): the address that a
 * dynamic QR code points at now.
 */
package com.nd.qrcode.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DynamicDetailResponse {
    @JsonProperty("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
