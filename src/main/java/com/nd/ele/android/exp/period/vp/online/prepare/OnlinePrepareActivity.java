/*
 * Runs the preparation page of a periodic exam, in online or offline mode as the launch config
 * says. It shows the best or current result, an answer card, the pass standard, time rules, place
 * and attachment, an optional certificate block, and response or enroll buttons in a bottom bar.
 * The activity is the view of OnlinePrepareContract: afterCreate binds views and then starts
 * OnlinePreparePresenter, which calls back refreshView, showAnswerCard, showAnalyseBtn,
 * setResponseBtnContent and setEnrollBtn. mOnlineExamDetail and mPassModel are stored by
 * refreshView and read by later callbacks and click handlers. Event-bus receivers set flags that
 * onReadyResume and setResult consume, and onStop unsubscribes the presenter, so a reload on
 * resume restarts cut-off loading.
 */
package com.nd.ele.android.exp.period.vp.online.prepare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.model.BottomBarMenuItem;
import com.nd.ele.android.exp.common.utils.AccessibilityUtils;
import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.BottomBar;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.common.widget.RingProgressBar;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.fragment.ExpCtfBtnFragment;
import com.nd.ele.android.exp.core.common.fragment.ExpResponseBtnFragment;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerActivity;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerConfig;
import com.nd.ele.android.exp.core.extra.describe.ResponseDescribeActivity;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;
import com.nd.ele.android.exp.core.utils.BizViewUtil;
import com.nd.ele.android.exp.core.utils.ConfigUtil;
import com.nd.ele.android.exp.data.exception.ExceptionUtils;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.OnlineExam;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodConfig;
import com.nd.ele.android.exp.data.model.period.PeriodicExam;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.data.util.ConsumeUtils;
import com.nd.ele.android.exp.period.common.helper.GoPageHelper;
import com.nd.ele.android.exp.period.common.util.PeriodTimeUtils;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseCompatActivity;
import com.nd.ele.android.exp.period.vp.director.PeriodDramaAnalyseDirector;
import com.nd.ele.android.exp.period.vp.offline.history.OfflineHistoryListActivity;
import com.nd.ele.android.exp.period.vp.offline.history.OfflineHistoryListConfig;
import com.nd.ele.android.exp.period.vp.online.history.OnlineHistoryListActivity;
import com.nd.ele.android.exp.period.vp.online.result.AnswerCardIntermediary;
import com.nd.ele.android.exp.period.vp.online.result.ResultAnswerCardInfo;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

/**
 * <pre>
 * 线上考试准备视图层
 * </pre>
 */
public class OnlinePrepareActivity extends PeriodBaseCompatActivity
        implements OnlinePrepareContract.View, View.OnClickListener, BottomBar.OnMenuItemClickListener, ExpResponseBtnFragment.OnBtnClickListener {

    private static final String PREPARE_CONFIG = "prepare_config";
    private static final String TAG = "OnlinePrepareActivity";
    /**
     * Three-space gap placed between a label and its value in the correct-count, duration and
     * objective/subjective result lines.
     */
    private static final String TITLE_SPACE = "   ";

    /**
     * Filled from the launch extras under PREPARE_CONFIG. initData and isOnline dereference it
     * without a check, so the page relies on launch having received a non-null config.
     */
    @Restore(PREPARE_CONFIG)
    private OnlinePrepareConfig mPrepareConfig;

    private OnlinePrepareContract.Presenter mPresenter;

    /**
     * Starts two consumption timers: "online_prepare" is ended in refreshView and
     * "online_prepare_on_create" in afterCreate. With a null config only an error is logged and no
     * activity is started, but both timers have already been begun.
     */
    public static void launch(Context context, OnlinePrepareConfig config) {
        ConsumeUtils.iStart("online_prepare");
        ConsumeUtils.dStart("online_prepare_on_create");
        if (config == null) {
            ExpLog.e("PeriodPrepareActivity", "config == null");
        } else {
            Intent intent = new Intent(context, OnlinePrepareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(PREPARE_CONFIG, config);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    private ExpComSkinHeader mSimpleHeader;
    private LoadingAndTipView mLoadingAndTipView;
    private SwipeRefreshLayoutPlus mSrlPrepare;
    private ScrollView mSvDescription;

    private RelativeLayout mRlRankingLayout;// 排行榜区域
    private RelativeLayout mRlHistoryLayout;// 历史区域
    private RelativeLayout mRlInstructionLayout;// 说明区域

    private RelativeLayout mRlResult;// 结果区域
    private RingProgressBar mRpbResult;// 结果得分
    private TextView mTvResultTitle;// 结果区域标题
    private TextView mTvResultPassStatus;// 结果区域 通过状态
    private TextView mTvResultValue;// 结果分数
    private TextView mTvResultUnit;// 结果结果单位 %
    private TextView mTvResultCorrectCount;// 结果 正确答案数
    private TextView mTvResultTime;// 结果答题时长
    private TextView mTvAnalyse;// 解析提示

    private LinearLayout mLlAnswerCard;// 答题卡区域
    private RecyclerView mRvAnswerCard;// 答题卡列表

    private LinearLayout mLlQuestionCountLayout;// 题目数量区域
    private TextView mTvQuestionCount;// 题目数量区域
    private LinearLayout mLlResponseDurationLayout;// 答题时长区域
    private TextView mTvResponseDuration;

    private TextView mTvPassStandardTitle;
    private TextView mTvPassStandard;
    private LinearLayout mLlPlaceLayout;
    private TextView mTvPlace;
    private LinearLayout mLlFieldTimeLayout;
    private TextView mTvFieldTime;
    private TextView mTvTimeRequirement;
    private LinearLayout mLlAttachmentLayout;
    private TextView mTvAttachment;
    private LinearLayout mLlCtf;
    private TextView mTvApplyCtfTip;

    private ImageView mIvCover;

    private BottomBar mBottomBar;
    /**
     * Created with the activity, so the presenter can set its content, tip and loading state
     * before showResponseBtnFragment attaches it to the bottom bar's right slot.
     */
    private ExpResponseBtnFragment mStatusBtnFragment = new ExpResponseBtnFragment();

    /**
     * Stays null until the first refreshView that has a periodic exam. onRankClick and onItemClick
     * check for null. The offline history click, showAnswerCard, setOfflineInfo and
     * isShowCertificate rely on refreshView having stored it first.
     */
    private OnlineExamDetail mOnlineExamDetail;
    private String mInstructionContent;

    /**
     * Copied from the presenter at the start of refreshView, before setResult and showScore read
     * it. Modes 1 and 2 show accuracy as a percent, and any other value takes the score path.
     */
    private int mPassModel;// 卷面模式 0:分数 1:百分比  2:只看对错，不看分数
    /**
     * 回到页面时是否重新获取考试详情
     */
    private boolean mIsRefreshByResume;
    /**
     * Set by onPause and cleared by onReadyResume. If a pull-refresh is still spinning when the
     * page pauses, onStop has cut off its request, so this flag lets the next resume fetch again.
     */
    private boolean mIsOnPause;// 页面是否为暂停态的标志位

    private AnswerCardIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;

    private String mOnlineExamId;

    /**
     * Set by the ON_PREPARE_SHOW_CURRENT_RESULT event and cleared by goResponse. While true,
     * setResult shows the submitted current session (waiting for marking or marked) instead of the
     * best-score session.
     */
    private boolean mIsFromScoreResultActivity;// 是否从成绩页面返回

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_activity_online_prepare;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initData();
        initView();
        initClickEvent();
        ConsumeUtils.dEnd("online_prepare_on_create");
        initPresenter();
        supportAccessibility();
    }

    private void initPresenter() {
        // Hands the presenter the gateway, answer and exam services, this view, the scheduler
        // provider and the same config. start() then begins loading the exam detail.
        mPresenter = new OnlinePreparePresenter(getDataLayer().getOnlineExamGatewayService(),
                getDataLayer().getAnswerService(), getDataLayer().getExamService(), this, SchedulerProvider.getInstance(), mPrepareConfig);
        mPresenter.start();
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();
        // Reloads the detail in two cases: something flagged a reload (goResponse, the refresh
        // event, or the presenter via setIsRefreshByResume), or a refresh was spinning when the
        // page paused, since onStop unsubscribed it. For example, the user taps the response
        // button, goResponse sets the flag, and on return the spinner shows and the detail is
        // fetched again.
        if (mIsRefreshByResume || (mIsOnPause && mSrlPrepare != null && mSrlPrepare.isRefreshing())) {
            // The flag is cleared before fetching so that the next resume does not reload again
            // unless the flag is set anew.
            mIsRefreshByResume = false;
            mSrlPrepare.setRefreshing(true);
            mPresenter.getOnlineExamDetail();
        }
        if(mIsOnPause) {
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
        if(mPresenter != null) {
            // Drops the presenter's running subscriptions on every stop. This is why onReadyResume
            // has to restart an interrupted refresh.
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServerTimeUtils.onDestroy();
    }

    private void initData() {
        // The exam id is read once here and later used for history, the certificate event and
        // nothing else in the view.
        mOnlineExamId = mPrepareConfig.getOnlineExamId();
    }

    private void initView() {
        mSimpleHeader = findView(R.id.sh_header);
        mLoadingAndTipView = findView(R.id.view_loading_and_tip);
        mSrlPrepare = findView(R.id.srl_prepare);
        mSvDescription = findView(R.id.sv_description);

        mIvCover = findView(R.id.iv_cover);
        mRlRankingLayout = findView(R.id.rl_ranking);
        mRlHistoryLayout = findView(R.id.rl_history);
        mRlInstructionLayout = findView(R.id.rl_instruction);

        mRlResult = findView(R.id.rl_result);
        mRpbResult = findView(R.id.rpb_result);
        mTvResultTitle = findView(R.id.tv_best_result_title);
        mTvResultPassStatus = findView(R.id.tv_best_result_pass_state);
        mTvResultValue = findView(R.id.tv_best_result_value);
        mTvResultUnit = findView(R.id.tv_best_result_unit);
        mTvResultCorrectCount = findView(R.id.tv_result_correct_count);
        mTvResultTime = findView(R.id.tv_result_duration);
        mTvAnalyse = findView(R.id.tv_analyse);

        mLlAnswerCard = findView(R.id.ll_answer_card);
        mRvAnswerCard = findView(R.id.rv_answer_card);

        mLlQuestionCountLayout = findView(R.id.ll_question_count);
        mTvQuestionCount = findView(R.id.tv_question_count);

        mLlResponseDurationLayout = findView(R.id.ll_response_duration);
        mTvResponseDuration = findView(R.id.tv_response_duration);

        mTvPassStandardTitle = findView(R.id.tv_pass_standard_title);
        mTvPassStandard = findView(R.id.tv_pass_standard);
        mLlPlaceLayout = findView(R.id.ll_place);
        mTvPlace = findView(R.id.tv_place);
        mLlFieldTimeLayout = findView(R.id.ll_field_time);
        mTvFieldTime = findView(R.id.tv_field_time);
        mTvTimeRequirement = findView(R.id.tv_time_requirement);
        mLlAttachmentLayout = findView(R.id.ll_attachment);
        mTvAttachment = findView(R.id.tv_attachment);
        mLlCtf = findView(R.id.ll_certificate);
        mTvApplyCtfTip = findView(R.id.tv_apply_ctf_tip);
        mSrlPrepare.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
        // The refresh layout is given the description scroll view that holds the page content.
        mSrlPrepare.setScrollview((ScrollView) findView(R.id.sv_description));
        // The pull gesture is switched off, so the spinner only appears through setRefreshing
        // calls from onReadyResume or the presenter.
        mSrlPrepare.setEnabled(false);

        mBottomBar = findView(R.id.bb_bottom_bar);
    }

    private void supportAccessibility() {
        AccessibilityUtils.setBtnContentDescription(mRlRankingLayout, R.string.ele_exp_ped_ranking);
        AccessibilityUtils.setBtnContentDescription(mRlHistoryLayout, R.string.ele_exp_ped_history_score);
        AccessibilityUtils.setBtnContentDescription(mRlInstructionLayout, R.string.ele_exp_ped_instruction);
    }

    @Override
    public void showWrongQuestionBtn(boolean isShow) {
        // Adds or removes the wrong-question entry by its menu id. onItemClick matches the same id
        // to open the wrong-question list.
        if (isShow) {
            BottomBarMenuItem wrongQuestionItem = new BottomBarMenuItem(R.drawable.ele_exp_ped_wrong_question, R.string.ele_exp_ped_wrong_question, R.id.ele_exp_menu_item_wrong_question);
            mBottomBar.addMenuItem(wrongQuestionItem);
        } else {
            mBottomBar.removeMenuItem(R.id.ele_exp_menu_item_wrong_question);
        }
    }

    /**
     * 初始化点击事件
     */
    protected void initClickEvent() {
        mSimpleHeader.bindBackAction(getActivity());
        // The response-button listener is attached here only in online mode. setResponseBtnContent
        // attaches it again in either mode, but setResponseBtnEnable keeps the button disabled
        // offline.
        if (isOnline()) {
            mStatusBtnFragment.setOnClickListener(this);
        }
        mRlRankingLayout.setOnClickListener(this);
        mRlHistoryLayout.setOnClickListener(this);
        mRlInstructionLayout.setOnClickListener(this);

        mTvApplyCtfTip.setOnClickListener(this);
        mBottomBar.setOnMenuItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A second tap on the same view id within the fast-click window is ignored, so a double
        // tap cannot launch a page twice.
        if (FastClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        int vId = v.getId();
        // The response button reaches the presenter both through this id and through onBtnClick
        // from the fragment's listener.
        if (vId == R.id.tv_response) {
            mPresenter.clickResponseBtn();

        } else if (vId == R.id.rl_ranking) {
            onRankClick(v);

        } else if (vId == R.id.rl_history) {
            // Online history passes the pass model so the list can format results. Offline history
            // needs the exam name from the loaded detail and stops with a log when the periodic
            // exam is missing.
            if (isOnline()) {
                OnlineHistoryListActivity.launch(this, new OnlineHistoryListActivity.Config.Builder()
                        .setOnlineExamId(mOnlineExamId)
                        .setPassModel(mPassModel)
                        .build());
            } else {
                PeriodicExam periodicExam = mOnlineExamDetail.getPeriodicExam();
                if(periodicExam == null) {
                    ExpLog.e(TAG, "periodicExam is null!");
                    return;
                }
                OfflineHistoryListActivity.launch(this, new OfflineHistoryListConfig.Builder().setOnlineExamId(mOnlineExamId)
                            .setExamName(periodicExam.getName())
                            .build());
            }

        } else if (vId == R.id.rl_instruction) {
            // mInstructionContent is the exam description stored by refreshView, and it is still
            // null before the first successful refresh.
            ResponseDescribeActivity.launch(this, mInstructionContent);

        } else if (vId == R.id.tv_apply_ctf_tip) {
            // Scrolls so the certificate block ends at the bottom of the content. For example,
            // with content 2000px tall and the block 400px, the target y is 1600. ScrollView
            // clamps targets past its scroll range.
            int totalHeight = mSvDescription.getChildAt(0).getMeasuredHeight();
            mSvDescription.smoothScrollTo(0, totalHeight - mLlCtf.getMeasuredHeight());
        }
    }

    private void onRankClick(View v) {
        if(mOnlineExamDetail == null) {
           return;
        }
        // The rank URL is built from the detail's rank configs, the presenter's exam id and the
        // project id. An empty result means nothing opens.
        String url = ConfigUtil.getRankUrl(mOnlineExamDetail.getRankConfigs(), mPresenter.getExamId(), ElearningConfigs.getProjectId());
        if(!TextUtils.isEmpty(url)) {
            ExpGoPageHelper.goPage(this, url);
        }
    }

    /**
     * 是否为正式考试
     */
    private boolean isOnline() {
        return mPrepareConfig.isOnline();
    }

    @Override
    public void goResponse() {
        // Marks the page for a reload when the user comes back from answering. It also drops the
        // from-score flag, so the best result is shown unless the score page sends its event
        // again.
        mIsRefreshByResume = true;
        mIsFromScoreResultActivity = false;
    }

    @Override
    public void showResponseLoading(boolean isShow) {
        mStatusBtnFragment.setIsLoading(isShow);
    }

    @Override
    public void refreshView(OnlineExamDetail onlineExamDetail) {
        // Ends the load timer even when the detail turns out to be null.
        ConsumeUtils.iEnd("online_prepare");
        // A null detail or periodic exam returns before anything is stored, so the screen keeps
        // whatever it last showed.
        if(onlineExamDetail == null) {
            ExpLog.e(TAG, "examDetail is null!");
            return;
        }
        PeriodicExam periodicExam = onlineExamDetail.getPeriodicExam();
        if(periodicExam == null) {
            ExpLog.e(TAG, "periodicExam is null!");
            return;
        }
        mOnlineExamDetail = onlineExamDetail;
        // Must be set before setResult, because showScore branches on it.
        mPassModel = mPresenter.getPassModel();

        // 标题
        mSimpleHeader.setCenterText(periodicExam.getName());
        // 考试准备封面信息
        Glide.with(this).load(periodicExam.getCoverUrl()).placeholder(R.drawable.ele_exp_ped_bg_cover).into(mIvCover);
        // 历史成绩
        setHistoryBtnState();
        // 排行榜
        setRankingBtnState(onlineExamDetail);
        // 成绩
        setResult(onlineExamDetail, periodicExam.getTotalScore());
        // 题目数量
        if (isOnline()) {
            mLlQuestionCountLayout.setVisibility(View.VISIBLE);
            mTvQuestionCount.setText(AppContextUtil.getString(R.string.ele_exp_ped_question_count, periodicExam.getQuestionNumber()));
        } else {
            mLlQuestionCountLayout.setVisibility(View.GONE);
        }
        // 答题时长
        long duration = periodicExam.getAnswerTime();
        if (duration > 0 && isOnline()) {
            mLlResponseDurationLayout.setVisibility(View.VISIBLE);
            // Answer time divided by 60 with integer division, so 150 gives 2 and values under 60
            // are hidden by the check above.
            mTvResponseDuration.setText(AppContextUtil.getString(R.string.ele_exp_ped_duration, duration / 60));
        } else {
            mLlResponseDurationLayout.setVisibility(View.GONE);
        }
        // 百分比
        if (mPassModel == 1) {
            // Accuracy mode fills the pass standard only when the session and its exam exist.
            // Otherwise the two text views keep their layout or previous text.
            PeriodicExamSession periodicExamSession = onlineExamDetail.getPeriodicExamSession();
            if(periodicExamSession != null) {
                PeriodicExamSession.Exam exam =  periodicExamSession.getExam();
                if(exam != null) {
                    int accuracy = exam.getPassAccuracy();
                    mTvPassStandardTitle.setText(R.string.ele_exp_ped_pass_accuary_title);
                    mTvPassStandard.setText(accuracy + "%");
                }
            }
        } else if (mPassModel == 2) {
            // Mode 2 judges only right or wrong, so there is no pass standard to show.
            mTvPassStandardTitle.setVisibility(View.GONE);
            mTvPassStandard.setVisibility(View.GONE);
        } else {
            // 通过分数
            mTvPassStandardTitle.setText(R.string.ele_exp_ped_pass_score_title);
            // Online shows both the total and the pass score. Offline has only a pass score.
            if (isOnline()) {
                mTvPassStandard.setText(getString(R.string.ele_exp_ped_pass_score,
                        periodicExam.getTotalScore(), periodicExam.getPassScore()));
            } else {
                mTvPassStandard.setText(getString(R.string.ele_exp_ped_only_pass_score,
                        periodicExam.getPassScore()));
            }
        }
        // 场次时间
        showExamTime(onlineExamDetail);
        mInstructionContent = periodicExam.getDescription();
        // 考试地点和考试附件
        setOfflineInfo();
        // The certificate area is considered only for online exams. Offline pages never run
        // isShowCertificate.
        if (isOnline()) {
            isShowCertificate();
        }
    }

    @Override
    public void showAnswerCard(List<ResultAnswerCardInfo> resultAnswerCardInfos, boolean canAnalyse) {
        // Needs mOnlineExamDetail from refreshView. Without a user session nothing is shown. Each
        // call builds a fresh 6-column grid, intermediary and adapter from the given items, with
        // the analysis flag and session status passed to the intermediary.
        UserExamSession userExamSession = mOnlineExamDetail.getUserExamSession();
        if(userExamSession != null) {
            // 答题卡
            mLlAnswerCard.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
            mRvAnswerCard.setLayoutManager(layoutManager);
            mIntermediary = new AnswerCardIntermediary(this, userExamSession.getStatus(), canAnalyse
                    , userExamSession.getUserExamSessionId(), mPresenter.getExamName());
            mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
            mIntermediary.addData(resultAnswerCardInfos);
            mRvAnswerCard.setAdapter(mAdapter);
            // With 6 columns, more than 6 items means at least two rows, so the height is fixed at
            // 105dp. For example, 7 items get 105dp, while 6 items keep the layout's own height.
            if (mIntermediary.getItemCount() > 6) {
                //如果有两行，则高度为105dp
                ViewGroup.LayoutParams params = mRvAnswerCard.getLayoutParams();
                params.height = ResourceUtils.dpToPx(this, 105);
                mRvAnswerCard.setLayoutParams(params);
            }
        }
    }

    private void isShowCertificate() {
        // Starts from a hidden state: tip, certificate block and left button are all hidden. They
        // are shown again only if certificates are enabled, and the tip waits for the
        // ON_EXAM_CTF_APPLICABLE event.
        mTvApplyCtfTip.setVisibility(View.GONE);
        mLlCtf.setVisibility(View.GONE);
        mBottomBar.hideLeftBtnView();

        if (BizViewUtil.certEnabled(mOnlineExamDetail.getBizViewConfig())) {

            Fragment leftFragment = mBottomBar.getLeftFragment();
            // The certificate button fragment is added only when the left slot is empty or holds
            // another class, so repeated refreshes do not stack new fragments.
            if(leftFragment == null || leftFragment.getClass() != ExpCtfBtnFragment.class) {
                final ExpCtfBtnFragment expCtfBtnFragment = new ExpCtfBtnFragment();
                // Fires after the button fragment is created, because its button view must exist
                // before it is handed out.
                expCtfBtnFragment.setOnAfterCreateListener(new ExpCtfBtnFragment.OnAfterCreateListener() {
                    @Override
                    public void onAfterCreate() {
                        // Passes the exam id, the fragment manager, the fl_certificate container
                        // id and the certificate button to the "EVENT_FILL_EXAM_WITH_CTF" app
                        // event, so a handler elsewhere can fill the certificate area.
                        MapScriptable<Object, Object> mapScriptable = new MapScriptable<>();
                        mapScriptable.put("object_id", mOnlineExamId);
                        mapScriptable.put("FRAGMENT_MANAGER", getSupportFragmentManager());
                        mapScriptable.put("FRAME_LAYOUT_ID", R.id.fl_certificate);
                        mapScriptable.put("CTF_BTN", expCtfBtnFragment.getBtnCtf());
                        AppFactory.instance().triggerEvent(OnlinePrepareActivity.this, "EVENT_FILL_EXAM_WITH_CTF", mapScriptable);
                    }
                });
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                mBottomBar.addLeftBtnView(transaction, expCtfBtnFragment);
            }

            mLlCtf.setVisibility(View.VISIBLE);
            mBottomBar.showLeftBtnView();

        }

    }

    private void setOfflineInfo() {
        // When the online exam is missing, the place and attachment views are left as they are.
        OnlineExam onlineExam = mOnlineExamDetail.getOnlineExam();
        if(onlineExam != null) {
            if (TextUtils.isEmpty(onlineExam.getExamArea())) {
                mLlPlaceLayout.setVisibility(View.GONE);
            } else {
                mLlPlaceLayout.setVisibility(View.VISIBLE);
                mTvPlace.setText(onlineExam.getExamArea());
            }
            if (!TextUtils.isEmpty(onlineExam.getAttachmentNameStr())) {
                mLlAttachmentLayout.setVisibility(View.VISIBLE);
                mTvAttachment.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 加下划线
                mTvAttachment.setText(onlineExam.getAttachmentNameStr());
                // Tapping the attachment only shows a tip message. No file is opened from this
                // page.
                mTvAttachment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMessage(R.string.ele_exp_ped_attachment_click_tip);
                    }
                });
            } else {
                mLlAttachmentLayout.setVisibility(View.GONE);
            }
        }
    }

    private void showExamTime(OnlineExamDetail onlineExamDetail) {
        // The session's start–end time in HH:mm is shown unless the user status is 5 or 6. After
        // that, the period config's type can hide it again.
        PeriodicExamSession periodicExamSession = onlineExamDetail.getPeriodicExamSession();
        if(periodicExamSession != null) {
            if (isShowFieldTime(onlineExamDetail.getPeriodicExamUserStatus())) {
                String timeZone = TimeUtils.dateToHhmmString(periodicExamSession.getStartTime())
                        + " - "
                        + TimeUtils.dateToHhmmString(periodicExamSession.getEndTime());
                mTvFieldTime.setText(timeZone);
                mLlFieldTimeLayout.setVisibility(View.VISIBLE);
           }
        }
        PeriodConfig periodConfig = onlineExamDetail.getPeriodicExam().getPeriodConfig();
        if (periodConfig != null) {
            String timeDay = getString(R.string.ele_exp_ped_date_to_date,
                    TimeUtils.dateToYMDString(onlineExamDetail.getPeriodicExam().getStartTime()),
                    TimeUtils.dateToYMDString(onlineExamDetail.getPeriodicExam().getEndTime()));
            String timePeriod;
            // Type 0 shows a full date-time range and hides the session time. Types 1 and 2 add
            // the period text to the date range. Type 3 shows only the period text. Other types
            // leave the requirement text unchanged.
            switch (periodConfig.getType()) {
                case 0:// 固定时间
                    mLlFieldTimeLayout.setVisibility(View.GONE);
                    timePeriod = getString(R.string.ele_exp_ped_date_to_date,
                            TimeUtils.dateToYMDhhmmString(onlineExamDetail.getPeriodicExam().getStartTime()),
                            TimeUtils.dateToYMDhhmmString(onlineExamDetail.getPeriodicExam().getEndTime()));
                    mTvTimeRequirement.setText(timePeriod);
                    break;
                case 1:// 按天
                    timePeriod = timeDay + PeriodTimeUtils.getExamTimePeriod(this, periodConfig);
                    mTvTimeRequirement.setText(timePeriod);
                    break;
                case 2:// 按周
                    timePeriod = timeDay + PeriodTimeUtils.getExamTimePeriod(this, periodConfig);
                    mTvTimeRequirement.setText(timePeriod);
                    break;
                case 3:// 指定时间
                    // With no time frames or just one, the session line is hidden. For example,
                    // one frame hides it, and two frames keep the session time visible.
                    if((periodConfig.getTimeFrames() == null) || (periodConfig.getTimeFrames().size() <= 1)) {
                        mLlFieldTimeLayout.setVisibility(View.GONE);
                    }
                    timePeriod = PeriodTimeUtils.getExamTimePeriod(this, periodConfig);
                    mTvTimeRequirement.setText(timePeriod);
                    break;
                default:
                    break;
            }
        }
    }

    // 用户状态为 5 或 6 时不显示场次时间
    private boolean isShowFieldTime(int periodicExamUserStatus) {
        boolean isShow = true;
        if (periodicExamUserStatus == 5 || periodicExamUserStatus == 6) {
            isShow = false;
        }
        return isShow;
    }

    /**
     * 成绩区域：显示当前成绩或最高成绩
     */
    private void setResult(OnlineExamDetail onlineExamDetail, int totalScore) {
        // Chooses one of three cases. The current session is shown after returning from the score
        // page. Otherwise the highest-score session is shown when isShowFieldBestResult allows it.
        // Otherwise the result and answer card are hidden.
        if (isShowCurrentScore(onlineExamDetail)) {
            UserExamSession userExamSession = onlineExamDetail.getUserExamSession();
            if (userExamSession != null) {
                mRlResult.setVisibility(View.VISIBLE);
                mTvResultTitle.setText(R.string.ele_exp_ped_current_score);
                int status = userExamSession.getStatus();
                // Status 2 means marked, so a score is shown. Status 1 shows the
                // waiting-for-marking layout. The strategy request then tells the presenter
                // whether the session is marked.
                if (status == 2) {
                    showScore(userExamSession, totalScore, getString(R.string.ele_exp_ped_current_score));
                } else if (status == 1) {
                    showWaitMark(userExamSession, getString(R.string.ele_exp_ped_current_score));
                }
                mPresenter.getQuestionMarkAndAnalysisStrategy(userExamSession.getUserExamSessionId()
                        ,status == 2);
            }
        } else if (isShowFieldBestResult(onlineExamDetail.getHighestScoreUserExamSession())) {
            UserExamSession userExamSession = onlineExamDetail.getHighestScoreUserExamSession();
            if (userExamSession != null) {
                // The best-score path hides the answer card and asks only for the analysis
                // strategy.
                mLlAnswerCard.setVisibility(View.GONE);
                mRlResult.setVisibility(View.VISIBLE);
                mTvResultTitle.setText(R.string.ele_exp_ped_best_score);
                showScore(userExamSession, totalScore, getString(R.string.ele_exp_ped_best_score));
                mPresenter.getAnalysisStrategy(userExamSession.getUserExamSessionId());
            }
        } else {
            mRlResult.setVisibility(View.GONE);
            mLlAnswerCard.setVisibility(View.GONE);
        }
    }

    /**
     * 从成绩页面返回时需要显示已提交的当前成绩(待批阅 已经批阅)
     */
    private boolean isShowCurrentScore(OnlineExamDetail onlineExamDetail) {
        UserExamSession userExamSession = onlineExamDetail.getUserExamSession();
        // With no user session the status stays 0, so the current score is never chosen.
        int status = 0;
        if(userExamSession != null) {
            status = userExamSession.getStatus();
        }
        return mIsFromScoreResultActivity && (status == 2
                || status == 1);
    }

    /**
     * 是否显示最高成绩区域
     * 线下无分数,有一次提交记录也显示区域
     */
    private boolean isShowFieldBestResult(UserExamSession userHighestScoreExamSession) {
        boolean isShowFieldBestResult = true;
        if (isOnline()) {
            // Online requires a non-empty submit time on the highest session. Offline has no
            // score, so any record is enough.
            isShowFieldBestResult = userHighestScoreExamSession != null && !TextUtils.isEmpty(userHighestScoreExamSession.getSubmitTime());
        } else {// 线下
            isShowFieldBestResult = userHighestScoreExamSession != null;
        }

        return isShowFieldBestResult;
    }

    private void setHistoryBtnState() {
        mRlHistoryLayout.setVisibility(View.VISIBLE);
    }

    private void setRankingBtnState(OnlineExamDetail onlineExamDetail) {
        // 排行榜是否显示
        boolean rankingOpened = ConfigUtil.isModuleSettingTypeStatusOpen(onlineExamDetail.getModuleSettings(), 8);
        if (rankingOpened) {
            mRlRankingLayout.setVisibility(View.VISIBLE);
        } else {
            mRlRankingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示分数
     */
    private void showScore(UserExamSession userExamSession, int totalScore, String accessibilityDescription) {
        // Pass and fail pick both the status tag color and the ring and value color.
        boolean passed = userExamSession.isPassed();
        int resultColor;
        if (passed) {
            resultColor = R.color.ele_exp_color20;
        } else {
            resultColor = R.color.ele_exp_color13;
        }
        // In mode 2 the pass tag's visibility is not touched here, so it keeps its layout or
        // earlier state.
        if (mPassModel != 2) {
            // 通过状态
            mTvResultPassStatus.setVisibility(View.VISIBLE);
            mTvResultPassStatus.setText(passed ? R.string.ele_exp_ped_passed : R.string.ele_exp_ped_exam_fail);
            mTvResultPassStatus.setBackgroundResource(resultColor);
        }
        // 结果换算成百分比显示
        int percent;
        // Accuracy modes show the session accuracy directly as a percent.
        if (mPassModel == 1 || mPassModel == 2) {
            percent = userExamSession.getAccuracy();
            mTvResultValue.setText(String.valueOf(percent));
            mTvResultValue.setContentDescription(accessibilityDescription + percent + "%");
            mTvResultUnit.setText("%");
            AccessibilityUtils.setNoAccessibility(mTvResultUnit);
        } else {
            float score = userExamSession.getScore();
            String value = NumberUtil.decimalFormatScore(score, 1);
            mTvResultValue.setText(value);
            mTvResultValue.setContentDescription(accessibilityDescription + value);
            mTvResultUnit.setText(R.string.ele_exp_ped_score_unit);
            // The displayed value uses the raw score, but the ring is clamped to the total. For
            // example, score 120 and total 100 shows 120 with a full ring, and 85.5 of 100 gives
            // 85. With totalScore 0 the float division yields NaN or infinity, which the int cast
            // turns into 0 or Integer.MAX_VALUE.
            if (score > totalScore) {
                score = totalScore;
            }
            percent = (int) ((score / totalScore) * 100);
        }

        mTvResultValue.setTextColor(getResources().getColor(resultColor));
        mRpbResult.setFgColor(resultColor);
        mRpbResult.setPerCent(percent);
        // 正确 正确答题数
        setResultCorrectCount(userExamSession.getCorrectQuestionNumber(), userExamSession.getTotalQuestionNumber());
        // 答题时间
        long duration = userExamSession.getFixCostTime();
        // A non-positive fixed cost time hides the duration line.
        if (duration > 0) {
            mTvResultTime.setVisibility(View.VISIBLE);
            String resultTime = getString(R.string.ele_exp_ped_duration_title) + TITLE_SPACE
                    + DateUtils.formatRemainTime(getActivity(), duration);
            mTvResultTime.setText(resultTime);
        } else {
            mTvResultTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAnalyseBtn(String sessionId) {
        // Makes the whole result area clickable. It opens the analysis container for the given
        // session, with the period analyse director, a feedback float button and the presenter's
        // exam name.
        mTvAnalyse.setVisibility(View.VISIBLE);
        mRlResult.setEnabled(true);
        mRlResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StandardAnalyseContainerActivity.launch(OnlinePrepareActivity.this, new StandardAnalyseContainerConfig.Builder()
                        .setSessionId(sessionId)
                        .setDramaDirectorClass(PeriodDramaAnalyseDirector.class)
                        .setFloatBtnConfig(new ExpFloatBtnConfig.Builder().setShowFeedback(true).build())
                        .setExamName(mPresenter.getExamName())
                        .build());
            }
        });
    }

    @Override
    public void dismissAnalyseBtn() {
        mTvAnalyse.setVisibility(View.GONE);
        // Only the area's enabled state is turned off. The earlier click listener stays attached,
        // but a disabled view does not fire it.
        mRlResult.setEnabled(false);
    }

    /**
     * 显示待批阅状态的成绩
     */
    private void showWaitMark(UserExamSession userExamSession, String accessibilityDescription) {
        // The pending layout reuses the correct-count line for the objective score and the
        // duration line for the subjective score. A null part score shows the waiting-for-marking
        // text. The ring is set to 0 and the value to "?".
        mTvResultPassStatus.setVisibility(View.GONE);
        mTvResultUnit.setVisibility(View.GONE);
        mRpbResult.setPerCent(0);
        String objectScore = getString(R.string.ele_exp_ped_object) + TITLE_SPACE;
        if (userExamSession.getObjectiveScore() == null) {
            objectScore += getString(R.string.ele_exp_ped_status_wait_for_mark);
        } else {
            objectScore += NumberUtil.decimalFormatScore(userExamSession.getObjectiveScore(), 1)
                    + getString(R.string.ele_exp_ped_score_unit);
        }
        mTvResultCorrectCount.setText(objectScore);

        String subjectScore = getString(R.string.ele_exp_ped_subject) + TITLE_SPACE;
        if (userExamSession.getSubjectiveScore() == null) {
            subjectScore += getString(R.string.ele_exp_ped_status_wait_for_mark);
        } else {
            subjectScore += NumberUtil.decimalFormatScore(userExamSession.getSubjectiveScore(), 1)
                    + getString(R.string.ele_exp_ped_score_unit);
        }
        mTvResultTime.setText(subjectScore);
        mTvResultValue.setTextColor(getResources().getColor(R.color.ele_exp_color5));
        mTvResultValue.setText("?");
        mTvResultValue.setContentDescription(accessibilityDescription + getString(R.string.ele_exp_ped_status_wait_for_mark));
    }

    private void setResultCorrectCount(int correctCount, int totalCount) {
        // Colors only the digits of the correct count. For example, a title of length L and value
        // "7/10" gives a span over [L, L+1), so "/10" keeps the default color.
        String correctCountTitle = getString(R.string.ele_exp_ped_correct_count) + TITLE_SPACE;
        int length = correctCountTitle.length();
        String value = correctCountTitle + correctCount + "/" + totalCount;
        SpannableString spannableString = new SpannableString(value);
        ForegroundColorSpan span = new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color20));
        spannableString.setSpan(span, length, length + String.valueOf(correctCount).length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvResultCorrectCount.setText(spannableString);
    }

    @ReceiveEvents(name = "ele.exp.ped.ON_PREPARE_SHOW_CURRENT_RESULT")
    private void fromScoreResultActivity() {
        // The sticky event is cleared so it is not delivered again. The flag takes effect in
        // setResult on the next refreshView.
        EventBus.clearStickyEvents("ele.exp.ped.ON_PREPARE_SHOW_CURRENT_RESULT");
        mIsFromScoreResultActivity = true;
    }

    @ReceiveEvents(name = "ele.exp.ped.refresh_prepare_fragment")
    private void refreshStatus() {
        ExpLog.d(TAG, "refreshStatus");
        // Only sets the reload flag. The fetch itself happens in onReadyResume.
        EventBus.clearStickyEvents("ele.exp.ped.refresh_prepare_fragment");
        mIsRefreshByResume = true;
    }

    @ReceiveEvents(name = "ele.exp.ped.ON_EXAM_CTF_APPLICABLE")
    private void showCtfTip() {
        // The tip is shown when this event arrives and is hidden again on every isShowCertificate
        // run.
        mTvApplyCtfTip.setVisibility(View.VISIBLE);
    }

    @ReceiveEvents(name = "ele.exp.ped.ON_EXAM_SCROLL_TO_TOP")
    private void scrollToTop() {
        mSvDescription.smoothScrollTo(0, 0);
    }

    @Override
    public void setResponseBtnContent(String content, boolean enabled) {
        // A null tip is passed to the three-argument version.
        setResponseBtnContent(content, null, enabled);
    }

    @Override
    public void setResponseBtnContent(String btnText, String tipText, boolean enabled) {
        // The fragment is attached first so the content, tip and enabled state land on a fragment
        // in the bar. Each call also turns off the loading state.
        showResponseBtnFragment();
        mStatusBtnFragment.setContent(btnText);
        mStatusBtnFragment.setTip(tipText);
        setResponseBtnEnable(enabled);
        mStatusBtnFragment.setOnClickListener(this);
        showResponseLoading(false);
    }

    @Override
    public void setResponseBtnEnable(boolean enabled) {
        // Offline pages always get a disabled response button. Online passes the value through.
        if (isOnline()) {
            enabled = enabled;
        } else {
            enabled = false;
        }
        mStatusBtnFragment.setEnabled(enabled);
    }

    @Override
    public void showResponseBtnFragment() {
        Fragment rightFragment = mBottomBar.getRightFragment();
        // Re-adds the response fragment only when the right slot is empty or holds another class,
        // such as an enroll button.
        if(rightFragment == null || rightFragment.getClass() != ExpResponseBtnFragment.class) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            mBottomBar.addRightBtnView(transaction, mStatusBtnFragment);
        }

    }

    @Override
    public void setIsRefreshByResume(boolean isRefreshByResume) {
        // Lets the presenter request a reload on the next onReadyResume.
        mIsRefreshByResume = isRefreshByResume;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSrlPrepare.setRefreshing(refreshing);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            // Hiding the loader also stops the pull-refresh spinner started in onReadyResume.
            mSrlPrepare.setRefreshing(false);
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(Throwable throwable) {
        // A null throwable gives a null message. The retry action runs the presenter's start()
        // again.
        String descMsg = throwable == null ? null : throwable.getMessage();
        mLoadingAndTipView.showError(ExceptionUtils.transformExceptionType(throwable), descMsg, new View
                .OnClickListener() {

            @Override
            public void onClick(View view) {
                mPresenter.start();
            }
        });
    }

    @Override
    public void showToast(String msg) {
        showMessage(msg);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * 设置报名中和取消报名按钮
     */
    @Override
    public void setEnrollBtn(Fragment fragment) {
       // Nothing happens before the bottom bar is bound. A null fragment is passed to
       // addRightBtnView as is. A fragment of a different class replaces the right slot and hides
       // the left button. A fragment of the same class is not replaced, and the presenter
       // refreshes the existing one instead.
       if(mBottomBar != null) {
           FragmentManager fragmentManager = getSupportFragmentManager();
           if(fragment == null) {
               FragmentTransaction transaction = fragmentManager.beginTransaction();
               mBottomBar.addRightBtnView(transaction, fragment);
           } else {
               Fragment rightFragment = mBottomBar.getRightFragment();
               if(rightFragment == null || rightFragment.getClass() != fragment.getClass()) {
                   FragmentTransaction transaction = fragmentManager.beginTransaction();
                   mBottomBar.addRightBtnView(transaction, fragment);
                   mBottomBar.hideLeftBtnView();
               } else {
                   mPresenter.refreEnrollBtn();
               }
           }
       }
    }

    @Override
    public void onItemClick(int id) {
        // Ignored before the detail is loaded or when it has no online exam. Otherwise the
        // wrong-question list opens for that exam's name and id.
        if (R.id.ele_exp_menu_item_wrong_question == id && mOnlineExamDetail != null) {
            OnlineExam onlineExam = mOnlineExamDetail.getOnlineExam();
            if(onlineExam != null) {
                GoPageHelper.toWqOnlineExamList(this, onlineExam.getName(), onlineExam.getId());
            }
        }
    }

    @Override
    public void onBtnClick() {
        // Callback from the response button fragment. It goes to the same presenter method as the
        // tv_response click.
        mPresenter.clickResponseBtn();
    }
}
