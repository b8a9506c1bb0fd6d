/*
 * Entry for the look-more item, holding a version, an update timestamp and a uid in its own
 * fields.
 */
package com.nd.android.reminderui.bean;

import com.nd.sdp.android.dynamicwidget.bean.SourcesBaseType;

/**
 * 查看更多的bean
 */
public class LookMoreInfo extends SourcesBaseType {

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
     * Uid accessors are overridden to read and write mUid in this class, so the value set here is
     * the value returned.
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
