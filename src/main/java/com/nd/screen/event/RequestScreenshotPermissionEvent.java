/*
 * Carries whether screen capture permission was granted, plus the result Intent. It does not
 * extend Event, so it has no post().
 */
package com.nd.screen.event;

import android.content.Intent;

/**
 * 返回是否同意请求屏幕截取权限
 */

public class RequestScreenshotPermissionEvent {

    public boolean success;
    public Intent data;

    public RequestScreenshotPermissionEvent(boolean success, Intent data) {
        this.success = success;
        this.data = data;
    }
}
