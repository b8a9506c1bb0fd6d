/*
 * Shows the preparation screen for one questionnaire and lets the user start a response, read its
 * history or read its instructions. The questionnaire id arrives as an intent extra and is
 * restored into a field, and the presenter built in afterCreate uses it to load the detail. The
 * presenter calls back into this view to draw the header, cover, close rule and the response
 * button in the bottom bar. Two flags drive reloads: mIsRefreshByResume, set before a response
 * starts, and mIsOnPause, set in onPause; onReadyResume reads both. The presenter is unsubscribed
 * on every onStop.
 */
package com.nd.ele.android.exp.questionnaire.vp.prepare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.utils.AccessibilityUtils;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.BottomBar;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.fragment.ExpResponseBtnFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.extra.describe.ResponseDescribeActivity;
import com.nd.ele.android.exp.data.model.NewModuleSetting;
import com.nd.ele.android.exp.data.model.ShareLink;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireDetailVo;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireVo;
import com.nd.ele.android.exp.data.util.ExamPlayerDependencyUtil;
import com.nd.ele.android.exp.questionnaire.vp.base.QuestionnaireBaseActivity;
import com.nd.ele.android.exp.questionnaire.vp.history.QuestionnaireHistoryActivity;
import com.nd.ele.android.exp.questionnaire.vp.history.QuestionnaireHistoryConfig;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

public class QuestionnairePrepareActivity extends QuestionnaireBaseActivity implements QuestionnairePrepareContract.View, View.OnClickListener {

    private static final String TAG = QuestionnairePrepareActivity.class.getSimpleName();
    private static final String QUESTIONNAIRE_ID = "questionnaire_id";

    @Restore(QUESTIONNAIRE_ID)
    private String mQuestionnaireId;
    private LoadingAndTipView mLoadingAndTipView;
    private ExpComSkinHeader mSimpleHeader;
    private SwipeRefreshLayoutPlus mSrlPrepare;
    /**
     * A single instance lives as long as the activity; showResponseBtnFragment attaches this same
     * object to the bottom bar, and every setter below updates it.
     */
    private ExpResponseBtnFragment mResponseBtnFragment = new ExpResponseBtnFragment();
    private TextView mTvInstruction;
    private TextView mTvHistory;
    private RelativeLayout mRlHistoryLayout;
    private RelativeLayout mRlInstructionLayout;
    private ImageView mIvCover;
    private ScrollView mSvDescription;
    private QuestionnairePreparePresenter mPresenter;
    private BottomBar mBottomBar;
    private TextView mTvCloseRuleTitle;
    private TextView mTvCloseRuleValue;
    private String mInstructionContent;
    private String mQuestionnaireName;
    /**
     * Null until refreshView receives a detail with a non-null questionnaire; the history and
     * instruction rows check it before doing anything.
     */
    private QuestionnaireDetailVo mQuestionnaireDetail;
    //若 onResume 时 isRefreshByResume ==true 则 refresh 界面
    private boolean mIsRefreshByResume;
    //若 onResume 时 isOnPause ==true 且 SwipeRefreshLayoutPlus isRefreshing, 则 refresh 界面
    private boolean mIsOnPause;

    /**
     * Entry point for other screens; the id put here is what the presenter later loads.
     */
    public static void launch(Context context, String questionnaireId) {
        Intent intent = new Intent(context, QuestionnairePrepareActivity.class);
        intent.putExtra(QUESTIONNAIRE_ID, questionnaireId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_questionnaire_activity_prepare;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views must be bound before listeners are attached, and both before the presenter starts,
        // because start can call back into view methods at once.
        super.afterCreate(savedInstanceState);
        initView();
        initClickEvent();
        initPresenter();
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();
        // Reloads after a response was started (startResponse sets the flag), or when the screen
        // was paused while a refresh spinner was still showing, since onStop may have cancelled
        // that request through unSubscribe.
        if (mIsRefreshByResume || (mIsOnPause && mSrlPrepare != null && mSrlPrepare.isRefreshing())) {
            // Cleared first so only one reload follows each response.
            mIsRefreshByResume = false;
            mSrlPrepare.setRefreshing(true);
            mPresenter.getQuestionnaireDetail();
        }
        // Reset after the check; if left set, every later resume with a visible spinner would
        // reload again.
        if (mIsOnPause) {
            mIsOnPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the presenter's pending work whenever the screen is no longer visible;
        // onReadyResume's flags decide whether to fetch again.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void initView() {
        mSimpleHeader = (ExpComSkinHeader) findView(R.id.sh_header);
        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mSvDescription = (ScrollView) findView(R.id.sv_description);
        mIvCover = (ImageView) findView(R.id.iv_cover);
        mRlHistoryLayout = (RelativeLayout) findView(R.id.rl_history);
        mRlInstructionLayout = (RelativeLayout) findView(R.id.rl_instruction);
        mTvHistory = (TextView) findView(R.id.tv_history);
        mTvInstruction = (TextView) findView(R.id.tv_instruction);
        mTvCloseRuleTitle = (TextView) findView(R.id.tv_close_rule_title);
        mTvCloseRuleValue = (TextView) findView(R.id.tv_close_rule_value);
        mSrlPrepare = (SwipeRefreshLayoutPlus) findView(R.id.srl_prepare);
        mSrlPrepare.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
        mSrlPrepare.setScrollview((ScrollView) findView(R.id.sv_description));
        // Pull-to-refresh by gesture is off; the spinner only moves through setRefreshing and
        // setLoadingIndicator calls.
        mSrlPrepare.setEnabled(false);
        mBottomBar = (BottomBar) findView(R.id.bb_bottom_bar);
        supportAccessibility();
    }

    private void initClickEvent() {
        //返回按钮
        mSimpleHeader.bindBackAction(getActivity());
        mResponseBtnFragment.setOnClickListener(new ExpResponseBtnFragment.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                // The presenter decides what a tap means for the current state and may call back
                // into startResponse.
                mPresenter.clickResponseBtn();
            }
        });
        mRlHistoryLayout.setOnClickListener(this);
        mRlInstructionLayout.setOnClickListener(this);
    }

    private void supportAccessibility() {
        AccessibilityUtils.setBtnContentDescription(mRlHistoryLayout, R.string.ele_exp_questionnaire_history);
        AccessibilityUtils.setBtnContentDescription(mRlInstructionLayout, R.string.ele_exp_questionnaire_instruction);
    }

    private void initPresenter() {
        // mQuestionnaireId is already restored here, so the presenter is built with the right id
        // before start begins the first load.
        mPresenter = new QuestionnairePreparePresenter(getDataLayer(),
                this, mQuestionnaireId, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Turning it off also stops the pull-refresh spinner, so a single call ends either an
        // initial load or a resume reload.
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            mSrlPrepare.setRefreshing(false);
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String msg) {
        mLoadingAndTipView.showTipView(R.drawable.ele_exp_questionnaire_empty, msg,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry runs the full start sequence again rather than only refetching the
                        // detail.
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

    @Override
    public void refreshView(@NonNull QuestionnaireDetailVo questionnaireDetail){
        QuestionnaireVo questionnaireData = questionnaireDetail.getQuestionnaire();
        // With no questionnaire the method returns before storing anything, so earlier state,
        // mQuestionnaireDetail and the response button stay as they were.
        if (questionnaireData == null) {
            ExpLog.e(TAG, "questionnaire is null");
            return;
        }
        mQuestionnaireDetail = questionnaireDetail;
        mQuestionnaireName = questionnaireData.getName();
        mSimpleHeader.setCenterText(mQuestionnaireName == null ? "" : mQuestionnaireName);

        // The placeholder stays in the cover view until Glide has an image to show.
        Glide.with(this)
                .load(questionnaireData.getCoverUrl())
                .placeholder(R.drawable.ele_exp_questionnaire_bg_cover)
                .into(mIvCover);
        //是否显示右上角分享按钮
        handleShareSetting(questionnaireDetail.getModuleSettings());
        //设置截止规则 title、value
        switch (questionnaireData.getCloseType()) {
            case 0:
                mTvCloseRuleTitle.setText(R.string.ele_exp_questionnaire_end_time);
                mTvCloseRuleValue.setText(R.string.ele_exp_questionnaire_no_end_time);
                break;
            case 1:
                mTvCloseRuleTitle.setText(R.string.ele_exp_questionnaire_end_time);
                mTvCloseRuleValue.setText(TimeUtils.dateToYMDhhmmString(questionnaireData.getCloseRule().getCloseTime()));
                break;
            case 2:
                mTvCloseRuleTitle.setText(R.string.ele_exp_questionnaire_given_number);
                mTvCloseRuleValue.setText(String.valueOf(questionnaireData.getCloseRule().getClosePaperNumber()));
                break;
            default:
                mTvCloseRuleTitle.setText(R.string.ele_exp_questionnaire_end_time);
                mTvCloseRuleValue.setText(R.string.ele_exp_questionnaire_no_end_time);
                break;
        }
        // Passed after the header is drawn so the presenter can set the response button from this
        // same detail.
        mPresenter.setResponseStatue(questionnaireDetail);
        // Cached for the instruction row, which opens it in ResponseDescribeActivity.
        mInstructionContent = questionnaireDetail.getQuestionnaire().getDescription();
    }

    /**
     * Both conditions are needed: the questionnaire's module setting must be open and the share
     * component must be present in the app.
     */
    private void handleShareSetting(List<NewModuleSetting> moduleSettings) {
        // 64: share module setting type
        if (isTypeStatusOpen(moduleSettings, 64) && ExamPlayerDependencyUtil.hasEleShareDependency()) {
            showShareBtn();
        }
    }

    /**
     * Returns the status of the first entry with the wanted type and ignores later duplicates; a
     * null list or no match gives false, e.g. types [16, 64 closed, 64 open] give false.
     */
    private boolean isTypeStatusOpen(List<NewModuleSetting> list, int needType) {
        if (list != null) {
            for (NewModuleSetting item : list) {
                if (item.getType() == needType) {
                    return item.isStatusOpen();
                }
            }
        }
        return false;
    }

    public void showShareBtn() {
        // Binds the share icon to the header's right slot; each tap builds a fresh payload from
        // the current name and detail.
        mSimpleHeader.bindRightView(R.drawable.ele_exp_com_selector_header_share2,
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickShareBtn(QuestionnairePrepareActivity.this);
                    }
                });
        // The icon has no text, so a content description is set for screen readers.
        mSimpleHeader.getRightView().setContentDescription(getString(R.string.ele_exp_com_share));
    }

    /**
     * Sends the share request as an app-wide event carrying a title, an empty image URL and, when
     * a share link exists, its web and component links.
     */
    public void clickShareBtn(Context context) {
        MapScriptable shareData = new MapScriptable();
        //转发标题
        shareData.put("shareTitle", context.getString(R.string.ele_exp_questionnaire_share_info, mQuestionnaireName));
        //目前为空
        shareData.put("shareImgURL", "");
        // Reached only after refreshView stored mQuestionnaireDetail, since the share button is
        // bound from there.
        ShareLink shareLink = mQuestionnaireDetail.getShareLink();
        if (shareLink != null) {
            shareData.put("shareJumpWebURL", shareLink.getWebLink());
            shareData.put("shareJumpCmpURL", shareLink.getCmpLink());
        }
        AppFactory.instance().triggerEvent(context, "event_ele_social_share_on_menu", shareData);
    }

    @Override
    public void setResponseBtnEnable(boolean enable) {
        mResponseBtnFragment.setEnabled(enable);
    }

    @Override
    public void setResponseBtnContent(String content, boolean enable) {
        // Same as the three-argument form with no tip.
        setResponseBtnContent(content, null, enable);
    }

    @Override
    public void setResponseBtnContent(String content, String tip, boolean enable) {
        // The fragment is attached before its content is set, and the loading state is cleared
        // afterwards so a finished status never shows a spinner.
        showResponseBtnFragment();
        mResponseBtnFragment.setContent(content);
        mResponseBtnFragment.setTip(tip);
        mResponseBtnFragment.setEnabled(enable);
        showResponseLoading(false);
    }

    @Override
    public void showResponseBtnFragment() {
        Fragment fragment = mBottomBar.getRightFragment();
        // Adds the fragment only when the right slot is empty or holds a different class, so
        // repeated refreshes do not add the same fragment twice; the exact-class check means a
        // subclass in the slot would also be replaced.
        if (fragment == null || fragment.getClass() != ExpResponseBtnFragment.class) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            mBottomBar.addRightBtnView(ft, mResponseBtnFragment);
        }
    }

    @Override
    public void setIsRefreshByResume(boolean isRefreshByResume) {
        this.mIsRefreshByResume = isRefreshByResume;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSrlPrepare.setRefreshing(refreshing);
    }

    @Override
    public void startResponse(String modeCode) {
        // Setting the flag makes the return from the response screen reload the detail; the button
        // is disabled so a second tap cannot start another response meanwhile.
        mIsRefreshByResume = true;
        setResponseBtnEnable(false);
        mPresenter.handleResponseClick();
    }

    @Override
    public void showResponseLoading(boolean isShow) {
        mResponseBtnFragment.setIsLoading(isShow);
    }

    @Override
    public void onClick(View v) {
        // Taps on the same view id in quick succession are dropped, so one tap opens one screen.
        if (FastClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        if (v.getId() == R.id.rl_history) {
            // Rows do nothing until a detail with a questionnaire has loaded, so the exam id is
            // available.
            if (mQuestionnaireDetail != null && mQuestionnaireDetail.getQuestionnaire() != null) {
                QuestionnaireVo data = mQuestionnaireDetail.getQuestionnaire();
                QuestionnaireHistoryConfig config = new QuestionnaireHistoryConfig.Builder()
                        .setExamId(data.getExamId())
                        .setQuestionnaireId(mQuestionnaireId)
                        .setQuestionnaireName(mQuestionnaireName)
                        .build();
                QuestionnaireHistoryActivity.launch(this, config);
            }
        } else if (v.getId() == R.id.rl_instruction) {
            if (mQuestionnaireDetail != null && mQuestionnaireDetail.getQuestionnaire() != null) {
                // Opens the description cached by refreshView under the instruction title.
                ResponseDescribeActivity.launch(this, mInstructionContent, getString(R.string.ele_exp_questionnaire_instruction));
            }
        }
    }

}
