/*
 * Drives the header of the answer-analysis page: a back button, a "current/total" counter that
 * opens the answer card, and a radio pair switching between all questions and wrong questions
 * only. Nothing is set up until the ON_SHOW_ANALYSE_TITLE_BAR event, which loads the shared
 * ProblemContext from ExpCacheManager, decides whether the switch is shown and enables the radios.
 * ON_CURRENT_POSITION_CHANGE events then keep the counter and mCurrentPosition in step. A switch
 * writes a new problem type into the context, resets the counter to the first question and posts a
 * player reset, leaving the radios disabled; only showTitleBar enables them again.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.extra.card.AnswerCardDialogFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;

/**
 * 解析页顶部栏头
 */
public class AnalyseTitleBarFragment extends BaseCoreFragment {

    public static final String TAG = "AnalyseTitleBarFragment";
    private Button mBtnBack;
    private TextView mTvAnswerCard;
    private RadioGroup mRgAnalyse;
    private RadioButton mRbAllAnalyse;
    private RadioButton mRbErrorAnalyse;

    /**
     * Mirrors the checked radio; it starts true, so the all-questions mode is assumed until the
     * wrong-only button is picked.
     */
    private boolean mIsAllAnalyse = true; //是否为全部解析
    private ProblemContext mProblemContext;
    /**
     * Last position received from the position-change event; it is handed to the answer card when
     * the counter is tapped.
     */
    private int mCurrentPosition;


    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_analyse_title;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        mBtnBack = findView(R.id.btn_back);
        mTvAnswerCard = findView(R.id.tv_card);
        mRgAnalyse = findView(R.id.rg_analyse_change);
        mRbAllAnalyse = findView(R.id.rb_all_analyse);
        mRbErrorAnalyse = findView(R.id.rb_error_analyse);

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpExtraEventProvider.postExit();
            }
        });
    }

    private void changeAnalyseType(int checkedId) {
        //防止快速重复点击
        if (FastClickUtil.isFastDoubleClick()){
            return;
        }
        // Acts only when the checked button differs from mIsAllAnalyse, so rechecking the current
        // mode does nothing.
        if (checkedId == R.id.rb_all_analyse) {
            if (!mIsAllAnalyse) {
                changeAnalyseType(true);
            }
        } else if (checkedId == R.id.rb_error_analyse) {
            if (mIsAllAnalyse) {
                changeAnalyseType(false);
            }
        }
    }

    /**
     * 切换解析类型
     *
     * @param isAllAnalyse true：全部解析；false：错题解析
     */
    private void changeAnalyseType(boolean isAllAnalyse) {
        // Both radios stay disabled through the reset; showTitleBar is the only place in this
        // class that turns them back on.
        setChangeAnalyseEnabled(false);
        mIsAllAnalyse = isAllAnalyse;
        // All-questions mode sets problem type 17, wrong-only sets 16.
        mProblemContext.setProblemType(isAllAnalyse ? 17 : 16);
        // Position 0 shows as "1", over the quiz count read from the context after the type was
        // changed.
        updateTitleBarQuizPosition(0);
        ExpExtraEventProvider.postResetPaperPlayer();
    }

    /**
     * 设置解析切换类型是否可点击的
     */
    private void setChangeAnalyseEnabled(boolean enabled) {
        mRbAllAnalyse.setEnabled(enabled);
        mRbErrorAnalyse.setEnabled(enabled);
    }

    /**
     * 包含错题 && 不是错题，才显示
     */
    private boolean isShowAnalyseSwitch() {
        // Shown only when the context lists at least one wrong-question index and the problem type
        // is neither 19 nor 20; a null index list counts as empty.
        return mProblemContext.getErrorQuizIndexes() != null && !mProblemContext.getErrorQuizIndexes().isEmpty()
                && mProblemContext.getProblemType() != 19
                && mProblemContext.getProblemType() != 20;
    }

    private void updateTitleBarQuizPosition(int position) {
        int curIndex = position + 1;
        int totalCount = mProblemContext.getCurrentQuizCount();
        SpannableString content = new SpannableString(getString(R.string.ele_exp_core_quiz_current_position,
                curIndex, totalCount));
        // The span runs from the digit count of curIndex to the end, so the leading characters
        // keep the view's own size; e.g. position 9 gives curIndex 10, leaving two characters
        // unchanged and drawing the rest at 14dp.
        content.setSpan(new AbsoluteSizeSpan(14, true), String.valueOf(curIndex).length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//第二个参数boolean dip，如果为true，表示前面的字体大小单位为dip，否则为像素。
        mTvAnswerCard.setText(content);
        mTvAnswerCard.setContentDescription(getString(R.string.ele_exp_core_title_question_index_answer_card,
                String.valueOf(curIndex), String.valueOf(totalCount)));
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SHOW_ANALYSE_TITLE_BAR")
    private void showTitleBar(int locationPosition) {
        // The other handlers read this field, so this event has to arrive before any position
        // change or analyse switch.
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        mTvAnswerCard.setVisibility(View.VISIBLE);
        if (isShowAnalyseSwitch()) { //包含错题，显示切换全部/错题的解析
            mRgAnalyse.setVisibility(View.VISIBLE);
            // The listener is attached only while the switch is visible, so a hidden switch never
            // changes the problem type.
            mRgAnalyse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    changeAnalyseType(checkedId);
                }
            });
        } else {
            mRgAnalyse.setVisibility(View.GONE);
        }

        mTvAnswerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswerCardDialogFragment.showDialog(getChildFragmentManager(), mProblemContext, mCurrentPosition, true);
            }
        });

        setChangeAnalyseEnabled(true);
        // Calls the position handler directly so the counter and mCurrentPosition start at
        // locationPosition.
        onCurrentPositionChange(locationPosition);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_CURRENT_POSITION_CHANGE")
    private void onCurrentPositionChange(int position) {
        mCurrentPosition = position;
        updateTitleBarQuizPosition(position);
    }
}
