/*
 * Shows a one-button notice dialog with an optional title and a body text. showDialog packs the
 * title and content into the fragment's arguments, and their @Restore keys read them back into
 * mTitle and mContent. initView then fills the shared loading-and-confirm layout, hiding its
 * loading panel and its cancel button so only the confirm button remains; that button dismisses
 * the dialog.
 */
package com.nd.ele.android.exp.core.extra.tip;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class TipDialogFragment extends BaseCoreDialogFragment {
    public static final String TAG = "TipDialogFragment";
    public static final String CONTENT = "content";
    public static final String TITLE = "title";
    @Restore(CONTENT)
    private String mContent;
    @Restore(TITLE)
    private String mTitle;
    private LinearLayout mLlConfirm;
    private TextView mTvConfirmTitle;
    private TextView mTvConfirmContent;
    private Button mBtnConfirmCancel;
    private Button mBtnConfirmSure;
    /**
     * Loading And Confirm 复用组件参数
     */
    private RelativeLayout mRlLoading;
    private TextView mTvLoadingContent;


    /**
     * Goes through DialogUtils.safeShowDialogFragment with a builder rather than showing the
     * fragment directly, and tags it with TAG. Title and content may be null: an empty title just
     * hides the title view, and content is set as given.
     */
    public static void showDialog(FragmentManager fm, final String title, final String content) {
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return (DialogFragment) FragmentBuilder.create(new TipDialogFragment())
                        .putString(CONTENT, content)
                        .putString(TITLE, title)
                        .build();
            }
        }, TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_dialog_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    protected void initView() {
        mLlConfirm = findView(R.id.ll_confirm);
        mTvConfirmTitle = findView(R.id.tv_confirm_title);
        mTvConfirmContent = findView(R.id.tv_confirm_content);
        mBtnConfirmCancel = findView(R.id.btn_confirm_cancel);
        mBtnConfirmSure = findView(R.id.btn_confirm_sure);

        // loading 和 confirm 组件复用
        mRlLoading = findView(R.id.rl_loading);
        mTvLoadingContent = findView(R.id.tv_loading_content);
        // The layout also holds a loading panel and a second confirm button; both are hidden here
        // so the dialog acts as a plain notice.
        mRlLoading.setVisibility(View.GONE);
        mBtnConfirmCancel.setVisibility(View.GONE);
        // TextUtils.isEmpty is true for both null and "", so either case removes the title row
        // instead of leaving a blank gap above the content.
        if (TextUtils.isEmpty(mTitle)) {
            mTvConfirmTitle.setVisibility(View.GONE);
        } else {
            mTvConfirmTitle.setVisibility(View.VISIBLE);
            mTvConfirmTitle.setText(mTitle);
        }
        mTvConfirmContent.setText(mContent);

        mBtnConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
