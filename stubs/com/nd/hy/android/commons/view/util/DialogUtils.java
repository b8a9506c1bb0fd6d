// Stand-in for the hy commons library's DialogUtils (outside code): shows a dialog fragment under
// a tag unless one with that tag is already shown or the fragment manager can no longer commit.
package com.nd.hy.android.commons.view.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public final class DialogUtils {

    private DialogUtils() {
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> builder, String tag) {
        if (fm == null || fm.isDestroyed() || fm.isStateSaved() || fm.findFragmentByTag(tag) != null) {
            return;
        }
        builder.build().show(fm, tag);
    }
}
