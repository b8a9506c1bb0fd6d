/*
 * Header entry for the reminder list that carries a version, an update timestamp and a uid as
 * plain fields.
 */
package com.nd.android.reminderui.bean;

import com.nd.sdp.android.dynamicwidget.bean.SourcesBaseType;

/**
 * 通道中头部信息的bean
 */
public class HeaderInfo  extends SourcesBaseType {

    private static final long serialVersionUID = 3317210995677823783L;

    private long mVersion;

    private long mUpdateTs;

    private long mUid;

    public long getVersion() {
        return mVersion;
    }

    public void setVersion(long version) {
        mVersion = version;
    }

    public long getUpdateTs() {
        return mUpdateTs;
    }

    public void setUpdateTs(long updateTs) {
        mUpdateTs = updateTs;
    }

    /**
     * Overrides the base uid accessors so the value lives in mUid here, and get and set on this
     * class always agree.
     */
    @Override
    public long getUid() {
        return mUid;
    }

    @Override
    public void setUid(long uid) {
        mUid = uid;
    }
}
