/*
 * Wraps one boolean read from the JSON key "available", which says whether another attempt is
 * allowed; the value is a public field with no accessors.
 */
package com.nd.sdp.component.match.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 是否可以再次助力
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PromoterRetryDaoResult {
    /**
     * 是否可以再次助力
     */
    @JsonProperty("available")
    public boolean mAvailable;

    /**
     * If the JSON omits "available", the field keeps Java's default of false.
     */
    public PromoterRetryDaoResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(final Object pO) {
        if (this == pO) {
            return true;
        }
        if (pO == null || getClass() != pO.getClass()) {
            return false;
        }

        PromoterRetryDaoResult that = (PromoterRetryDaoResult) pO;
        return mAvailable == that.mAvailable;
    }

    @Override
    public int hashCode() {
        // Hashes to 1 for true and 0 for false, which stays consistent with equals on the one
        // field.
        return (mAvailable ? 1 : 0);
    }
}
