/*
 * Holds the audit state of one task instance: the audit time window, whether checking is needed,
 * how many checkers must approve and in what order, the checker list, the audit text, and the pass
 * and redo outcomes. Gson maps the exposed fields, and the checker list also carries an ORMLite
 * column mapping.
 */
package com.nd.sdp.transaction.sdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.nd.sdp.transaction.sdk.db.ormpersister.UserDataPersister;

import java.util.List;

/**
 * 审核信息
 */
public class AuditModel {
    /**
     * taskId holds the value sent under task_instance_id, so the getter name and the JSON key
     * differ.
     */
    @SerializedName("task_instance_id")
    @Expose
    private String taskId;
    /**
     * Primitive longs, so a time missing from the JSON reads back as 0 rather than null.
     */
    @SerializedName("start_time")
    @Expose
    private long startTime;
    @SerializedName("end_time")
    @Expose
    private long endTime;
    @SerializedName("need_check")
    @Expose
    private boolean needCheck; // 是否需要审核
    @SerializedName("qualified_standard")
    @Expose
    private int qualifiedStandard; // 0|任一 1|全部
    @SerializedName("check_mode")
    @Expose
    private int checkMode; // 0|并行 1|串行
    /**
     * The list is stored through UserDataPersister as a single checkers column, since ORMLite
     * cannot store a List of User directly.
     */
    @SerializedName("checkers")
    @Expose
    @DatabaseField(columnName = "checkers", persisterClass = UserDataPersister.class)
    private List<User> checkers;

    @SerializedName("audit_desc")
    @Expose
    private String auditDesc;
    /**
     * With no SerializedName, Gson uses the field names pass and redo as the JSON keys.
     */
    @Expose
    private boolean pass;
    @Expose
    private boolean redo;

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    public String getAuditDesc() {
        return auditDesc;
    }

    public void setAuditDesc(String auditDesc) {
        this.auditDesc = auditDesc;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isNeedCheck() {
        return needCheck;
    }

    public void setNeedCheck(boolean needCheck) {
        this.needCheck = needCheck;
    }

    public int getQualifiedStandard() {
        return qualifiedStandard;
    }

    public void setQualifiedStandard(int qualifiedStandard) {
        this.qualifiedStandard = qualifiedStandard;
    }

    public int getCheckMode() {
        return checkMode;
    }

    public void setCheckMode(int checkMode) {
        this.checkMode = checkMode;
    }

    public List<User> getCheckers() {
        return checkers;
    }

    public void setCheckers(List<User> checkers) {
        this.checkers = checkers;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public boolean isRedo() {
        return redo;
    }

    public void setRedo(boolean redo) {
        this.redo = redo;
    }
}
