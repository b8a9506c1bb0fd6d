/*
 * A cancellable dialog without a title bar that shows a title, a message and a confirm button.
 * setTitle and setMessage store their text and also apply it when the views already exist, so they
 * work before or after the dialog is shown. A confirm tap goes to the listener, which can be set
 * at any time because it is read on each click.
 */
package com.nd.photomeet.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

/**
 * 修改用户头像对话框
 */
public class ChangePortraitDialog extends Dialog {

    private TextView mTvTitle;
    private TextView mTvMessage;
    private String mTitle;
    private String mMessage;

    private OnDialogClickListener mOnDialogClickListener;

    public ChangePortraitDialog(Context context) {
        super(context);
        // Runs in the constructor because requestWindowFeature must come before setContentView,
        // which is only called in onCreate.
        init();
    }

    private void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photomeet_dialog_change_portrait);
        // These views exist only after onCreate, so values passed to setTitle and setMessage
        // before the dialog is shown are applied here.
        mTvTitle = (TextView) findViewById(R.id.tv_dialog_change_portrait_title);
        mTvMessage = (TextView) findViewById(R.id.tv_dialog_change_portrait_message);
        if (mTitle != null) {
            mTvTitle.setText(mTitle);
        }
        if (mMessage != null) {
            mTvMessage.setText(mMessage);
        }

        findViewById(R.id.tv_dialog_change_portrait_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing here dismisses the dialog; the listener must close it if needed.
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onConfirm();
                }
            }
        });
    }

    public void setOnDialogClickListener(OnDialogClickListener pOnDialogClickListener) {
        mOnDialogClickListener = pOnDialogClickListener;
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) for String only; a non-String CharSequence goes to
     * the window title instead of this layout.
     */
    public void setTitle(String pTitle) {
        mTitle = pTitle;
        if (mTvTitle != null) {
            mTvTitle.setText(pTitle);
        }
    }

    public void setMessage(String pMessage) {
        mMessage = pMessage;
        if (mTvMessage != null) {
            mTvMessage.setText(pMessage);
        }
    }

    public interface OnDialogClickListener {
        void onConfirm();
    }
}
