/*
 * Abstract parcelable base for mouse and keyboard events. It holds the shared event-type codes and
 * a millisecond timestamp, and subclasses supply the parcel layout.
 */
package com.nd.screen.event;

import android.os.Parcelable;

/**
 * 电脑鼠标键盘事件
 */

public abstract class MotionEvent implements Parcelable {

    /**
     * NONE means no event type has been set.
     */
    public static final int NONE = 0;
    public static final int LBUTTON_DOWN = 1;
    public static final int LBUTTON_UP = 2;
    public static final int MOUSE_MOVE = 3;
    public static final int RBUTTON_DOWN = 4;
    public static final int RBUTTON_UP = 5;
    public static final int KEY_DOWN = 6;
    public static final int KEY_UP = 7;

    // 事件的毫秒数
    public long msecs;

}
