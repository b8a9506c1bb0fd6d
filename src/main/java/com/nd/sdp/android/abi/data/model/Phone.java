/*
 * Serializable pair of a phone type label and number, both strings; the number is not parsed or
 * normalized.
 */
package com.nd.sdp.android.abi.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class Phone implements Serializable {
    public String type;
    public String number;

    public Phone(String type, String number) {
        this.type = type;
        this.number = number;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
