package com.nd.hy.android.elearning.paycomponent.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Shows dialogs without stacking the same one twice.
 */
public class ViewUtil {

    /**
     * Protected so the class can be extended.
     */
    protected ViewUtil() {
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    /**
     * Shows the dialog that the builder makes under the tag, unless one with that tag is already
     * shown or the manager is gone or has saved its state.
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        // Showing after the state is saved would throw. The tag check stops a second tap from
        // stacking a second copy.
        if (fm == null || fm.isStateSaved() || fm.findFragmentByTag(tag) != null) {
            return;
        }
        T dialog = builder.build();
        // The builder may return null or an instance that is already added; neither is shown
        // again.
        if (dialog != null && !dialog.isAdded()) {
            dialog.show(fm, tag);
        }
    }
}
