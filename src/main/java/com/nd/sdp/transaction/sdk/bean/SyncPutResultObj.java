package com.nd.sdp.transaction.sdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The server's answer for one uploaded row of a sync: the row id, a result code ("OK" when the
 * server took it), the version the server now holds and the server's copy of the row.
 */
public class SyncPutResultObj<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Compare with "OK" to know whether the server took the row. Any other code means it did not.
     */
    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("cur_version")
    private long curVersion;

    /**
     * Gson can fill T only when it is given the full generic type, for example through a
     * TypeToken. Otherwise item parses as a map.
     */
    @Expose
    @SerializedName("item")
    private T item;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getCurVersion() {
        return curVersion;
    }

    public void setCurVersion(long curVersion) {
        this.curVersion = curVersion;
    }

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }
}
