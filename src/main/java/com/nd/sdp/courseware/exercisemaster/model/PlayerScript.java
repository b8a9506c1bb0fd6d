/*
 * Wraps the player script URL so it can be serialized to JSON for the page.
 */
package com.nd.sdp.courseware.exercisemaster.model;

import com.nd.sdp.imapp.fix.Hack;

public class PlayerScript {

    public String url;

    public PlayerScript(String pUrl) {
        url = pUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
