package com.nd.ent.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/** A two-button confirm dialog built from a DialogParam; button clicks go to the set listeners. */
public class GeneralDialogFragment extends DialogFragment {
    /**
     * The param goes in the arguments as Serializable, so it survives recreation.
     */
    private static final String PARAM = "param";

    /**
     * The listeners live only in fields, not in the arguments. A dialog rebuilt by the fragment
     * manager has none, and its buttons just dismiss.
     */
    private OnNegativeButtonClickListener mNegativeListener;
    private OnPositiveButtonClickListener mPositiveListener;

    public interface OnNegativeButtonClickListener {
        void onNegativeButtonClick();
    }

    public interface OnPositiveButtonClickListener {
        void onPositionButtonClick();
    }

    public static GeneralDialogFragment newInstance(DialogParam param) {
        Bundle args = new Bundle();
        args.putSerializable(PARAM, param);
        GeneralDialogFragment fragment = new GeneralDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnNegativeButtonClickListener(OnNegativeButtonClickListener listener) {
        mNegativeListener = listener;
    }

    public void setOnPositiveButtonClickListener(OnPositiveButtonClickListener listener) {
        mPositiveListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments give an empty param, and so a dialog with no title and no buttons.
        DialogParam param = getArguments() == null ? null : (DialogParam) getArguments().getSerializable(PARAM);
        if (param == null) {
            param = new DialogParam();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The title is only set when non-empty, so no empty title area is shown.
        if (!TextUtils.isEmpty(param.getTitle())) {
            builder.setTitle(param.getTitle());
        }
        builder.setMessage(param.getMessage());
        // A button is added only when its text is non-empty. A param with neither text gives a
        // dialog with no buttons.
        if (!TextUtils.isEmpty(param.getNegativeText())) {
            builder.setNegativeButton(param.getNegativeText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mNegativeListener != null) {
                        mNegativeListener.onNegativeButtonClick();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(param.getPositionText())) {
            builder.setPositiveButton(param.getPositionText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mPositiveListener != null) {
                        mPositiveListener.onPositionButtonClick();
                    }
                }
            });
        }
        return builder.create();
    }
}
