package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

/**
 * The training pages' confirm dialog: an optional title, a text, a confirm button and an
 * optional cancel button; the listener hears which one was pressed, then the dialog closes.
 */
public class TrainCertificationConfirmDialog extends DialogFragment {

    /**
     * The visibility flags are kept in the fragment arguments, which come back when the fragment
     * is recreated.
     */
    private static final String KEY_SHOW_TITLE = "show_title";
    private static final String KEY_SHOW_SURE = "show_sure";
    private static final String KEY_SHOW_CANCEL = "show_cancel";

    private String mTitle;
    private String mContent;
    private String mSureStr;
    private String mCancelStr;
    private OnConfirmListener mListener;

    public interface OnConfirmListener {
        void onConfirm();

        void onCancle();
    }

    /**
     * Only the three flags go into the arguments. Texts and listener are plain fields, so set them
     * before showing the dialog.
     */
    public static TrainCertificationConfirmDialog newInstance(boolean showTitle, boolean showSure, boolean showCancel) {
        TrainCertificationConfirmDialog dialog = new TrainCertificationConfirmDialog();
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_TITLE, showTitle);
        args.putBoolean(KEY_SHOW_SURE, showSure);
        args.putBoolean(KEY_SHOW_CANCEL, showCancel);
        dialog.setArguments(args);
        return dialog;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setSureStr(String sureStr) {
        mSureStr = sureStr;
    }

    public void setCancelStr(String cancelStr) {
        mCancelStr = cancelStr;
    }

    public void setOnConfirmClickListener(OnConfirmListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ele_etc_dialog_confirm, container, false);
        Bundle args = getArguments();
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_dialog_content);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_dialog_sure);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        // The title shows only when it is both asked for and not empty.
        tvTitle.setVisibility(args.getBoolean(KEY_SHOW_TITLE) && !TextUtils.isEmpty(mTitle) ? View.VISIBLE : View.GONE);
        tvTitle.setText(mTitle);
        tvContent.setText(mContent);
        tvSure.setVisibility(args.getBoolean(KEY_SHOW_SURE) ? View.VISIBLE : View.GONE);
        // A null or empty button text leaves the layout's own text. The same holds for the cancel
        // button below.
        if (!TextUtils.isEmpty(mSureStr)) {
            tvSure.setText(mSureStr);
        }
        tvCancel.setVisibility(args.getBoolean(KEY_SHOW_CANCEL) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(mCancelStr)) {
            tvCancel.setText(mCancelStr);
        }
        // The dialog closes first, and then the listener hears. When no listener is set, the press
        // only closes the dialog.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mListener != null) {
                    mListener.onCancle();
                }
            }
        });
        return view;
    }
}
