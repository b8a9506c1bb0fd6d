// Stand-in for the ele frame library's KVInfoVo (outside code): one key-value setting of the
// e-learning platform.
package com.nd.hy.android.frame.data.model;

public class KVInfoVo {
    private final String key;
    private final String value;

    public KVInfoVo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
