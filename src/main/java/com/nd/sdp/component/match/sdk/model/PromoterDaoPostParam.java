/*
 * Carries a list of user ids, sent as the JSON key "uids". The list starts empty and is copied on
 * the way in and on the way out, so getUids never hands back the stored list itself.
 */
package com.nd.sdp.component.match.sdk.model;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 绑定助力者参数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PromoterDaoPostParam {

    /**
     * 助力用户ID列表
     */
    @JsonProperty("uids")
    private ArrayList<Long> mUids = new ArrayList<>();

    public PromoterDaoPostParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Calls this() first; a null argument leaves the empty default list in place.
     */
    public PromoterDaoPostParam(@Nullable final ArrayList<Long> pUids) {
        this();

        if (pUids != null) {
            mUids = new ArrayList<>(pUids);
        }
    }

    public ArrayList<Long> getUids() {
        // Even if the field has become null, callers get an empty list rather than null.
        return mUids == null ? new ArrayList<Long>() : new ArrayList<>(mUids);
    }

    @Override
    public boolean equals(final Object pO) {
        if (this == pO) {
            return true;
        }
        if (pO == null || getClass() != pO.getClass()) {
            return false;
        }

        PromoterDaoPostParam that = (PromoterDaoPostParam) pO;

        // A null list is equal only to another null list.
        return mUids == null ? that.mUids == null : mUids.equals(that.mUids);

    }

    @Override
    public int hashCode() {
        // A null list hashes to 0, the same as the hash Objects.hashCode would give.
        return mUids != null ? mUids.hashCode() : 0;
    }
}
