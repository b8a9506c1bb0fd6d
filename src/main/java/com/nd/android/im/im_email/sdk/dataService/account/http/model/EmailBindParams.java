/*
 * Forms the request body for the bind call, which is serialized as {"email": ...}.
 */
package com.nd.android.im.im_email.sdk.dataService.account.http.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class EmailBindParams {

    @JsonProperty("email")
    private String email = "";

    public EmailBindParams(String email) {
        // The value is stored as given, so a null argument replaces the empty-string default.
        this.email = email;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String toString() {
        // The text labels the field "mEmail", although the JSON key is "email".
        return "EmailBindParams{" +
                "mEmail='" + email + '\'' +
                '}';
    }
}
