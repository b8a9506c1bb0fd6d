/*
 * Confirm dialog for ending a breakpoint exercise. The result code it receives selects its content
 * and confirm text. Code 3 shows the given message with a restart button, blocks back-dismiss, and
 * on confirm synchronously raises the create-session event. Code 2 shows a highlighted undo-count
 * tip, and any other code shows the given message with a continue button. Cancel always finishes
 * the host activity.
 */
package com.nd.ele.android.exp.container.vp.exercise.breakpoint;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.container.vp.base.ContainerBaseDialogFragment;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.extra.helper.UserAnswerHelper;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 断点练习结束确认弹窗
 */
public class FinishConfirmDialogFragment extends ContainerBaseDialogFragment {

    public static final String TAG = "FinishConfirmDialogFragment";

    /**
     * Read back from the CONTENT and RESULT arguments that showDialog puts in.
     */
    @Restore(CONTENT)
    private String mContent;
    @Restore(RESULT)
    private int mResult;

    private TextView mTvConfirmTitle;
    private TextView mTvConfirmContent;
    private Button mBtnConfirmCancel;
    private Button mBtnConfirmSure;

    public static final String CONTENT = "content";
    public static final String RESULT = "result";

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_dialog_loading_and_confirm;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    protected void initView(){
        mTvConfirmTitle = (TextView) findView(R.id.tv_confirm_title);
        mTvConfirmContent = (TextView) findView(R.id.tv_confirm_content);
        mBtnConfirmCancel = (Button) findView(R.id.btn_confirm_cancel);
        mBtnConfirmSure = (Button) findView(R.id.btn_confirm_sure);

        // The title is hidden for every code, so only content and buttons show.
        mTvConfirmTitle.setVisibility(View.GONE);
        if (mResult == 3) {
            mTvConfirmContent.setText(mContent);
            mBtnConfirmSure.setText(R.string.ele_exp_cnt_exercise_restart);
            // With code 3 the user can leave only through one of the two buttons.
            disableBackDismiss(true);
        } else if(mResult == 2) {
            mTvConfirmContent.setText(getUndoContent());
            mBtnConfirmSure.setText(R.string.ele_exp_cnt_exercise_continue);
        } else {
            mTvConfirmContent.setText(mContent);
            mBtnConfirmSure.setText(R.string.ele_exp_cnt_exercise_continue);
        }
        mBtnConfirmCancel.setText(R.string.ele_exp_cnt_exercise_exit_review_video);

        mBtnConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity()!=null) {
                    // The host may already be gone, so finish is skipped when the fragment is
                    // detached.
                    getActivity().finish();
                }

            }
        });

        mBtnConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mResult==3){
                    // The event is raised before dismiss, and synchronously, so its handlers run
                    // while the dialog is still attached.
                    AppFactory.instance().getIApfEvent().triggerEventSync(getContext(), "businesscourse_breakpoint_exercise_create_session",null);
                }
                dismiss();
            }
        });
    }

    /**
     * 显示dialog
     */
    public static void showDialog(final FragmentManager fragmentManager, final String content, final int result) {
        // Builds the fragment lazily with content and code as arguments and shows it under TAG
        // through DialogUtils.
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return (DialogFragment) FragmentBuilder.create(new FinishConfirmDialogFragment())
                        .putString(CONTENT, content)
                        .putInt(RESULT,result)
                        .build();
            }
        }, TAG);
    }


    /**
     * Colours just the digits of the undo count in the formatted tip, reading the count from the
     * cached problem context.
     */
    private SpannableString getUndoContent(){
        ProblemContext problemContext= ExpCacheManager.getInstance().getProblemContext();
        int UndoCount = UserAnswerHelper.getPaperUndoCount(problemContext);
        String undoTip=AppContextUtil.getString(R.string.ele_exp_cnt_exercise_undo_tip, UndoCount);
        SpannableString undoContent =new SpannableString(undoTip);
        // The start is found in the raw template, which must contain the literal placeholder, so
        // any text before it must format unchanged. For example, with 12 undos and the placeholder
        // at index 5, characters 5 to 7 are coloured.
        int startPosition=AppContextUtil.getString(R.string.ele_exp_cnt_exercise_undo_tip).indexOf("%1$d");
        undoContent.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_core_undo_count)), startPosition, String.valueOf(UndoCount).length() + startPosition,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return undoContent;
    }
}
