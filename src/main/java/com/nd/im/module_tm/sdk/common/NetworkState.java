/*
 * Two connectivity states, ON and OFF, each holding a private int code of 0 or 1.
 */
package com.nd.im.module_tm.sdk.common;

/**
 * 网络状态
 *
 */
public enum NetworkState{
    /**
     * 已连接
     */
    ON(0),

    /**
     * 未连接
     */
    OFF(1);

    private int value;

    NetworkState(int value) {
        this.value = value;
    }
}
