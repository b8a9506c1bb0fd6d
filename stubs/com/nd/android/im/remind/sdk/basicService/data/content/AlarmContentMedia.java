/*
 * Stand-in for the remind SDK (outside code): a stored file of a remind (image, audio, video).
 */
package com.nd.android.im.remind.sdk.basicService.data.content;

/** Content kept in the content service: its dentry, name, size and (audio, video) play time. */
public abstract class AlarmContentMedia extends BaseAlarmContent {
    private String dentryId;
    private String name;
    private long size;
    private int duration;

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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
