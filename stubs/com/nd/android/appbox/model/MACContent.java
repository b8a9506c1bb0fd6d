// Stand-in for the app box SDK's MACContent (outside code): the MAC authorisation that the sign-in
// service gives for a request.
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MACContent {
    @JsonProperty("access_token")
    public String access_token;
    @JsonProperty("nonce")
    public String nonce;
    @JsonProperty("mac")
    public String mac;
}
