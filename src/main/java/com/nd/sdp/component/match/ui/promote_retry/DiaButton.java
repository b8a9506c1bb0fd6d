/*
 * Shows a two-button AlertDialog inside a DialogFragment and forwards its clicks, cancel and
 * dismiss to an optional Callback. newInstance stores the title, message and both button labels in
 * the fragment arguments, and onCreateDialog reads them back, so the dialog can be rebuilt after
 * the fragment is recreated. The callback lives only in a field, so after recreation events are
 * dropped until setCallback is called again.
 */
package com.nd.sdp.component.match.ui.promote_retry;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class DiaButton extends DialogFragment {
    private static final String TAG = "Dia";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_MESSAGE = "MESSAGE";
    public static final String KEY_POSITIVE_BUTTON_TEXT = "positive_button_text";
    public static final String KEY_NEGATIVE_BUTTON_TEXT = "negative_button_text";
    /**
     * Receiver for all four dialog events. It may be null, and every forwarding method checks it
     * first.
     */
    private Callback mCallback;

    /**
     * Values go into a Bundle rather than fields, so the FragmentManager restores them whenever it
     * recreates the fragment.
     */
    public static DiaButton newInstance(String pTitle, String message, String positiveButtonText, String negativeButtonText) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, pTitle);
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_POSITIVE_BUTTON_TEXT, positiveButtonText);
        args.putString(KEY_NEGATIVE_BUTTON_TEXT, negativeButtonText);

        DiaButton fragment = new DiaButton();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() is non-null only when the fragment came from newInstance or had
        // setArguments called; an instance built with the plain constructor throws a
        // NullPointerException here.
        Bundle arguments = getArguments();
        String title = arguments.getString(KEY_TITLE);
        String message = arguments.getString(KEY_MESSAGE);
        String positiveButtonText = arguments.getString(KEY_POSITIVE_BUTTON_TEXT);
        String negativeButtonText = arguments.getString(KEY_NEGATIVE_BUTTON_TEXT);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        // The listeners delegate to private methods, so the mCallback null check happens at click
        // time and picks up a callback set after the dialog was built.
        builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onPositiveClick(dialog, which);
            }
        });
        builder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onNegativeClick(dialog, which);
            }
        });

        // Lets the back key cancel the dialog, which reaches onCancel below.
        setCancelable(true);
        return builder.create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateDialog, so getDialog() is already set. Lowers the dim behind the
        // window to 0.3 before delegating to the superclass.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.dimAmount = 0.3f;
        getDialog().getWindow().setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setCallback(Callback pCallback) {
        mCallback = pCallback;
    }

    private void onPositiveClick(DialogInterface dialog, int which) {
        if (mCallback != null) {
            mCallback.onPositiveClick(dialog, which);
        }
    }

    private void onNegativeClick(DialogInterface dialog, int which) {
        if (mCallback != null) {
            mCallback.onNegativeClick(dialog, which);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Super runs first, so DialogFragment's own handling finishes before the callback sees the
        // event.
        super.onCancel(dialog);
        if (mCallback != null) {
            mCallback.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Also reached after a button click, since AlertDialog buttons dismiss the dialog, so
        // Callback.onDismiss follows onPositiveClick or onNegativeClick.
        super.onDismiss(dialog);
        if (mCallback != null) {
            mCallback.onDismiss(dialog);
        }
    }

    /**
     * Implementers must handle all four events; there are no default methods.
     */
    public interface Callback {
        void onPositiveClick(DialogInterface dialog, int which);

        void onNegativeClick(DialogInterface dialog, int which);

        void onCancel(DialogInterface dialog);

        void onDismiss(DialogInterface dialog);
    }
}
