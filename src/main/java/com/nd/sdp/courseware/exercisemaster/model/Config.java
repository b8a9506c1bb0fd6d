/*
 * Player settings sent to the page as JSON. isMobile defaults to true, and lang is read from the
 * environment each time a Config is created.
 */
package com.nd.sdp.courseware.exercisemaster.model;

import com.nd.sdp.courseware.exercisemaster.utils.EnvironmentUtils;
import com.nd.sdp.imapp.fix.Hack;

public class Config {
    public boolean isMobile = true;
    public String orientation;

    public String lang = EnvironmentUtils.getLanguage();

    public Config() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
