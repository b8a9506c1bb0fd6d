/*
 * Stand-in for the remind SDK (outside code): text content of a remind.
 */
package com.nd.android.im.remind.sdk.basicService.data.content;

public class AlarmContentText extends BaseAlarmContent {
    private String content;

    public AlarmContentText() {
    }

    public AlarmContentText(String content) {
        this.content = content;
    }

    @Override
    public String getType() {
        return "text";
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
