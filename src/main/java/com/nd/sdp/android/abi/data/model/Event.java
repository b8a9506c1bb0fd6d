/*
 * Serializable pair of an event type label and date, with the date kept as a plain, unparsed
 * string.
 */
package com.nd.sdp.android.abi.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class Event implements Serializable {
    public String type;
    public String date;

    public Event(String type, String date) {
        this.type = type;
        this.date = date;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
