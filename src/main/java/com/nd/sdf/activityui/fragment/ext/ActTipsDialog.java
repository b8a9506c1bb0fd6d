package com.nd.sdf.activityui.fragment.ext;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tips dialog with a title, content and no, one or two buttons. A custom interface may fill the
 * content area and style the buttons.
 */
public class ActTipsDialog extends DialogFragment {
    public interface ActDialogInterface {
        void actDialogStyle(LinearLayout contentLayout, TextView leftBtn, TextView rightBtn);
    }

    public static class TYPE_SHOW {
        public static final int BTN_NO = 0;
        public static final int BTN_ONE = 1;
        public static final int BTN_TWO = 2;
    }

    /**
     * BTN_NO shows no buttons, only the title and content.
     */
    private int mShowType = TYPE_SHOW.BTN_NO;
    private String mTitle;
    private String mContent;
    private String mLeftBtnText;
    private String mRightBtnText;
    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mLeftOnClickListener;
    private View.OnClickListener mRightOnClickListener;
    private ActDialogInterface mCustomInterface;

    public void setShowType(int showType) {
        mShowType = showType;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setLeftBtnText(String text) {
        mLeftBtnText = text;
    }

    public void setRightBtnText(String text) {
        mRightBtnText = text;
    }

    /** The listener of the single button (BTN_ONE). */
    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        mLeftOnClickListener = listener;
    }

    public void setRightOnClickListener(View.OnClickListener listener) {
        mRightOnClickListener = listener;
    }

    public void setCustomeDialogInterface(ActDialogInterface dialogInterface) {
        mCustomInterface = dialogInterface;
    }

    private TextView button(String text, final View.OnClickListener listener) {
        TextView b = new TextView(getActivity());
        b.setText(text);
        // setPadding takes raw pixels, not dp.
        b.setPadding(32, 24, 32, 24);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Every button dismisses after its listener runs, even with a null listener.
                // Allowing state loss keeps a click after the state is saved from throwing.
                dismissAllowingStateLoss();
            }
        });
        return b;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 16);
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        // Null or empty content leaves the content area empty for the custom interface to fill.
        if (!TextUtils.isEmpty(mContent)) {
            TextView tv = new TextView(getActivity());
            tv.setText(mContent);
            content.addView(tv);
        }
        root.addView(content);
        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Both stay null for BTN_NO, and right stays null for BTN_ONE, so actDialogStyle has to
        // cope with null buttons.
        TextView left = null;
        TextView right = null;
        if (mShowType == TYPE_SHOW.BTN_ONE) {
            // The single button uses the left text, or the right text when the left one is null.
            // Its clicks go to mOnClickListener, not to the left or right listener.
            left = button(mLeftBtnText != null ? mLeftBtnText : mRightBtnText, mOnClickListener);
            buttons.addView(left);
        } else if (mShowType == TYPE_SHOW.BTN_TWO) {
            left = button(mLeftBtnText, mLeftOnClickListener);
            right = button(mRightBtnText, mRightOnClickListener);
            buttons.addView(left);
            buttons.addView(right);
        }
        root.addView(buttons);
        if (mCustomInterface != null) {
            // Runs after the buttons exist and before the dialog is built, so styling reaches the
            // real views.
            mCustomInterface.actDialogStyle(content, left, right);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(root);
        // A null or empty title leaves the dialog with no title bar text.
        if (!TextUtils.isEmpty(mTitle)) {
            builder.setTitle(mTitle);
        }
        return builder.create();
    }
}
