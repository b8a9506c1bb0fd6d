/*
 * Stand-in for the remind SDK (outside code): audio content of a remind.
 */
package com.nd.android.im.remind.sdk.basicService.data.content;

public class AlarmContentAudio extends AlarmContentMedia {

    @Override
    public String getType() {
        return "audio";
    }
}
