package com.nd.hy.android.lesson.core.utils;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * View helpers of the lesson pages.
 */
public class CourseViewUtil {

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    public static int dpToPx(Context context, float dp) {
        // Rounded to the nearest pixel. 10 dp at density 1.5 gives 15 px; at 2.75 it gives 28
        // (27.5 rounds up).
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Sets the text, or an empty text for a null or empty one. */
    public static void setEmptyTx(TextView textView, String text) {
        // The view never receives null.
        textView.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    /**
     * Shows the dialog that the builder makes under the tag, unless one with that tag is already
     * showing or the manager's state is already saved.
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fragmentManager,
                                                                         IDialogBuilder<T> builder, String tag) {
        // Showing after the state is saved would throw IllegalStateException. The tag check keeps
        // repeated calls from stacking dialogs, and a null manager is ignored.
        if (fragmentManager == null || fragmentManager.isStateSaved()
                || fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        // The builder is called only here, so nothing is built when the dialog won't show.
        builder.build().show(fragmentManager, tag);
    }
}
