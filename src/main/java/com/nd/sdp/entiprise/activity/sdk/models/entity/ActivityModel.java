package com.nd.sdp.entiprise.activity.sdk.models.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The default form model for new activities. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityModel {
    /**
     * Null when the answer lacks it.
     */
    public String model_id;
    public String name;

    public String getModelId() {
        return model_id;
    }

    public String getName() {
        return name;
    }
}
