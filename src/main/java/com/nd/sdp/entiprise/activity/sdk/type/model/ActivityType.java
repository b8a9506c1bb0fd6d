package com.nd.sdp.entiprise.activity.sdk.type.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** An activity type as the activity service sends it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityType {
    public String type_name;
    /**
     * Unlike ActivityTag's, this checked is a plain field, so it is read from and written to JSON.
     */
    public boolean checked;
    public int type_id;

    public String getType_name() {
        return type_name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getType_id() {
        return type_id;
    }

    /** The same type id; null matches nothing. */
    public boolean isEquals(ActivityType other) {
        // Compares type_id alone; the name and checked do not count.
        return other != null && other.type_id == type_id;
    }
}
