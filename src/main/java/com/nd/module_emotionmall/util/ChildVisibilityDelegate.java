package com.nd.module_emotionmall.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Accessibility delegate of a container: events of children that are not visible are dropped, so
 * the screen reader only reads the options that are shown.
 */
public class ChildVisibilityDelegate extends View.AccessibilityDelegate {

    private final ViewGroup container;

    public ChildVisibilityDelegate(ViewGroup container) {
        this.container = container;
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        if (host == container && child != null && child.getVisibility() != View.VISIBLE) {
            return false;
        }
        return super.onRequestSendAccessibilityEvent(host, child, event);
    }
}
