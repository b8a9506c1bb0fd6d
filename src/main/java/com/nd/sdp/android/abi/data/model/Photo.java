/*
 * Serializable holder for the full photo URI and the thumbnail URI, both stored as strings.
 */
package com.nd.sdp.android.abi.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class Photo implements Serializable {
    public String photoUri;
    public String thumbnailUri;

    public Photo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
