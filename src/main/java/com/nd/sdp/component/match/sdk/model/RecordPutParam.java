/*
 * Request body with two strings, a type and a mode, sent as the JSON keys "type" and "mode". Both
 * are public fields that start as empty strings, and equality and hashing use both of them.
 */
package com.nd.sdp.component.match.sdk.model;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;

/**
 * 作品验证请求参数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordPutParam {

    /**
     * 作品类型
     */
    @JsonProperty("type")
    @NonNull
    public String mType = "";

    /**
     * 确权方式
     */
    @JsonProperty("mode")
    @NonNull
    public String mMode = "";

    public RecordPutParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Does not call this(); assigning both fields here replaces the empty-string defaults.
     */
    public RecordPutParam(@NonNull final String pType, @NonNull final String pMode) {
        this.mType = pType;
        this.mMode = pMode;
    }

    @Override
    public boolean equals(final Object pO) {
        if (this == pO) {
            return true;
        }
        if (pO == null || getClass() != pO.getClass()) {
            return false;
        }

        RecordPutParam that = (RecordPutParam) pO;

        return StringUtils.equals(mType, that.mType) && StringUtils.equals(mMode, that.mMode);

    }

    @Override
    public int hashCode() {
        // Needs both public fields to be non-null, because each is hashed directly. Example: type
        // "a" and mode "b" give 31*97+98 = 3105, and two empty strings give 0.
        int result = mType.hashCode();
        result = 31 * result + mMode.hashCode();
        return result;
    }
}
