/*
 * Friendship request states; each constant's value string equals its own name and is exposed
 * through getValue.
 */
package com.nd.sdp.relationsdk.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 好友关系状态
 *
 */

public enum RelationState {
    REQUEST("REQUEST"), ACCEPT("ACCEPT"), REJECT("REJECT");


    private RelationState(String value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private String value;

    public String getValue() {
        return value;
    }
}
