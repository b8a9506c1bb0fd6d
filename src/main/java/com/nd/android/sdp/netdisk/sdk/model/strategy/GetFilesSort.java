package com.nd.android.sdp.netdisk.sdk.model.strategy;

/**
 * Direction of a file listing; {@link #value} is what the service's "$sort" parameter takes.
 */
public enum GetFilesSort {
    ASC("asc"),
    DESC("desc");

    /**
     * The lower-case form is what is sent, so DESC goes out as "desc".
     */
    public final String value;

    GetFilesSort(String value) {
        this.value = value;
    }
}
