package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;

/**
 * Picks the train list's status filter from the status types (R.array.ele_etc_status_type),
 * the current one checked.
 */
public class StatusTypeDialog extends DialogFragment {

    private int mCurrentStatusType;
    private OnTypeClickListener mListener;

    public interface OnTypeClickListener {
        void onClick(View view, int statusType);
    }

    /**
     * This is read when the dialog is built, so set it before showing. It is an index into the
     * status type array.
     */
    public void setCurrentStatusType(int statusType) {
        mCurrentStatusType = statusType;
    }

    public void setOnTypeClickListener(OnTypeClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(R.array.ele_etc_status_type, mCurrentStatusType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the picked item's index in R.array.ele_etc_status_type, and it
                        // is reported as the status type.
                        mCurrentStatusType = which;
                        if (mListener != null) {
                            mListener.onClick(getView(), which);
                        }
                        // Allowing state loss lets a pick that arrives after the host has saved
                        // its state still close the dialog, rather than throw.
                        dismissAllowingStateLoss();
                    }
                })
                .create();
    }
}
