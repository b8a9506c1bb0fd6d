package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;


/**
 * Base of the transaction beans: the id (server JSON "id", the table's primary key "id") and the
 * parcel handling of it that subclasses chain to.
 */
public class BaseModel {
    private static final long serialVersionUID = 1L;
    public static final String COLUMN_ID = "id";

    /**
     * One id serves as both the JSON key and the table's primary key, so it must be set and unique
     * before a row is stored.
     */
    @Expose
    @SerializedName("id")
    @DatabaseField(id = true, columnName = COLUMN_ID)
    private String id;

    public BaseModel() {
    }

    /**
     * Subclasses call this first, so the id must also be the first thing written.
     */
    protected BaseModel(Parcel in) {
        id = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }
}
