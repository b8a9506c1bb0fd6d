/*
 * Serializable holder for one free-text note string, null until assigned.
 */
package com.nd.sdp.android.abi.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class Note implements Serializable {
    public String note;

    public Note() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
