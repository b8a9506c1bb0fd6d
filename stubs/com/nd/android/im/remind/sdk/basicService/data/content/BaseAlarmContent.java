/*
 * Stand-in for the remind SDK (outside code): base of a remind's content items.
 */
package com.nd.android.im.remind.sdk.basicService.data.content;

/** Base of one piece of remind content (text, image, audio, video, file). */
public abstract class BaseAlarmContent implements java.io.Serializable {
    private String mime;

    public abstract String getType();

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }
}
