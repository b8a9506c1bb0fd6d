/*
 * Serializable pair of an instant-messaging type and account name, both public strings set by the
 * constructor.
 */
package com.nd.sdp.android.abi.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class Im implements Serializable {
    public String type;
    public String name;

    public Im(String type, String name) {
        this.type = type;
        this.name = name;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
