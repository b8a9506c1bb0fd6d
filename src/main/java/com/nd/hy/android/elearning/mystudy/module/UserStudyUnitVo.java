package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One unit (course, training, specialty, plan) that the user studies, as the study service lists it.
 */
public class UserStudyUnitVo {
    @JsonProperty("unit_id")
    private String unitId;
    @JsonProperty("unit_type")
    private String unitType;
    @JsonProperty("unit_name")
    private String unitName;
    @JsonProperty("cover_url")
    private String coverUrl;
    /**
     * This is 0 when the response has no "progress". The lists show a value of 40 as "40%".
     */
    @JsonProperty("progress")
    private int progress;

    public String getUnitId() {
        return unitId;
    }

    public String getUnitType() {
        return unitType;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /** Percent of the unit studied. */
    public int getProgress() {
        return progress;
    }
}
