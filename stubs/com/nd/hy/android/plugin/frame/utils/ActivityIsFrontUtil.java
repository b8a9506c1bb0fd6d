// Stand-in for the hy plugin framework's ActivityIsFrontUtil (outside code): remembers whether the
// player page is in the foreground.
package com.nd.hy.android.plugin.frame.utils;

public enum ActivityIsFrontUtil {
    INSTANCE;

    private volatile boolean front;

    public void setFront(boolean front) {
        this.front = front;
    }

    public boolean isFront() {
        return front;
    }
}
