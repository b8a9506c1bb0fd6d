// Stand-in for the SmartCan content service's TokenInfo (outside code): an access token for the
// content service (token, policy and expiry), as the token endpoints return it.
package com.nd.smartcan.content.base.authorize;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenInfo {
    @JsonProperty("token")
    public String token;
    @JsonProperty("policy")
    public String policy;
    @JsonProperty("expire_at")
    @JsonAlias("expireAt")
    public String expireAt;
}
