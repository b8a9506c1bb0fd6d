/*
 * Shows a title-less dialog where the user types a short label and hands it back through
 * AddLabelListener. onCreate inflates the layout and calls setupView, which sizes the window,
 * wires the confirm and cancel labels to onClick and attaches the input filter to the edit field.
 * Confirm with non-empty text passes the text to the listener and closes the dialog, while cancel
 * only closes it.
 */
package com.nd.sdp.transaction.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.social.audiorecorder.util.common.ToastUtils;
import com.nd.app.factory.ap1538287635133.R;

/**
 * 添加标签
 */
public class AddLabelDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    /**
     * Called only from onClick with confirmed, non-empty text, and it is invoked without a null
     * check, so a listener must be supplied.
     */
    private AddLabelListener mAddLabelListener;
    private TextView mTvConfirm, mTvCancel;
    private EditText mEtContent;

    public AddLabelDialog(Context context, AddLabelListener listener) {
        super(context);
        mAddLabelListener = listener;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request has to come before setContentView, because Android refuses window
        // features once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.transaction_dialog_add_label);
        setupView();

    }

    private void setupView() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();

        // The width is the display's width in portrait and its height in landscape; multiplying
        // and then dividing by 8 leaves the value unchanged.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = wm.getDefaultDisplay().getWidth() * 8 / 8;
        } else {
            lp.width = wm.getDefaultDisplay().getHeight() * 8 / 8;
        }

        getWindow().setAttributes(lp);
        this.setCanceledOnTouchOutside(true);

        mTvConfirm = (TextView) this.findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(this);
        mTvCancel = (TextView) this.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        mEtContent = (EditText) this.findViewById(R.id.et_content);
        mEtContent.setFilters(new InputFilter[]{filter});
    }

    //设置输入字数限制
    private InputFilter filter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            if (source.equals(" ") || source.toString().contentEquals("\n") || (dest.length() - (dend - dstart) + (end - start) > 20)) {
                return "";
            }
            return null;
        }
    };

    @Override
    public void onClick(View view) {
        if (view == mTvConfirm) {
            // Empty text shows a toast and leaves the dialog open so the user can keep typing;
            // otherwise the listener receives the text before the dialog is dismissed.
            if (TextUtils.isEmpty(mEtContent.getText().toString())) {
                ToastUtils.display(mContext, mContext.getResources().getString(R.string.transaction_reason_null_toast));
            } else {
                mAddLabelListener.add(mEtContent.getText().toString());
                this.dismiss();
            }

        } else if (view == mTvCancel) {
            this.dismiss();
        }
    }

    public interface AddLabelListener {
        public void add(String content);
    }
}
