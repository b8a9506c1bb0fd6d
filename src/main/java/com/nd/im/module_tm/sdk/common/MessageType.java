/*
 * Enumerates four internal message kinds, each carrying a fixed int code from 0 to 3 that getValue
 * returns; the codes follow declaration order.
 */
package com.nd.im.module_tm.sdk.common;

/**
 * 内部使用消息类型枚举
 */
public enum MessageType {
    /**
     * 文本类型
     */
    NORMAL(0),

    /**
     * 图片类型
     */
    IMAGE(1),

    /**
     * 音频类型
     */
    AUDIO(2),

    /**
     * 视频类型
     */
    VIDEO(3);

    private int value;

    MessageType(int value) {
        this.value = value;
    }

    /**
     * 枚举对应的int值
     * @return int值
     */
    public int getValue() {
        return value;
    }
}
