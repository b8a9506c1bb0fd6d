/*
 * Holds the local asset URL of the exercise player's HTML page.
 */
package com.nd.sdp.courseware.exercisemaster.constant;

import com.nd.sdp.imapp.fix.Hack;

public class Constants {

    public static final String URL_MASTER_ONLINE = "file:///android_asset/com.nd.sdp.courseware.exercise/master/mobile-play-access.html";

    public Constants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
