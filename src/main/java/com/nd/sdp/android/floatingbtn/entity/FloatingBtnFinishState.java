package com.nd.sdp.android.floatingbtn.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A task service's answer to "is the task of this button done": check_state 0 means not yet (the
 * button shows). The index of the button asked about is set by the caller.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FloatingBtnFinishState {
    /**
     * 0 means the task isn't done and the button shows.
     */
    @JsonProperty("check_state")
    private int checkState;

    /**
     * Not part of the JSON. The caller sets it after parsing, so each answer can be matched to its
     * button.
     */
    private int index;

    public int getCheckState() {
        return checkState;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
