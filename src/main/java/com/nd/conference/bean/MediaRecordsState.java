package com.nd.conference.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A call record's ID, as the server answers a batch post.
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaRecordsState {
    /**
     * Only record_id is kept from each record. Other keys are ignored.
     */
    private int record_id;

    public int getRecord_id() {
        return record_id;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }
}
