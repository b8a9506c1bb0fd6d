/*
 * Screen capture contract: start capturing a region into a data callback, stop, and take batches
 * of mouse events.
 */
package com.nd.screen.interfaces;

import com.nd.screen.event.MouseEvent;

public interface ScreenCaptureCallback {

    int start(int x, int y, int width, int height, ScreenCaptureDataCallback callback);

    int stop();

    // 鼠标事件参数
    void onMouseEvent(MouseEvent[] events);
}
