package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Stand-in for the comment/interaction SDK's CmtIrtObjectCounter, which is outside code: the
 * counters of one object (praises, comments, threads) and the current user's state on it. Read
 * from JSON with Jackson and cached with ORMLite.
 */
@DatabaseTable(tableName = "cmtirt_object_counter")
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtObjectCounter implements Serializable {

    @DatabaseField(id = true)
    @JsonProperty("id")
    private String id;

    @DatabaseField
    @JsonProperty("praise")
    private int praise;

    @DatabaseField
    @JsonProperty("comment")
    private int comment;

    @DatabaseField
    @JsonProperty("thread")
    private int thread;

    @DatabaseField
    @JsonProperty("is_praised")
    private boolean praised;

    @DatabaseField
    @JsonProperty("is_thread")
    private boolean isThread;

    @DatabaseField
    @JsonProperty("praised_already")
    private int praisedAlready;

    @DatabaseField
    @JsonProperty("function_id")
    private String functionId;

    @DatabaseField
    @JsonProperty("user_function_id")
    private String userFunctionId;

    public CmtIrtObjectCounter() {
    }

    public String getId() {
        return id;
    }

    public int getPraise() {
        return praise;
    }

    public int getComment() {
        return comment;
    }

    public int getThread() {
        return thread;
    }

    public void setThread(int thread) {
        this.thread = thread;
    }

    public boolean isPraised() {
        return praised;
    }

    public boolean isThread() {
        return isThread;
    }

    public void setIsThread(boolean isThread) {
        this.isThread = isThread;
    }

    public int getPraisedAlready() {
        return praisedAlready;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getUserFunctionId() {
        return userFunctionId;
    }

    public void setUserFunctionId(String userFunctionId) {
        this.userFunctionId = userFunctionId;
    }
}
