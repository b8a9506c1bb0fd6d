/*
 * Data holder for a spot-check record: task name, executor id and name, priority level, whether it
 * was selectively checked, and the list of SpotRule entries it matches. Fields map to snake_case
 * JSON keys through Gson annotations. The class itself declares no Parcelable or database mapping.
 */
package com.nd.sdp.transaction.sdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpotCheckInfo extends BaseModel {
    private static final long serialVersionUID = -2642131616968347918L;

    @Expose
    @SerializedName("task_name")
    private String taskName;

    @Expose
    @SerializedName("executor_id")
    private String executorId;

    @Expose
    @SerializedName("executor_name")
    private String executorName;

    @Expose
    @SerializedName("priority_level")
    private String priorityLevel;

    /**
     * Stays false when the key is absent from the JSON, since the field keeps the primitive
     * default.
     */
    @Expose
    @SerializedName("selective_checked")
    private boolean selectiveChecked;

    /**
     * Stays null when the JSON has no match_rules key, so callers that iterate it need a null
     * check.
     */
    @Expose
    @SerializedName("match_rules")
    private List<SpotRule> matchRules;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getExecutorId() {
        return executorId;
    }

    public void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    public String getExecutorName() {
        return executorName;
    }

    public void setExecutorName(String executorName) {
        this.executorName = executorName;
    }

    public String getPriorityLevel() {
        return priorityLevel;
    }

    public void setPriorityLevel(String priorityLevel) {
        this.priorityLevel = priorityLevel;
    }

    public boolean isSelectiveChecked() {
        return selectiveChecked;
    }

    public void setSelectiveChecked(boolean selectiveChecked) {
        this.selectiveChecked = selectiveChecked;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<SpotRule> getMatchRules() {
        return matchRules;
    }

    public void setMatchRules(List<SpotRule> matchRules) {
        this.matchRules = matchRules;
    }
}
