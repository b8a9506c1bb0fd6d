/*
 * Stand-in for the remind SDK (outside code): video content of a remind.
 */
package com.nd.android.im.remind.sdk.basicService.data.content;

public class AlarmContentVideo extends AlarmContentMedia {

    @Override
    public String getType() {
        return "video";
    }
}
