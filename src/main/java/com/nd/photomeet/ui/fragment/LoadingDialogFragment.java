/*
 * Shows a cancelable loading dialog whose title comes from the arguments Bundle written by
 * newInstance, so the title survives fragment recreation. onCreateDialog builds the AlertDialog
 * first, and onCreateView, which DialogFragment calls after it, dims the background.
 */
package com.nd.photomeet.ui.fragment;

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

public class LoadingDialogFragment extends DialogFragment {

    public static final String KEY_TITLE = "key_title";

    /**
     * 初始化标题
     */
    public static LoadingDialogFragment newInstance(String pTitle) {
        Bundle arg = new Bundle();
        arg.putString(KEY_TITLE, pTitle);
        LoadingDialogFragment loadingDialogFragment = new LoadingDialogFragment();
        loadingDialogFragment.setArguments(arg);
        return loadingDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle data = getArguments();
        // A missing Bundle, a null title or an empty title all leave the title empty.
        String title = "";
        if (data != null && !TextUtils.isEmpty(data.getString(KEY_TITLE))) {
            title = data.getString(KEY_TITLE);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setView(R.layout.photomeet_fragment_loading_dialog);
        setCancelable(true);
        return builder.create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is already set here because DialogFragment creates the dialog before calling
        // onCreateView; 0.3 is a light dim on the 0-to-1 scale, where 1 is fully dark.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.dimAmount = 0.3f;
        getDialog().getWindow().setAttributes(lp);
        // The default returns no view, so the dialog keeps the layout set on the builder.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
