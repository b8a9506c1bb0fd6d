/*
 * Shows the preparation screen for an ability test, reading the exam id from a serialized config
 * that is restored into mAbilityPrepareConfig, then building a presenter in afterCreate and
 * drawing whatever exam detail the presenter pushes back through the contract's view methods. The
 * bottom bar holds either an enroll fragment supplied by the presenter or the shared
 * response-button fragment, whose clicks go back to the presenter. Two flags, mIsRefreshByResume
 * and mIsOnPause, decide in onReadyResume whether to fetch the detail again. The presenter is
 * unsubscribed in onStop and resumed in onReadyResume.
 */
package com.nd.ele.android.exp.ability.vp.prepare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.ability.vp.base.AbilityBaseCompatActivity;
import com.nd.ele.android.exp.ability.vp.history.AbilityHistoryListActivity;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.BottomBar;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.fragment.ExpResponseBtnFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.ability.AbilityExam;
import com.nd.ele.android.exp.data.model.ability.AbilityExamDetail;
import com.nd.ele.android.exp.data.model.ability.AbilityExamUser;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.velsavan.android.rt.RichTextView;

/**
 * 能力测试说明
 *
 */
public class AbilityPrepareActivity extends AbilityBaseCompatActivity
        implements AbilityPrepareContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "AbilityPrepareActivity";

    private static final String PREPARE_CONFIG = "prepare_config";

    private LoadingAndTipView mLoadingAndTipView;
    private SwipeRefreshLayoutPlus mSrlPrepare;
    private RichTextView mRtvDescription;

    private LinearLayout mLlResponseDuration;

    /**
     * Created once with the activity and reused, so the content, tip and enabled state set on it
     * carry over each time showResponseBtnFragment adds it back.
     */
    private ExpResponseBtnFragment mStatusBtnFragment = new ExpResponseBtnFragment();

    private AbilityPrepareContract.Presenter mPresenter;

    /**
     * Set when the next resume must fetch the exam detail again: after a response starts, when the
     * presenter asks for it, or when the refresh event arrives.
     */
    private boolean mIsRefreshByResume;
    /**
     * True from onPause until the next onReadyResume, which lets that resume tell whether a
     * refresh was cut off by pausing.
     */
    private boolean mIsOnPause;

    private BottomBar mBottomBar;
    private ExpComSimpleHeader mSimpleHeader;
    private TextView mTvResponseRanking;
    private TextView mTvResponseHistory;
    private TextView mTvTimeRequirement;
    private TextView mTvResponseDuration;

    /**
     * initData reads this directly, so the activity must be started with an intent carrying a
     * config under PREPARE_CONFIG, as launch does.
     */
    @Restore(PREPARE_CONFIG)
    private AbilityPrepareConfig mAbilityPrepareConfig;

    private AbilityExamDetail mExamDetail;

    private String mAbilityExamId;
    private int mPassModel;

    /**
     * 参数 config 的考试id必须有效
     *
     * @param context context
     * @param config  config
     */
    public static void launch(Context context, AbilityPrepareConfig config) {
        // A null config is only logged, and no activity is started.
        if (config == null) {
            ExpLog.e(TAG, "config == null");
            return;
        }
        Intent intent = getIntent(context, config);
        context.startActivity(intent);
    }

    public static void launch(Context context, AbilityPrepareConfig config, int intentFlag) {
        if (config == null) {
            ExpLog.e(TAG, "config == null");
            return;
        }
        Intent intent = getIntent(context, config);
        // setFlags replaces all flags on the intent rather than adding to them.
        intent.setFlags(intentFlag);
        context.startActivity(intent);
    }

    /**
     * Shared by both launch overloads; putSerializable means the config must be Serializable.
     */
    private static Intent getIntent(Context context, AbilityPrepareConfig config) {
        Intent intent = new Intent(context, AbilityPrepareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PREPARE_CONFIG, config);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ability_activity_prepare;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // Order matters: initData sets mAbilityExamId before initPresenter hands it over, and
        // initView finds the views before initClickEvent binds listeners to them.
        initData();
        initView();
        initClickEvent();

        initPresenter();

    }

    private void initPresenter() {

        mPresenter = new AbilityPreparePresenter(getDataLayer(),
                this,
                SchedulerProvider.getInstance(),
                mAbilityExamId);

        // The first load starts here, and its results come back through refreshView and the button
        // setters, which need the views found above.
        mPresenter.start();
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        //需要刷新或暂停前正在刷新时重新获取数据;下拉刷新已禁用,所以手动setRefreshing
        if (mIsRefreshByResume || (mIsOnPause && mSrlPrepare != null && mSrlPrepare.isRefreshing())) {
            mIsRefreshByResume = false;
            mSrlPrepare.setRefreshing(true);
            mPresenter.getExamDetail();
        }

        // Cleared after the check, so a later resume that follows no pause does not repeat a
        // cut-off refresh.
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
            // Drops pending requests while the screen is hidden; onReadyResume reloads if one was
            // cut off.
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServerTimeUtils.onDestroy();
    }

    private void initData() {
        mAbilityExamId = mAbilityPrepareConfig.getAbilityExamId();
    }

    protected void initView() {
        mSimpleHeader = (ExpComSimpleHeader) findView(R.id.sh_header);
        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mSrlPrepare = (SwipeRefreshLayoutPlus) findView(R.id.srl_prepare);
        mTvTimeRequirement = (TextView) findView(R.id.tv_time_requirement);
        mTvResponseRanking = (TextView) findView(R.id.tv_response_ranking);
        mTvResponseHistory = (TextView) findView(R.id.tv_response_history);
        mLlResponseDuration = (LinearLayout) findView(R.id.ll_response_duration);
        mTvResponseDuration = (TextView) findView(R.id.tv_response_duration);
        mRtvDescription = (RichTextView) findView(R.id.tv_description_content);

        mSrlPrepare.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
        mSrlPrepare.setScrollview((ScrollView) findView(R.id.sv_description));
        // Pulling is disabled, so the spinner shows only through setRefreshing calls in code.
        mSrlPrepare.setEnabled(false);

        mBottomBar = (BottomBar) findView(R.id.bb_bottom_bar);
    }

    protected void initClickEvent() {
        mSimpleHeader.bindBackAction(this);
        mStatusBtnFragment.setOnClickListener(new ExpResponseBtnFragment.OnBtnClickListener() {


            @Override
            public void onBtnClick() {
                // Clicks on the shared response button are handed to the presenter.
                mPresenter.clickResponseBtn();
            }
        });

        mTvResponseHistory.setOnClickListener(this);

        mSrlPrepare.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        mPresenter.getExamDetail();
    }

    @Override
    public void onClick(View v) {
        // A second quick tap on the same view is ignored, so the history screen is not opened
        // twice.
        if (FastClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }

        switch (v.getId()) {
            // The history screen gets the presenter's exam id and the pass model cached by
            // refreshView.
            case R.id.tv_response_history:
                //历史
                AbilityHistoryListActivity.launch(this,
                        new AbilityHistoryListActivity.Config.Builder()
                                .setOnlineExamId(mPresenter.getExamId())
                                .setPassModel(mPassModel)
                                .build());
                break;

            default:
                break;
        }
    }

    @Override
    public void startResponse(String measureId) {
        // Flags a refetch for when the user comes back, and disables the button so it cannot be
        // pressed again while handleResponseClick runs.
        mIsRefreshByResume = true;
        setResponseBtnEnable(false);
        mPresenter.handleResponseClick();

    }

    @Override
    public void showResponseLoading(boolean isShow) {
        mStatusBtnFragment.setIsLoading(isShow);
    }

    @Override
    public void setEnrollBtn(Fragment fragment) {
        if (mBottomBar == null) {
            return;
        }

        FragmentManager manager = getSupportFragmentManager();
        // A null fragment is still passed to addRightBtnView, so what happens to the right slot
        // then is up to BottomBar.
        if (fragment == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            mBottomBar.addRightBtnView(transaction, fragment);
            return;
        }
        Fragment rightFragment = mBottomBar.getRightFragment();
        // If the right slot already holds a fragment of the same class, the presenter refreshes
        // that enroll button in place; otherwise the new fragment takes the right slot and the
        // left button is hidden.
        if (rightFragment != null && rightFragment.getClass() == fragment.getClass()) {
            mPresenter.refreEnrollBtn();
        } else {
            FragmentTransaction transaction = manager.beginTransaction();
            mBottomBar.addRightBtnView(transaction, fragment);
            mBottomBar.hideLeftBtnView();
        }
    }

    @Override
    public void showResponseBtnFragment() {
        Fragment fragment = mBottomBar.getRightFragment();
        // Adds the shared button only when the right slot is empty or holds another fragment type,
        // so repeated setResponseBtnContent calls do not add it again.
        if (fragment == null || fragment.getClass() != ExpResponseBtnFragment.class) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            mBottomBar.addRightBtnView(transaction, mStatusBtnFragment);
        }
    }

    @Override
    public void refreshView(AbilityExamDetail examDetail) {

        if (examDetail == null) {
            ExpLog.e(TAG, "periodicExamDetail is null!");
            return;
        }

        mExamDetail = examDetail;

        // Cached so the history click can pass it later.
        mPassModel = mPresenter.getPassModel();

        AbilityExam.Exam exam = examDetail.getExam();
        // When exam is null, mExamDetail and mPassModel are already updated but the visible fields
        // keep their old values.
        if (exam == null) {
            ExpLog.e(TAG, "periodicExam is null!");
            return;
        }

        mSimpleHeader.setCenterText(exam.getName());

        setHistoryBtnState(examDetail);

        // Shown as duration / 60 with integer division, e.g. 5400 gives 90 and 59 gives 0; zero or
        // less hides the row.
        long duration = exam.getAnswerTime();
        if (duration <= 0) {
            mLlResponseDuration.setVisibility(View.GONE);
        } else {
            mLlResponseDuration.setVisibility(View.VISIBLE);
            mTvResponseDuration.setText(AppContextUtil.getString(R.string.ele_exp_ability_duration, duration / 60));
        }

        showExamTime(exam);

        String content = exam.getDescription();
        // An empty description leaves the earlier rich text in place.
        if (!TextUtils.isEmpty(content)) {
            mRtvDescription.setHtmlFromString(content);
        }

        // The ranking entry is hidden on every refresh.
        mTvResponseRanking.setVisibility(View.GONE);
    }

    private void showExamTime(AbilityExam.Exam exam) {
        String timePeriod = getString(R.string.ele_exp_ability_date_to_date,
                TimeUtils.dateToYMDhhmmString(exam.getStartTime()),
                TimeUtils.dateToYMDhhmmString(exam.getEndTime()));

        mTvTimeRequirement.setText(timePeriod);
    }

    private void setHistoryBtnState(AbilityExamDetail examDetail) {
        boolean isShowHistoryBtn;

        AbilityExamUser abilityExamUser = examDetail.getAbilityExamUser();
        // History is shown only once the user record has a non-empty latest submit time.
        if (abilityExamUser == null || TextUtils.isEmpty(abilityExamUser.getLatestSubmitTime())) {
            isShowHistoryBtn = false;
        } else {
            isShowHistoryBtn = true;
        }
        mTvResponseHistory.setVisibility(isShowHistoryBtn ? View.VISIBLE : View.GONE);
    }


    @ReceiveEvents(name = "ele.exp.ped.refresh_prepare_fragment")
    private void refreshStatus() {
        ExpLog.d(TAG, "refreshStatus");
        // The sticky event is cleared so it is not delivered again; the refetch itself happens at
        // the next onReadyResume through the flag.
        EventBus.clearStickyEvents("ele.exp.ped.refresh_prepare_fragment");
        mIsRefreshByResume = true;
    }

    @Override
    public void setResponseBtnContent(String content, boolean enable) {
        // Passes a null tip, which replaces any tip set earlier.
        setResponseBtnContent(content, null, enable);
    }

    @Override
    public void setResponseBtnContent(String content, String tip, boolean enable) {
        // Makes sure the shared button is in the bottom bar before updating it, and ends its
        // loading state so the new content can be used.
        showResponseBtnFragment();
        mStatusBtnFragment.setContent(content);
        mStatusBtnFragment.setTip(tip);
        setResponseBtnEnable(enable);
        showResponseLoading(false);
    }

    @Override
    public void setResponseBtnEnable(boolean enable) {
        mStatusBtnFragment.setEnabled(enable);
    }

    @Override
    public void setIsRefreshByResume(boolean isRefreshByResume) {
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
            // Hiding the loading view also stops the swipe spinner, which onReadyResume may have
            // started.
            mSrlPrepare.setRefreshing(false);
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String msg) {
        mLoadingAndTipView.showTipView(R.drawable.ele_exp_ability_exam_empty, msg, new View.OnClickListener
                () {
            @Override
            public void onClick(View v) {
                // Retry restarts the presenter's full start sequence rather than only
                // getExamDetail.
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

}
