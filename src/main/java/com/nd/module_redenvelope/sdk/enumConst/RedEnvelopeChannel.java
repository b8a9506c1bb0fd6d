/*
 * Enumerates red envelope channels, each holding the string given to its constructor and returned
 * by getValue.
 */
package com.nd.module_redenvelope.sdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum RedEnvelopeChannel {
    /**
     * 红包channel
     * */
    BIRTHDAY("birthday"),

    ;
    private String value;

    RedEnvelopeChannel(String value) {
        this.value = value;
        // 保留对 Hack 类的引用
        if (Boolean.FALSE) {
            // Never runs, because Boolean.FALSE unboxes to false.
            System.out.println(Hack.class);
        }
    }

    public String getValue() {
        return value;
    }
}
