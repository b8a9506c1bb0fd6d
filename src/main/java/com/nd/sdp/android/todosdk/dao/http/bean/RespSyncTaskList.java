package com.nd.sdp.android.todosdk.dao.http.bean;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One page of a task sync. JSON: "items" (TaskInfo list) and "e" (or "$e"): 1 when this is the last
 * page, 0 when more remain (TDLSyncResultFlag).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RespSyncTaskList {

    /**
     * A missing "items" stays null, not an empty list.
     */
    @JsonProperty("items")
    private List<TaskInfo> items;

    /**
     * Both "e" and "$e" land here; a missing flag leaves 0, which is the "more remain" value.
     */
    @JsonProperty("e")
    @JsonAlias("$e")
    private int e;

    public List<TaskInfo> getItems() {
        return items;
    }

    public void setItems(List<TaskInfo> items) {
        this.items = items;
    }

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }
}
