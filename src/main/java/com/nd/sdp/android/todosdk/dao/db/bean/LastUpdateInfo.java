package com.nd.sdp.android.todosdk.dao.db.bean;

/**
 * Entity of table LAST_UPDATE_INFO (see LastUpdateInfoDao): where the task sync of one owner
 * (user or client) stopped: the update time and seq id of the last task received.
 */
public class LastUpdateInfo implements IdEntity {

    private Long id;
    /**
     * The uid of the user or client whose sync this row tracks.
     */
    private long ownerUid;
    /**
     * Together with seqID, this marks the last task received. The next sync continues from this
     * pair.
     */
    private long lastUpdate;
    private long seqID;

    public LastUpdateInfo() {
    }

    /**
     * Arguments follow the field order: id, ownerUid, lastUpdate, seqID.
     */
    public LastUpdateInfo(Long id, long ownerUid, long lastUpdate, long seqID) {
        this.id = id;
        this.ownerUid = ownerUid;
        this.lastUpdate = lastUpdate;
        this.seqID = seqID;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getOwnerUid() {
        return ownerUid;
    }

    public void setOwnerUid(long ownerUid) {
        this.ownerUid = ownerUid;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public long getSeqID() {
        return seqID;
    }

    public void setSeqID(long seqID) {
        this.seqID = seqID;
    }
}
