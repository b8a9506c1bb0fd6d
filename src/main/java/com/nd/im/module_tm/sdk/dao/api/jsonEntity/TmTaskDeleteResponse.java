/*
 * Carries the JSON reply to a task deletion; Jackson writes task_id into the annotated private
 * field, since the class offers only a getter.
 */
package com.nd.im.module_tm.sdk.dao.api.jsonEntity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class TmTaskDeleteResponse {

    // task id
    @JsonProperty("task_id")
    private long taskId;

    public TmTaskDeleteResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("task_id")
    public long getTaskId() {
        return taskId;
    }
}
