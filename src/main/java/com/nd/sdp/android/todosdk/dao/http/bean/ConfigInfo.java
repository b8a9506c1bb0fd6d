package com.nd.sdp.android.todosdk.dao.http.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The user's defaults for new tasks. JSON: "default_priority", "default_deadtime" (days, -1 for
 * none), "default_isstar".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigInfo {

    /**
     * The fields keep the JSON keys' underscores, so Jackson maps them through the getter and
     * setter names. A key missing from the answer leaves 0, not -1.
     */
    private int default_priority;
    private int default_deadtime;
    private int default_isstar;

    public int getDefault_priority() {
        return default_priority;
    }

    public void setDefault_priority(int default_priority) {
        this.default_priority = default_priority;
    }

    public int getDefault_deadtime() {
        return default_deadtime;
    }

    public void setDefault_deadtime(int default_deadtime) {
        this.default_deadtime = default_deadtime;
    }

    public int getDefault_isstar() {
        return default_isstar;
    }

    public void setDefault_isstar(int default_isstar) {
        this.default_isstar = default_isstar;
    }
}
