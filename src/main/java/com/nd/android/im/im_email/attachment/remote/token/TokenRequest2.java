/*
 * JSON body sent by CsTokenDao; unknown properties are ignored when it is read back.
 */
package com.nd.android.im.im_email.attachment.remote.token;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Request body for the CS token service, e.g.
 * {
 * "token_type": "UPLOAD_NORMAL",
 * "path": "/aaaaaaaaaaa/bb/cccc.txt"
 * }
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenRequest2 {
    /**
     * UPLOAD_NORMAL is only the default; TokenProvider2 always overwrites it with the name of the
     * requested token type.
     */
    @JsonProperty("token_type")
    public String tokenType = "UPLOAD_NORMAL";
    @JsonProperty("path")
    public String path;
    @JsonProperty("dentry_id")
    public String dentryId;
    @JsonProperty("params")
    public String params;

    public TokenRequest2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
