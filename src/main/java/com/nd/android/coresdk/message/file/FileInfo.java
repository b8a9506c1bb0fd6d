package com.nd.android.coresdk.message.file;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** What a conversation file is registered with: its kind and name. */
public class FileInfo implements Serializable {
    /**
     * The annotated private fields are serialized without getters, as {"type": .., "name": ..}.
     */
    @JsonProperty("type")
    private int mType;
    @JsonProperty("name")
    private String mName;

    public void setType(int type) {
        mType = type;
    }

    public void setName(String name) {
        mName = name;
    }
}
