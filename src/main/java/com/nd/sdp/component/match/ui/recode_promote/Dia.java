/*
 * Shows a cancelable alert dialog with a loading layout and a title passed in through the fragment
 * arguments. The background behind it is dimmed to a fixed amount when its view is created.
 */
package com.nd.sdp.component.match.ui.recode_promote;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class Dia extends DialogFragment {
    public static final String KEY_TITLE = "key_title";

    public Dia() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Puts the title in the argument bundle so the title survives the fragment being recreated.
     * Use this instead of the bare constructor.
     */
    public static Dia newInstance(String pTitle) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, pTitle);
        Dia fragment = new Dia();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Falls back to an empty title when the arguments are missing, the key is absent or its
        // value is empty, so setTitle never gets null.
        String title = "";
        if (arguments != null && !TextUtils.isEmpty(arguments.getString(KEY_TITLE))) {
            title = arguments.getString(KEY_TITLE);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setView(R.layout.ndmatchcomponent_fragment_loading_dialog);
        setCancelable(true);
        return builder.create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Dim amount runs from 0 (no dimming) to 1 (fully dark); 0.3 gives a light shade behind
        // the dialog.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.dimAmount = 0.3f;
        getDialog().getWindow().setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
