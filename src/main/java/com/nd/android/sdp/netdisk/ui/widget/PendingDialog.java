/*
 * Shows a progress dialog whose title is a hint. newInstance puts the hint into the fragment
 * arguments, onCreate copies it into mHint, and onCreateDialog builds a Material dialog from it.
 * Because the title comes from the arguments, it is restored when the fragment is recreated.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class PendingDialog extends DialogFragment {
    public static final String KEY_HINT = "key_hint";

    /**
     * Empty until onCreate reads the arguments, so a dialog made with the bare constructor gets an
     * empty title.
     */
    private String mHint = "";

    public PendingDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PendingDialog newInstance(String hint) {
        // The assert only runs when Java assertions are enabled.
        assert hint != null;

        PendingDialog dialog = new PendingDialog();
        Bundle args = new Bundle();
        args.putString(KEY_HINT, hint);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that mHint is set before onCreateDialog runs.
        if (getArguments() != null) {
            mHint = getArguments().getString(KEY_HINT);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(getActivity(), R.style.NetDiskModuleTheme);
        // The builder is wrapped in NetDiskModuleTheme, and progress(true, 0) selects an
        // indeterminate spinner rather than a bar with a maximum.
        return new MaterialDialog.Builder(themeWrapper)
                .title(mHint)
                .cancelable(false)
                .progress(true, 0)
                .show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
