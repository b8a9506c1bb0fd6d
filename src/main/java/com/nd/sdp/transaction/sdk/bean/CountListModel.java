/*
 * Extends the server list response with two counts, total and count, which Gson fills from JSON
 * keys of the same names since no SerializedName is given.
 */
package com.nd.sdp.transaction.sdk.bean;

import com.google.gson.annotations.Expose;

/**
 *
 * 针对服务器端返回计数列表结构的定义
 */
public class CountListModel<T> extends ServerListModel<T> {


    /**
     * 总数
     */
    @Expose
    private int total;


    /**
     * 有效数量
     */
    @Expose
    private int count;


    public int getTotal() {
        return total;
    }


    public int getCount() {
        return count;
    }


    public void setTotal(int total) {
        this.total = total;
    }


    public void setCount(int count) {
        this.count = count;
    }


}
