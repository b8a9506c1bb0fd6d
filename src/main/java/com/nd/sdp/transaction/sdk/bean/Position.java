package com.nd.sdp.transaction.sdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A position (address node) a task can be located at.
 */
public class Position implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("value")
    private String value;

    /**
     * The selected flag comes in the JSON along with id and value.
     */
    @Expose
    @SerializedName("selected")
    private boolean selected;

    public Position() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The list shows the value text, so toString returns value. It returns null when no value has
     * been set.
     */
    @Override
    public String toString() {
        return value;
    }
}
