/*
 * Stand-in for the remind SDK (outside code): image content of a remind.
 */
package com.nd.android.im.remind.sdk.basicService.data.content;

public class AlarmContentImage extends AlarmContentMedia {

    @Override
    public String getType() {
        return "image";
    }
}
