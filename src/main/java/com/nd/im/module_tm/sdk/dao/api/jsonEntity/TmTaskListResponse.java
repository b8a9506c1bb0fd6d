/*
 * Maps the JSON reply to a task-list query: the total count, and the items array that Jackson
 * turns into TmTaskEntity objects through the annotated setters.
 */
package com.nd.im.module_tm.sdk.dao.api.jsonEntity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.im.module_tm.sdk.dao.entity.TmTaskEntity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class TmTaskListResponse {

    // 总数目
    @JsonProperty("total")
    private int mTotal;
    // 任务列表
    @JsonProperty("items")
    private List<TmTaskEntity> mTasks;

    public TmTaskListResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("total")
    public int getTotal() {
        return mTotal;
    }

    @JsonProperty("total")
    public void setTotal(int total) {
        this.mTotal = total;
    }

    @JsonProperty("items")
    public List<TmTaskEntity> getTasks() {
        // The field has no initial value, so this returns null when the reply had no items key;
        // ListUtils.isEmpty treats null and empty alike.
        return mTasks;
    }

    @JsonProperty("items")
    public void setTasks(List<TmTaskEntity> taskEntities) {
        this.mTasks = taskEntities;
    }
}
