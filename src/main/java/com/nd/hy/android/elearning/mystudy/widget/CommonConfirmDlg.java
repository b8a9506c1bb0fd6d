package com.nd.hy.android.elearning.mystudy.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.ap1538287635133.R;

/**
 * Asks the user to confirm leaving a study unit: the left button cancels, the right one confirms.
 */
public class CommonConfirmDlg extends DialogFragment {
    /**
     * Optional. With no listener set, either button only closes the dialog.
     */
    private OnBtnClickListener mListener;

    public interface OnBtnClickListener {
        void OnLeftClickListener();

        void OnRightClickListener();
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Left is the negative button and right the positive one. The dialog closes after the
        // callback runs.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.ele_mystudy_mine_cancel_signup_confirm)
                .setNegativeButton(R.string.ele_mystudy_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A listener set after the dialog is built is still called, because it is
                        // read at click time.
                        if (mListener != null) {
                            mListener.OnLeftClickListener();
                        }
                    }
                })
                .setPositiveButton(R.string.ele_mystudy_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.OnRightClickListener();
                        }
                    }
                })
                .create();
    }
}
