/*
 * Tracks one download by id and url, with a float progress and an int state taken from the STATE_
 * constants.
 */
package com.nd.module_emotionmall.sdk.model.mall_record;

import com.nd.sdp.imapp.fix.Hack;

public class EmotionDownloadRecord {
    /**
     * The numeric order is READY 0, STOP 1, DOWNING 2, INSTALLING 3, INSTALLED 4.
     */
    public static final int STATE_DOWNING = 2;
    public static final int STATE_INSTALLED = 4;
    public static final int STATE_INSTALLING = 3;
    public static final int STATE_READY = 0;
    public static final int STATE_STOP = 1;
    public float downloadProgress;
    public String id;
    /**
     * Starts as an empty string, so getUrl returns non-null until the field is set to null.
     */
    public String url = "";
    /**
     * Starts at 0, which equals STATE_READY.
     */
    public int state = 0;

    public EmotionDownloadRecord() {
        if(Boolean.FALSE)System.out.println(Hack.class);
    }

    public float getDownloadProgress() {
        return downloadProgress;
    }

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }
}
