/*
 * Serializable base for the info beans, carrying a Jackson-mapped uid and a getDataStr hook that
 * returns an empty string. Subclasses override the hook to return their time as text.
 */
package com.nd.sdp.android.dynamicwidget.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * class:SourcesBaseType
 */

public class SourcesBaseType implements Serializable {
    private static final long serialVersionUID = -2596246131747220297L;

    @JsonProperty("uid")
    protected long mUid;

    public SourcesBaseType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    /**
     * Subclasses with a null time call this to get an empty string.
     */
    public String getDataStr() {
        return "";
    }
}
