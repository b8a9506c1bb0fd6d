// Stand-in for the SmartCan frame DataSourceDefine (outside code): describes where a cached DAO
// gets its data: the API URL and how many seconds a cached answer stays fresh.
package com.nd.smartcan.frame.model;

public class DataSourceDefine {
    private String api;
    private Integer expire;

    public DataSourceDefine withApi(String api) {
        this.api = api;
        return this;
    }

    /** Seconds a cached answer stays fresh; null means it never expires. */
    public DataSourceDefine withExpire(Integer expireSeconds) {
        this.expire = expireSeconds;
        return this;
    }

    public String getApi() {
        return api;
    }

    public Integer getExpire() {
        return expire;
    }
}
