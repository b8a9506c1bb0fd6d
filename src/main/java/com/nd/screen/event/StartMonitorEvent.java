/*
 * Reports the result of opening a monitor. It carries either an open success or failure code with
 * a message, or the supported preview sizes on success.
 */
package com.nd.screen.event;

import java.util.List;

/**
 * 返回参数
 */

public class StartMonitorEvent extends Event {

    public static final int EVENT_OPEN_SUCCESS = 1;
    public static final int EVENT_OPEN_FAILED = 2;

    /**
     * 表示事件类型
     */
    public int event;
    /**
     * 成功或者失败返回消息
     */
    public String msg;

    /**
     * 支持预览分辨率大小
     */
    public List<String> previewSizes;

    public StartMonitorEvent(int event, String msg) {
        this.event = event;
        this.msg = msg;
    }

    /**
     * This constructor leaves msg null and always sets event to EVENT_OPEN_SUCCESS.
     */
    public StartMonitorEvent(List<String> previewSizes) {
        this.previewSizes = previewSizes;
        event = StartMonitorEvent.EVENT_OPEN_SUCCESS;
    }
}
