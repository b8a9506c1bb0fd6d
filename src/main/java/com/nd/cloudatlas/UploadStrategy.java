package com.nd.cloudatlas;

/**
 * When collected data is archived and sent: REALTIME after every record, BATCH once the pending
 * data holds CloudAtlas2.getEventBatchSize() items, INTERVAL every CloudAtlas2.getUploadInterval()
 * milliseconds.
 */
public enum UploadStrategy {
    REALTIME,
    /**
     * DataUploader starts with BATCH until setStrategy changes it.
     */
    BATCH,
    INTERVAL
}
