package com.nd.ele.android.exp.common.utils;

import android.support.annotation.StringRes;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;

/**
 * Screen-reader texts of the exam pages' views.
 */
public class AccessibilityUtils {

    /** Reads the clickable view out as the text, followed by "button". */
    public static void setBtnContentDescription(View view, @StringRes int textId) {
        // A null view is ignored, so callers may pass a view that a layout lacks.
        if (view != null) {
            view.setContentDescription(view.getContext().getString(textId) + " "
                    + view.getContext().getString(R.string.ele_exp_com_button));
        }
    }

    /** Leaves the view out of what the screen reader reads (e.g. a unit read with its value). */
    public static void setNoAccessibility(View view) {
        // Only this view is left out; IMPORTANT_FOR_ACCESSIBILITY_NO does not hide its children.
        if (view != null) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }
}
