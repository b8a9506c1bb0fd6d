package com.nd.module_emotionmall.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

/**
 * Talkback helpers: announcements, focus moves and list items that read one by one.
 */
public final class AccessibilityUtils2 {

    private AccessibilityUtils2() {
    }

    private static boolean isEnabled(View view) {
        if (view == null) {
            return false;
        }
        AccessibilityManager am = (AccessibilityManager) view.getContext()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am != null && am.isEnabled();
    }

    /** Speaks text from the view after delayMillis, when a screen reader is on. */
    public static void announceDelayed(final View view, final CharSequence text, long delayMillis) {
        if (view == null || TextUtils.isEmpty(text)) {
            return;
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isEnabled(view)) {
                    view.announceForAccessibility(text);
                }
            }
        }, Math.max(0L, delayMillis));
    }

    /** Moves the screen reader's focus to the view. */
    public static void sendFocusEvent(View view) {
        if (isEnabled(view)) {
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        }
    }

    public static void sendFocusEventDelayed(final View view, long delayMillis) {
        if (view == null) {
            return;
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendFocusEvent(view);
            }
        }, Math.max(0L, delayMillis));
    }

    /** Every item of the list becomes one focusable element for the screen reader. */
    public static void setupRecyclerAccessibility(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                view.setFocusable(true);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }
}
