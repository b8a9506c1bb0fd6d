/*
 * Serializable postal address, kept both as one formatted string and as separate parts, plus a
 * type label. isEmpty reports whether none of them has been set.
 */
package com.nd.sdp.android.abi.data.model;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class PostalAddress implements Serializable {
    public String type;

    public String formattedAddress;

    public String country;
    public String region;
    public String city;
    public String street;
    public String postcode;

    public PostalAddress() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * True only when all seven fields are null or "", since TextUtils.isEmpty covers both cases; a
     * single non-empty field, even just type, makes it false.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(type) && TextUtils.isEmpty(formattedAddress) && TextUtils.isEmpty(country)
                && TextUtils.isEmpty(region) && TextUtils.isEmpty(city) && TextUtils.isEmpty(street)
                && TextUtils.isEmpty(postcode);
    }
}
