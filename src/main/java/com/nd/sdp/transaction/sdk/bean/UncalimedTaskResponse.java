package com.nd.sdp.transaction.sdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of taking or transferring an unclaimed task.
 */
public class UncalimedTaskResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The code and message come straight from the server's answer. Both stay null when the fields
     * are absent.
     */
    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("message")
    private String message;

    public UncalimedTaskResponse() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
