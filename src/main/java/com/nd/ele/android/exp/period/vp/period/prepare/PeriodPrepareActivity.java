/*
 * Shows the preparation screen for a periodic exam: it builds a presenter from the restored
 * PeriodPrepareConfig, and that presenter loads the exam detail and hands it to refreshView.
 * refreshView fills in the cover, title, best result, question count, duration, pass standard and
 * time windows. The presenter drives the screen through the contract's View methods, including the
 * bottom bar's right button, which holds either the shared response button fragment or an
 * enrollment fragment the presenter supplies. Two flags, mIsOnPause and mIsRefreshByResume, decide
 * whether coming back to the screen reloads the detail. Starting a response, the refresh event and
 * the presenter can all set the second flag.
 */
package com.nd.ele.android.exp.period.vp.period.prepare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.utils.AccessibilityUtils;
import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.BottomBar;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RingProgressBar;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.fragment.ExpResponseBtnFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.core.extra.describe.ResponseDescribeActivity;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodConfig;
import com.nd.ele.android.exp.data.model.period.PeriodicExam;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.period.common.util.PeriodTimeUtils;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseCompatActivity;
import com.nd.ele.android.exp.period.vp.period.history.PeriodHistoryListActivity;
import com.nd.ele.android.exp.period.vp.period.history.PeriodHistoryListConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 备考界面
 */
public class PeriodPrepareActivity extends PeriodBaseCompatActivity implements PeriodPrepareContract.View, View.OnClickListener, ExpResponseBtnFragment.OnBtnClickListener {

    private static final String TAG = "PeriodPrepareFragment";
    private static final String PERIOD_PREPARE_CONFIG = "period_prepare_config";
    private LoadingAndTipView mLoadingAndTipView;
    private PeriodPrepareContract.Presenter mPresenter;
    private ExpComSkinHeader mSimpleHeader;
    //pull refresh
    private SwipeRefreshLayoutPlus mSrlPrepare;
    //cover
    private ImageView mIvCover;
    //best_result
    private RelativeLayout mRlBestResult;
    private RingProgressBar mRpbBestResult;
    private TextView mTvBestResultPassStatus;
    private TextView mTvBestResultValue;
    private TextView mTvBestResultUnit;
    private TextView mTvBestResultCorrectCount;
    private LinearLayout mLlBestResultTimeLayout;
    private TextView mTvBestResultTime;
    //question_count
    private LinearLayout mLlQuestionCountLayout;
    private TextView mTvQuestionCount;
    //response_duration
    private LinearLayout mLlResponseDurationLayout;
    private TextView mTvResponseDuration;
    //pass_standard
    private TextView mTvPassStandardTitle;
    private TextView mTvPassStandard;
    //field_time_layout
    private LinearLayout mLlFieldTimeLayout;
    private TextView mTvFieldTime;
    private TextView mTvTimeRequirement;
    //button
    private RelativeLayout mRlRankingLayout;
    private TextView mTvRanking;
    private RelativeLayout mRlHistoryLayout;
    private TextView mTvHistory;
    private RelativeLayout mRlInstructionLayout;
    private TextView mTvInstruction;

    private String mPeriodExamId;
    private BottomBar mBottomBar;

    /**
     * Set in onPause and cleared on the next onReadyResume, so onReadyResume can tell a return
     * from the background apart from a plain resume.
     */
    private boolean mIsOnPause;
    /**
     * When true, the next onReadyResume reloads the exam detail and then clears this flag;
     * startResponse, refreshStatus and the presenter set it.
     */
    private boolean mIsRefreshByResume;

    /**
     * Exam description kept from the last refreshView and passed to the instruction screen; it is
     * null until a detail has loaded.
     */
    private String mInstructionContent;

    /**
     * One response button instance is reused across calls; its content, tip, enabled and loading
     * state are all set directly on this object.
     */
    private ExpResponseBtnFragment mResponseBtnFragment = new ExpResponseBtnFragment();
    @Restore(PERIOD_PREPARE_CONFIG)
    private PeriodPrepareConfig mPrepareConfig;
    private PeriodicExamDetail mPeriodicExamDetail;
    /**
     * Pass model copied from the presenter in refreshView. Models 1 and 2 show the best result as
     * an accuracy percentage, model 2 also hides the pass standard, and any other value works with
     * scores. It is 0 until the first refreshView, so the history screen opened earlier receives
     * 0.
     */
    private int mPassModel;

    public PeriodPrepareActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Puts the config into the extras as a Serializable under PERIOD_PREPARE_CONFIG. A null config
     * is logged and no activity starts, because initData reads the exam id from the config.
     */
    public static void launch(Context context, PeriodPrepareConfig config) {
        if (config == null) {
            ExpLog.e("PeriodPrepareActivity", "config == null");
            return;
        }

        Intent intent = new Intent(context, PeriodPrepareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PERIOD_PREPARE_CONFIG, config);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_activity_period_prepare;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initData();
        initView();
        initClickEvent();
        initPresenter();
        supportAccessibility();
    }

    private void initPresenter() {
        // The presenter gets the same config, the data layer and the shared scheduler provider,
        // with this activity as its view.
        mPresenter = new PeriodPreparePresenter(getDataLayer(), this, SchedulerProvider.getInstance(), mPrepareConfig);
        mPresenter.start();
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();
        if (mIsRefreshByResume || ((mIsOnPause) && mSrlPrepare != null && mSrlPrepare.isRefreshing())) {
            mIsRefreshByResume = false;
            mSrlPrepare.setRefreshing(true);
            mPresenter.getPeriodExamDetail();
        }
        // Cleared after the check, so a pause affects only the one resume that follows it.
        if (mIsOnPause) {
            mIsOnPause = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServerTimeUtils.onDestroy();
    }

    private void initData() {
        // Initial exam id from the config; refreshView later replaces it with the id of the loaded
        // exam.
        mPeriodExamId = mPrepareConfig.getPeriodExamId();
    }

    protected void initView() {
        mSimpleHeader = (ExpComSkinHeader) findView(R.id.sh_header);
        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);

        mSrlPrepare = (SwipeRefreshLayoutPlus) findView(R.id.srl_prepare);

        mIvCover = (ImageView) findView(R.id.iv_cover);

        // The ranking row uses the analyse ids, and setRankingBtnState always hides it.
        mRlRankingLayout = (RelativeLayout) findView(R.id.rl_analyse);
        mRlHistoryLayout = (RelativeLayout) findView(R.id.rl_history);
        mRlInstructionLayout = (RelativeLayout) findView(R.id.rl_instruction);
        mTvRanking = (TextView) findView(R.id.tv_analyse);
        mTvHistory = (TextView) findView(R.id.tv_history);
        mTvInstruction = (TextView) findView(R.id.tv_instruction);
        //best_result
        mRlBestResult = (RelativeLayout) findView(R.id.rl_result);
        mRpbBestResult = (RingProgressBar) findView(R.id.rpb_result);
        mTvBestResultPassStatus = (TextView) findView(R.id.tv_best_result_pass_state);
        mTvBestResultValue = (TextView) findView(R.id.tv_best_result_value);
        mTvBestResultUnit = (TextView) findView(R.id.tv_best_result_unit);
        mTvBestResultCorrectCount = (TextView) findView(R.id.tv_result_correct_count);
        mLlBestResultTimeLayout = (LinearLayout) findView(R.id.ll_best_result_duration);
        mTvBestResultTime = (TextView) findView(R.id.tv_result_duration);
        //question_count_layout
        mLlQuestionCountLayout = (LinearLayout) findView(R.id.ll_question_count);
        mTvQuestionCount = (TextView) findView(R.id.tv_question_count);
        //response_duration_layout
        mLlResponseDurationLayout = (LinearLayout) findView(R.id.ll_response_duration);
        mTvResponseDuration = (TextView) findView(R.id.tv_response_duration);
        //pass_standard
        mTvPassStandardTitle = (TextView) findView(R.id.tv_pass_standard_title);
        mTvPassStandard = (TextView) findView(R.id.tv_pass_standard);
        //field_time_layout
        mLlFieldTimeLayout = (LinearLayout) findView(R.id.ll_field_time);
        mTvFieldTime = (TextView) findView(R.id.tv_field_time);
        mTvTimeRequirement = (TextView) findView(R.id.tv_time_requirement);

        // Pull-to-refresh is tied to the description scroll view and starts disabled, so
        // refreshing is driven from code through setRefreshing and onReadyResume.
        mSrlPrepare.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
        mSrlPrepare.setScrollview((ScrollView) findView(R.id.sv_description));
        mSrlPrepare.setEnabled(false);

        // The bottom bar hosts the right-hand button fragment, which is either the response button
        // or the enrollment fragment.
        mBottomBar = (BottomBar) findView(R.id.bb_bottom_bar);

    }

    private void supportAccessibility() {
        AccessibilityUtils.setBtnContentDescription(mRlRankingLayout, R.string.ele_exp_ped_ranking);
        AccessibilityUtils.setBtnContentDescription(mRlHistoryLayout, R.string.ele_exp_ped_history_score);
        AccessibilityUtils.setBtnContentDescription(mRlInstructionLayout, R.string.ele_exp_ped_instruction);
    }

    protected void initClickEvent() {
        // The response button is not wired here: its fragment calls onBtnClick, and
        // setResponseBtnContent registers this activity as its listener.
        mSimpleHeader.bindBackAction(getActivity());
        mRlRankingLayout.setOnClickListener(this);
        mRlHistoryLayout.setOnClickListener(this);
        mRlInstructionLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Repeated fast clicks on the same view id are ignored. History receives the current exam
        // id and pass model, and the instruction screen receives the stored description.
        if (!FastClickUtil.isFastDoubleClick(v.getId())) {
            int vId = v.getId();
            if (vId == R.id.tv_response) {
                mPresenter.clickResponseBtn();
            } else if (vId == R.id.rl_history) {
                PeriodHistoryListActivity.launch(this,
                        new PeriodHistoryListConfig.Builder().setPeriodExamId(mPeriodExamId)
                                .setPassModel(mPassModel).build());
            } else if (vId == R.id.rl_instruction) {
                ResponseDescribeActivity.launch(this, mInstructionContent);
            }
        }
    }

    @Override
    public void startResponse(String measureId) {
        // Marks the screen for a reload on return and disables the button before handing off, so a
        // second tap cannot start another response. The measureId argument is not used here.
        mIsRefreshByResume = true;
        setResponseBtnEnable(false);
        mPresenter.handleResponseClick();
    }

    @Override
    public void showResponseLoading(boolean isShow) {
        //这里的showResponseLoading与LoadingAndTipView的showLoadingView不同
        mResponseBtnFragment.setIsLoading(isShow);
    }

    /**
     * Does nothing when the detail or its exam is null, which leaves the previous content on
     * screen. Otherwise it stores the detail, replaces the exam id and fills every section.
     */
    @Override
    public void refreshView(PeriodicExamDetail periodicExamDetail) {
        if (periodicExamDetail == null) {
            ExpLog.e(TAG, "periodicExamDetail is null!");
            return;
        }
        PeriodicExam periodicExam = periodicExamDetail.getPeriodicExam();
        if (periodicExam == null) {
            ExpLog.e(TAG, "periodicExam is null!");
            return;
        }

        mPeriodicExamDetail = periodicExamDetail;
        mPeriodExamId = periodicExam.getId();
        // Read before setBestResult, because the best score layout and its pass label depend on
        // the pass model.
        mPassModel = mPresenter.getPassModel();
        Glide.with(this)
                .load(periodicExam.getCoverUrl())
                .placeholder(R.drawable.ele_exp_ped_bg_cover)
                .into(mIvCover);
        mSimpleHeader.setCenterText(periodicExam.getName());
        setHistoryBtnState();
        setRankingBtnState();
        setBestResult(periodicExamDetail.getHighestScoreUserExamSession(), periodicExam.getTotalScore());

        mLlQuestionCountLayout.setVisibility(View.VISIBLE);
        mTvQuestionCount.setText(AppContextUtil.getString(R.string.ele_exp_ped_question_count, periodicExam.getQuestionNumber()));

        // The answer time is divided by 60 with integer division, so 150 shows as 2 and 59 shows
        // as 0. A value of zero or less hides the row.
        long duration = periodicExam.getAnswerTime();
        if (duration <= 0) {
            mLlResponseDurationLayout.setVisibility(View.GONE);
        } else {
            mLlResponseDurationLayout.setVisibility(View.VISIBLE);
            mTvResponseDuration.setText(AppContextUtil.getString(R.string.ele_exp_ped_duration, duration / 60));
        }
        // Model 1 shows the session exam's pass accuracy with a percent sign, so 60 becomes "60%".
        // If the session or its exam is null, the title and text keep what they held before. Model
        // 2 hides both views, and any other model formats the total and pass score.
        if (mPassModel == 1) {
            PeriodicExamSession periodicExamSession = periodicExamDetail.getPeriodicExamSession();
            if (periodicExamSession != null) {
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (exam != null) {
                    int accuracy = exam.getPassAccuracy();
                    mTvPassStandardTitle.setText(R.string.ele_exp_ped_pass_accuary_title);
                    mTvPassStandard.setText(accuracy + "%");
                }
            }
        } else if (mPassModel == 2) {
            mTvPassStandardTitle.setVisibility(View.GONE);
            mTvPassStandard.setVisibility(View.GONE);
        } else {
            mTvPassStandardTitle.setText(R.string.ele_exp_ped_pass_score_title);
            mTvPassStandard.setText(getString(R.string.ele_exp_ped_pass_score,
                    periodicExam.getTotalScore(), periodicExam.getPassScore()));
        }

        // Runs after the pass standard is set; it only shows or hides the field time row and sets
        // the time requirement text.
        showExamTime(periodicExamDetail);
        mInstructionContent = periodicExam.getDescription();
    }

    private void showExamTime(PeriodicExamDetail periodicExamDetail) {
        // First shows the session's start and end clock times joined by " - ", unless the user
        // status is 5 or 6. The period config type may then hide that row again and sets the
        // requirement text.
        PeriodicExamSession periodicExamSession = periodicExamDetail.getPeriodicExamSession();
        if (periodicExamSession != null && isShowFieldTime(periodicExamDetail.getPeriodicExamUserStatus())) {
            String timeZone = TimeUtils.dateToHhmmString(periodicExamSession.getStartTime())
                    + " - " + TimeUtils.dateToHhmmString(periodicExamSession.getEndTime());
            mTvFieldTime.setText(timeZone);

            // This is the only place the field time row is made visible. When the session is null
            // or the status is 5 or 6, the row keeps the state left by an earlier refresh, unless
            // a config type below hides it.
            mLlFieldTimeLayout.setVisibility(View.VISIBLE);
        }
        // getPeriodicExam is non-null here, because refreshView returns early otherwise. timeDay
        // is built for every type but used only by types 1 and 2.
        PeriodConfig periodConfig = periodicExamDetail.getPeriodicExam().getPeriodConfig();
        if (periodConfig != null) {
            String timeDay = getString(R.string.ele_exp_ped_date_to_date,
                    TimeUtils.dateToYMDString(periodicExamDetail.getPeriodicExam().getStartTime()),
                    TimeUtils.dateToYMDString(periodicExamDetail.getPeriodicExam().getEndTime()));
            switch (periodConfig.getType()) {
                // Type 0 hides the field time row and shows the exam's full start and end
                // date-times.
                case 0: {
                    mLlFieldTimeLayout.setVisibility(View.GONE);
                    String timePeriod = getString(R.string.ele_exp_ped_date_to_date,
                            TimeUtils.dateToYMDhhmmString(periodicExamDetail.getPeriodicExam().getStartTime()),
                            TimeUtils.dateToYMDhhmmString(periodicExamDetail.getPeriodicExam().getEndTime()));
                    mTvTimeRequirement.setText(timePeriod);
                    break;
                }
                // Types 1 and 2 are formatted the same way: the date range followed by the period
                // text from PeriodTimeUtils.
                case 1: {
                    mTvTimeRequirement.setText(timeDay + PeriodTimeUtils.getExamTimePeriod(this, periodConfig));
                    break;
                }
                case 2: {
                    mTvTimeRequirement.setText(timeDay + PeriodTimeUtils.getExamTimePeriod(this, periodConfig));
                    break;
                }
                // Type 3 hides the field row when there is no frame list or at most one frame, and
                // shows only the period text. Any other type leaves the requirement text
                // unchanged.
                case 3: {
                    if (periodConfig.getTimeFrames() == null || periodConfig.getTimeFrames().size() <= 1) {
                        mLlFieldTimeLayout.setVisibility(View.GONE);
                    }
                    mTvTimeRequirement.setText(PeriodTimeUtils.getExamTimePeriod(this, periodConfig));
                    break;
                }
            }
        }
    }

    /**
     * Statuses 5 and 6 suppress the field time; every other value shows it.
     */
    private boolean isShowFieldTime(int periodicExamUserStatus) {
        return periodicExamUserStatus != 5
                && periodicExamUserStatus != 6;
    }

    private void setBestResult(UserExamSession highestScoreUserExamSession, int totalScore) {
        boolean isShowBestResult = isHasBestResult(highestScoreUserExamSession);
        if (isShowBestResult) {
            mRlBestResult.setVisibility(View.VISIBLE);
            showBestScore(highestScoreUserExamSession, totalScore);
        } else {
            mRlBestResult.setVisibility(View.GONE);
        }
    }

    /**
     * A best result counts only when a highest-score session exists and its submit time is
     * non-empty.
     */
    private boolean isHasBestResult(UserExamSession highestScoreUserExamSession) {
        return highestScoreUserExamSession != null && !TextUtils.isEmpty(highestScoreUserExamSession.getSubmitTime());
    }

    private void setHistoryBtnState() {
        // The history row is always shown once a detail loads.
        mRlHistoryLayout.setVisibility(View.VISIBLE);
    }

    private void setRankingBtnState() {
        mRlRankingLayout.setVisibility(View.GONE);
    }

    /**
     * For pass models 1 and 2 the ring uses the session's accuracy directly. Otherwise the score
     * is formatted to one decimal and the ring percent is the score over the total times 100,
     * truncated: 45 of 50 gives 90.
     */
    private void showBestScore(UserExamSession highestScoreUserExamSession, int totalScore) {
        boolean isPass = highestScoreUserExamSession.isPassed();
        float score;
        int percent;
        if (mPassModel == 1
                || mPassModel == 2) {
            percent = highestScoreUserExamSession.getAccuracy();
            mTvBestResultValue.setText(String.valueOf(percent));
            mTvBestResultValue.setContentDescription(getString(R.string.ele_exp_ped_best_score) + percent + "%");
            mTvBestResultUnit.setText("%");
            AccessibilityUtils.setNoAccessibility(mTvBestResultUnit);
        } else {
            score = highestScoreUserExamSession.getScore();
            String value = NumberUtil.decimalFormatScore(score, 1);
            mTvBestResultValue.setText(value);
            mTvBestResultValue.setContentDescription(getString(R.string.ele_exp_ped_best_score) + value);
            mTvBestResultValue.setText(NumberUtil.decimalFormatScore(score, 1));
            mTvBestResultUnit.setText(R.string.ele_exp_ped_score_unit);
            // The cap applies only to the ring percent; the value text was already set from the
            // raw score, so 55 of 50 displays 55 with a full ring of 100.
            if (score > totalScore) {
                score = totalScore;
            }
            percent = (int) (score / totalScore * 100);
        }
        // The pass state picks one color resource, shared by the value text, the ring and the
        // status label.
        int color = isPass ? R.color.ele_exp_color20 : R.color.ele_exp_color13;
        mTvBestResultValue.setTextColor(getResources().getColor(color));
        mRpbBestResult.setFgColor(color);
        mRpbBestResult.setPerCent(percent);

        // The cost time row is shown only for a positive cost time, formatted by DateUtils.
        if (highestScoreUserExamSession.getFixCostTime() > 0) {
            mLlBestResultTimeLayout.setVisibility(View.VISIBLE);
            mTvBestResultTime.setText(
                    DateUtils.formatRemainTime(getActivity(), highestScoreUserExamSession.getFixCostTime()));
        } else {
            mLlBestResultTimeLayout.setVisibility(View.GONE);
        }

        setBestResultCorrectCount(highestScoreUserExamSession.getCorrectQuestionNumber(),
                highestScoreUserExamSession.getTotalQuestionNumber());

        // The pass label is set only outside model 2; in model 2 this method leaves its visibility
        // as it was.
        if (mPassModel != 2) {
            mTvBestResultPassStatus.setVisibility(View.VISIBLE);
            mTvBestResultPassStatus.setText(isPass ? R.string.ele_exp_ped_passed : R.string.ele_exp_ped_exam_fail);
            mTvBestResultPassStatus.setBackgroundResource(isPass ? R.color.ele_exp_color20 : R.color.ele_exp_color13);
        }
    }

    /**
     * Colors only the correct count. For "7/10" the span covers index 0 up to 1, the length of
     * "7", so the slash and the total keep the default color.
     */
    private void setBestResultCorrectCount(int correctCount, int totalCount) {
        SpannableString content = new SpannableString(correctCount + "/" + totalCount);
        content.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color20)),
                0,
                String.valueOf(correctCount).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvBestResultCorrectCount.setText(content);
    }

    /**
     * Handles the refresh event. It clears the sticky copy so the event is not delivered again,
     * and defers the reload to the next onReadyResume through the flag.
     */
    @ReceiveEvents(name = "ele.exp.ped.refresh_prepare_fragment")
    private void refreshStatus() {
        ExpLog.d(TAG, "refreshStatus");
        EventBus.clearStickyEvents("ele.exp.ped.refresh_prepare_fragment");
        mIsRefreshByResume = true;
    }

    /**
     * The two-argument form passes a null tip.
     */
    @Override
    public void setResponseBtnContent(String content, boolean enable) {
        setResponseBtnContent(content, null, enable);
    }

    @Override
    public void setResponseBtnEnable(boolean enable) {
        mResponseBtnFragment.setEnabled(enable);
    }

    /**
     * Makes sure the response fragment is in the bottom bar, then sets its text, tip and enabled
     * state. It also reassigns the click listener and clears loading on every call.
     */
    @Override
    public void setResponseBtnContent(String content, String tip, boolean enable) {
        showResponseBtnFragment();
        mResponseBtnFragment.setContent(content);
        mResponseBtnFragment.setTip(tip);
        setResponseBtnEnable(enable);
        mResponseBtnFragment.setOnClickListener(this);
        showResponseLoading(false);
    }

    @Override
    public void setIsRefreshByResume(boolean isRefreshByResume) {
        mIsRefreshByResume = isRefreshByResume;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSrlPrepare.setRefreshing(refreshing);
    }

    /**
     * Turning loading off also stops the pull-to-refresh spinner, so one call ends both
     * indicators.
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            mSrlPrepare.setRefreshing(false);
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    /**
     * Shows the message in a tip view. Tapping it calls start on the presenter again to retry the
     * whole load.
     */
    @Override
    public void showErrorIndicator(String msg) {
        mLoadingAndTipView.showTipView(R.drawable.ele_exp_ped_empty, msg, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.start();
            }
        });
    }

    @Override
    public void showToast(String msg) {
        showMessage(msg);
    }

    /**
     * The contract's view is this activity itself, so it returns this.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Does nothing until the bottom bar is found. A null fragment is passed to the bottom bar as
     * it is. If the fragment has the same class as the current right fragment, it is not added
     * again and the presenter refreshes the existing button. A different class replaces the right
     * button and hides the left one.
     */
    @Override
    public void setEnrollBtn(Fragment fragment) {
        if (mBottomBar != null ) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragment == null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                mBottomBar.addRightBtnView(transaction, fragment);
            } else {
                Fragment rightFragment = mBottomBar.getRightFragment();
                if (rightFragment != null && rightFragment.getClass() == fragment.getClass()) {
                    mPresenter.refreEnrollBtn();
                } else {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    mBottomBar.addRightBtnView(transaction, fragment);
                    mBottomBar.hideLeftBtnView();
                }
            }
        }
    }

    /**
     * Adds the shared response fragment only when the right slot is empty or holds another class,
     * so repeated calls from setResponseBtnContent do not add it again.
     */
    @Override
    public void showResponseBtnFragment() {
        Fragment rightFragment = mBottomBar.getRightFragment();
        if (rightFragment == null || rightFragment.getClass() != ExpResponseBtnFragment.class) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            mBottomBar.addRightBtnView(transaction, mResponseBtnFragment);
        }

    }

    /**
     * Callback from the response fragment; it reaches the presenter the same way as the
     * tv_response branch of onClick.
     */
    @Override
    public void onBtnClick() {
        mPresenter.clickResponseBtn();
    }
}
