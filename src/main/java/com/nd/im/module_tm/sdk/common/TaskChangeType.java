/*
 * Kinds of change a TaskChangeEvent can carry (created, deleted, modified or list refresh), each
 * with a private int code from 0 to 3.
 */
package com.nd.im.module_tm.sdk.common;

/**
 * 数据变更类型
 *
 */
public enum TaskChangeType {
    /**
     * 已创建
     */
    CREATED(0),

    /**
     * 已删除
     */
    DELETED(1),

    /**
     * 已修改
     */
    MODIFIED(2),

    /**
     * 刷新列表
     */
    REFRESHLIST(3);

    private int value;

    TaskChangeType(int value) {
        this.value = value;
    }
}
