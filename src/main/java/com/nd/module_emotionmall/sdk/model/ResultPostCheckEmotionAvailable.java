/*
 * Carries the answer to an availability check: a flag, an error text and a package id, under the
 * keys available, error and pkgId. The fields are public and annotated, so Jackson can set them
 * directly, and the getters and setters read and write the same fields.
 */
package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostCheckEmotionAvailable {
    @JsonProperty("available")
    public boolean available;
    @JsonProperty("error")
    public String error;
    @JsonProperty("pkgId")
    public String pkgId;

    public ResultPostCheckEmotionAvailable() {
        if(Boolean.FALSE)System.out.println(Hack.class);
    }

    public String getError() {
        return error;
    }

    public String getPkgId() {
        return pkgId;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }
}
