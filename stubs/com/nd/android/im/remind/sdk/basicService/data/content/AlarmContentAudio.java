/*
 * Stand-in for the remind SDK (outside code): audio content of a remind.
 */
package com.nd.android.im.remind.sdk.basicService.data.content;

public class AlarmContentAudio extends BaseAlarmContent {
    private String dentryId;
    private String name;
    private long size;

    private int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String getType() {
        return "audio";
    }

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
