package com.nd.android.sdp.netdisk.sdk.model.strategy;

/**
 * Field a file listing is ordered by; {@link #value} is what the service's "$order" parameter takes.
 */
public enum GetFilesOrder {
    NAME("name"),
    CREATE_TIME("create_time"),
    UPDATE_TIME("update_time"),
    SIZE("size");

    /**
     * Send value, not name(). CREATE_TIME goes out as "create_time".
     */
    public final String value;

    GetFilesOrder(String value) {
        this.value = value;
    }
}
