/*
 * Holds a single mode string, read from and written to the JSON key "mode" by Jackson, with any
 * other keys ignored. Equality and hashing rest on that string alone, so two instances with the
 * same mode act as the same map key.
 */
package com.nd.sdp.component.match.sdk.model;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;

/**
 * 确权方式
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckMode {

    /**
     * 确权方式
     */
    @JsonProperty("mode")
    @NonNull
    private String mMode;

    /**
     * No-arg constructor that Jackson calls before it fills mMode; mMode stays null until setMode
     * or deserialization sets it.
     */
    public CheckMode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    public String getMode() {
        return mMode;
    }

    public void setMode(@NonNull String pMode) {
        this.mMode = pMode;
    }

    @Override
    public String toString() {
        return "CheckMode{" +
                "mMode=" + mMode +
                '}';
    }

    @Override
    public boolean equals(final Object pO) {
        if (this == pO) {
            return true;
        }
        // Compares exact classes rather than using instanceof, so an instance of a subclass never
        // equals a plain CheckMode.
        if (pO == null || getClass() != pO.getClass()) {
            return false;
        }
        CheckMode checkMode = (CheckMode) pO;
        return StringUtils.equals(mMode, checkMode.mMode);
    }

    /**
     * Calls mMode.hashCode() directly, so the mode must be set before the object is hashed, for
     * example before it goes into a HashSet.
     */
    @Override
    public int hashCode() {
        return mMode.hashCode();
    }
}
