package com.nd.module_emotionmall.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Talkback helpers of the package detail page; the same behaviour as {@link AccessibilityUtils2}.
 */
public final class AccessibilityUtils {

    private AccessibilityUtils() {
    }

    public static void announceDelayed(View view, CharSequence text, long delayMillis) {
        AccessibilityUtils2.announceDelayed(view, text, delayMillis);
    }

    public static void setupRecyclerAccessibility(RecyclerView recyclerView) {
        AccessibilityUtils2.setupRecyclerAccessibility(recyclerView);
    }
}
