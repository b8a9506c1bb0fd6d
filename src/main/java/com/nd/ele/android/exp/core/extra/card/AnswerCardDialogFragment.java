package com.nd.ele.android.exp.core.extra.card;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.GridLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * The answer card as a dialog: picking a quiz shows it and closes the dialog. A dialog that is not
 * cancelable has no close button and ignores back: a quiz must be picked.
 */
public class AnswerCardDialogFragment extends BaseCoreDialogFragment {

    public static final String TAG = "AnswerCardDialogFragment";
    private static final String CURRENT_POSITION = "current_position";
    private static final String CANCELABLE = "cancelable";

    @Restore(CURRENT_POSITION)
    private int mCurrentPosition;
    @Restore(CANCELABLE)
    private boolean mCancelable;

    public static void showDialog(FragmentManager fm, final ProblemContext problemContext, final int currentPosition,
            final boolean cancelable) {
        // Without a context no dialog is built. The dialog itself reads the cached context, not
        // this argument.
        if (problemContext == null) {
            return;
        }
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                // These argument keys must match the @Restore names of the fields below.
                return (DialogFragment) FragmentBuilder.create(new AnswerCardDialogFragment())
                        .putInt(CURRENT_POSITION, currentPosition)
                        .putBoolean(CANCELABLE, cancelable)
                        .build();
            }
        }, TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_dialog_answer_card;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // With no cached context there is nothing to fill, so the dialog closes at once.
        ProblemContext problemContext = ExpCacheManager.getInstance().getProblemContext();
        if (problemContext == null) {
            dismiss();
            return;
        }
        // A picked cell posts its position first, then closes the dialog.
        AnswerCardHelper.fill((GridLayout) findView(R.id.gl_answer_card), problemContext, mCurrentPosition, new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
        View btnClose = findView(R.id.btn_close);
        // Hidden close button plus the disabled back below leave picking a quiz as the only way
        // out.
        btnClose.setVisibility(mCancelable ? View.VISIBLE : View.GONE);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        disableBackDismiss(!mCancelable);
    }
}
