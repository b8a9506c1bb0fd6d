package com.nd.hy.android.lesson.core.views.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * A confirm dialog of the lesson pages: a title, a text and one or two buttons (a single one when
 * only the left is set), each click reported to the listener.
 */
public class CommonConfirmDlg extends DialogFragment {

    public interface OnBtnClickListener {
        void OnSingleClickListener();

        void OnLeftClickListener();

        void OnRightClickListener();
    }

    /**
     * These are string resource ids. 0 means unset, and an unset title, text or button is left out
     * of the dialog.
     */
    private int mTitle;
    private int mContent;
    private int mLeftBtn;
    private int mRightBtn;
    private OnBtnClickListener mListener;

    public void setTitle(int title) {
        mTitle = title;
    }

    public void setContent(int content) {
        mContent = content;
    }

    public void setLeftBtn(int leftBtn) {
        mLeftBtn = leftBtn;
    }

    public void setRightBtn(int rightBtn) {
        mRightBtn = rightBtn;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (mTitle != 0) {
            builder.setTitle(mTitle);
        }
        if (mContent != 0) {
            builder.setMessage(mContent);
        }
        // With no right button, the left one is the only button, and it reports
        // OnSingleClickListener instead of OnLeftClickListener.
        final boolean single = mRightBtn == 0;
        if (mLeftBtn != 0) {
            builder.setNegativeButton(mLeftBtn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // With no listener set, a click only closes the dialog.
                    if (mListener == null) {
                        return;
                    }
                    if (single) {
                        mListener.OnSingleClickListener();
                    } else {
                        mListener.OnLeftClickListener();
                    }
                }
            });
        }
        if (mRightBtn != 0) {
            builder.setPositiveButton(mRightBtn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mListener != null) {
                        mListener.OnRightClickListener();
                    }
                }
            });
        }
        return builder.create();
    }
}
