/*
 * Per-user count of new projects together with the time it was cached, readable from JSON through
 * Jackson and storable as a table row through ORMLite. userId is the primary key, so the table
 * holds at most one row per user. newProject and cacheTime are both JSON-mapped and stored in
 * columns named after the fields.
 */
package com.nd.android.donatesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 新项目数量bean
 */
public class NewProjectCountBean implements Serializable{
    /**
     * Fixed serialization id; keep it unchanged while the field layout stays compatible.
     */
    private static final long serialVersionUID = 4617113241513345426L;

    /**
     * 用户
     */
    @DatabaseField(columnName ="user_id",id = true)
    private String userId;
    /**
     * 新项目数
     */
    @DatabaseField
    @JsonProperty("new_project")
    private int newProject;
    /**
     * 缓存时间
     */
    @DatabaseField
    @JsonProperty("cache_time")
    private long cacheTime;

    public NewProjectCountBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public int getNewProject() {
        return newProject;
    }

    public void setNewProject(int newProject) {
        this.newProject = newProject;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
