/*
 * Fills the answer-page header with a back button, a centre label and the inherited countdown
 * shown in the right-hand text view. Its config arrives as a serializable argument through
 * newInstance and is restored into mTitleBarConfig. Position updates are ignored until
 * ON_SHOW_RESPONSE_TITLE_BAR sets mIsShowTitleBar and loads the ProblemContext. After that, each
 * position shows either the answer-card title or a "current/total" counter. No start info is given
 * at creation, so the countdown begins only when the timer event delivers one.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerHelper;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 答题页 顶部栏
 */
public class ResponseTitleBarFragment extends BaseResponseTitleBarFragment {
    private static final String TAG = "ResponseTitleBarFragment";
    private static final String RESPONSE_TITLE_BAR_CONFIG = "response_title_bar_config";
    private Button mBtnTitleLeft;
    private TextView mTvTitleCenter;
    private TextView mTvTitleRight;

    private boolean mIsShowTitleBar;
    private ProblemContext mProblemContext;
    private int mCurrentPosition;
    @Restore(RESPONSE_TITLE_BAR_CONFIG)
    private ResponseTitleBarConfig mTitleBarConfig;

    public static ResponseTitleBarFragment newInstance(ResponseTitleBarConfig titleBarConfig) {
        return (ResponseTitleBarFragment) FragmentBuilder.create(new ResponseTitleBarFragment())
                .putSerializable(RESPONSE_TITLE_BAR_CONFIG, titleBarConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_response_title;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The base afterCreate runs initView and then reads getStartAnswerInfo, which is null
        // here.
        super.afterCreate(savedInstanceState);

    }

    @Override
    protected StartAnswerInfo getStartAnswerInfo() {
        // Returning null makes the base class wait for START_TITLE_BAR_TIMER before starting any
        // countdown.
        return null;
    }

    @Override
    protected void initView() {
        mBtnTitleLeft = findView(R.id.btn_header_left);
        mTvTitleCenter = findView(R.id.tv_header_center);
        mTvTitleRight = findView(R.id.tv_header_right);
        // Views are looked up before the base initView because it calls getTimerView, which needs
        // mTvTitleRight already set.
        super.initView();
        mBtnTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a quick second tap so exit is not posted twice.
                if (FastClickUtil.isFastDoubleClick()){
                    return;
                }
                ExpExtraEventProvider.postExit();
            }
        });
        if (!TextUtils.isEmpty(mTitleBarConfig.getBackBtnText())) {
            // Custom back text removes the button's drawables, leaving a text-only button; with
            // empty or null text the layout's default look stays.
            mBtnTitleLeft.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mBtnTitleLeft.setText(mTitleBarConfig.getBackBtnText());
        }
    }


    @Override
    protected TextView getTimerView() {
        return mTvTitleRight;
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SHOW_RESPONSE_TITLE_BAR")
    private void showTitleBar(StartAnswerInfo startAnswerInfo) {
        mIsShowTitleBar = true;
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        // The counter starts at the first position to answer, taken from the start info, which
        // must be non-null here.
        onCurrentPositionChange(startAnswerInfo.getFirstResponsePosition());
    }

    @ReceiveEvents(name = "ele.exp.core.ON_CURRENT_POSITION_CHANGE")
    private void onCurrentPositionChange(int position) {
        // Position events before the show event are dropped, since mProblemContext is still unset
        // then.
        if (mIsShowTitleBar) {
            mCurrentPosition = position;
            // PaperPlayerHelper decides from the context whether this position is the answer card
            // rather than a question.
            if (PaperPlayerHelper.isAnswerCardPager(mProblemContext, position)) { //答题卡页
                mTvTitleCenter.setText(R.string.ele_exp_core_answer_card);
            } else {
                updateTitleQuizPosition(position);
            }
        }
    }

    protected void updateTitleQuizPosition(int position) {
        int curIndex = position + 1;
        int totalCount = mProblemContext.getCurrentQuizCount();
        SpannableString content = new SpannableString(getString(R.string.ele_exp_core_quiz_current_position,
                curIndex, totalCount));
        // The digits of curIndex keep the view's size; e.g. position 0 gives curIndex 1, so
        // characters from offset 1 onward are drawn at 14dp.
        content.setSpan(new AbsoluteSizeSpan(14, true), String.valueOf(curIndex).length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//第二个参数boolean dip，如果为true，表示前面的字体大小单位为dip，否则为像素。
        mTvTitleCenter.setText(content);
        // The spoken description gets both numbers as strings, separate from the sized display
        // text.
        mTvTitleCenter.setContentDescription(getString(R.string.ele_exp_core_title_question_index,
                String.valueOf(curIndex), String.valueOf(totalCount)));
    }

}
