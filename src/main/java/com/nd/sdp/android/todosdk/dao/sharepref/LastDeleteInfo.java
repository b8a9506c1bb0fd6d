package com.nd.sdp.android.todosdk.dao.sharepref;

import com.nd.sdp.imapp.fix.Hack;

public class LastDeleteInfo {
    private long mLastUpdateTime = 0l;
    private long mLastSeqID = 0l;
    private long mOwerID = 0l;

    public LastDeleteInfo() {
        // Boolean.FALSE unboxes to false, so this body never runs; it only places a reference to
        // Hack in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LastDeleteInfo(long pUpdateTime,long pSeqID,long pOwerID) {
        this.mLastUpdateTime = pUpdateTime;
        this.mLastSeqID = pSeqID;
        this.mOwerID = pOwerID;
    }

    public long getLastUpdateTime() {
        return mLastUpdateTime;
    }

    public void setLastUpdateTime(long pLastUpdateTime) {
        this.mLastUpdateTime = pLastUpdateTime;
    }

    public long getLastSeqID() {
        return mLastSeqID;
    }

    public void setLastSeqID(long pLastSeqID) {
        this.mLastSeqID = pLastSeqID;
    }

    public long getOwerID() {
        return mOwerID;
    }

    public void setOwerID(long pOwerID) {
        this.mOwerID = pOwerID;
    }
}
