/*
 * Serializable pair of a website type label and URL, with the URL kept as an unvalidated string.
 */
package com.nd.sdp.android.abi.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class Website implements Serializable {
    public String type;
    public String url;

    public Website(String type, String url) {
        this.type = type;
        this.url = url;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
