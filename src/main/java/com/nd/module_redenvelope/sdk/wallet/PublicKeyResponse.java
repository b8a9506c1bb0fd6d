/*
 * Jackson model that reads the "ng_public_key" string from a response; other fields are ignored
 * and null fields are left out when serialised.
 */
package com.nd.module_redenvelope.sdk.wallet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * ng public key response
 * 获取公钥所需的resp
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PublicKeyResponse {

    @JsonProperty("ng_public_key")
    private String publicKey;

    public PublicKeyResponse() {}

    public String getPublicKey() {
        return publicKey;
    }
}
