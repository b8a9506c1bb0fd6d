/*
 * Serializable pair of an email type label and address, both public strings set by the
 * constructor.
 */
package com.nd.sdp.android.abi.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class Email implements Serializable {
    public String type;
    public String address;

    public Email(String type, String address) {
        this.type = type;
        this.address = address;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
