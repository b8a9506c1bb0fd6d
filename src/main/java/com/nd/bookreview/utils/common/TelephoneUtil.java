package com.nd.bookreview.utils.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Device helpers: screen width and the soft keyboard.
 */
public final class TelephoneUtil {

    private TelephoneUtil() {
    }

    /** Width of the screen in pixels. */
    public static int getPhoneWidth(Context context) {
        // Gives the same value as ScreenUtils.getScreenWidth.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Hides the soft keyboard of an edit box. */
    public static void closeInput(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 puts no extra condition on hiding.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** Focuses the view and shows the soft keyboard for it. */
    public static void showSoftInputMethod(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        // Focus comes first, because showSoftInput serves the view that has focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a weak request that the system may decline, for example when a
            // hardware keyboard is in use.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
