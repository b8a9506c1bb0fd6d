/*
 * Shows the result of an online periodic exam: a skinned header, a summary header view, a
 * six-column answer-card grid and a bottom bar holding a response button. The config travels in
 * the launch Intent under RESULT_CONFIG, is read back into mResultConfig through @Restore and is
 * handed to the presenter built in afterCreate. The presenter drives the screen through the
 * contract callbacks; refreshView must come before showAnswerCard, since the latter reads the
 * result that refreshView stores. Subscriptions are dropped in onStop, and loading restarts on
 * resume only while the loading view is still showing.
 */
package com.nd.ele.android.exp.period.vp.online.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.widget.BottomBar;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.fragment.ExpResponseBtnFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.exception.ExceptionUtils;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMark;
import com.nd.ele.android.exp.data.util.ConsumeUtils;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseCompatActivity;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

public class OnlineResultActivity extends PeriodBaseCompatActivity implements
        OnlineResultContract.View {

    private static final String RESULT_CONFIG = "result_config";
    private LoadingAndTipView mViewLoadingAndTip;
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private OnlineResultContract.Presenter mPresenter;
    private RecyclerView mRvAnswerCard;
    private AnswerCardIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    @Restore(RESULT_CONFIG)
    private OnlineResultConfig mResultConfig;
    private PeriodicResultAndQuestionMark mResultAndQuestionMark;
    private OnlineResultHeaderView mHeaderView;
    private ExpComSkinHeader mShHeader;

    /**
     * Created in the constructor so the field is non-null before initView attaches its click
     * listener and before any view callback touches it.
     */
    private ExpResponseBtnFragment mResponseBtnFragment;
    /**
     * Set in onPause and cleared in onReadyResume, so it tells a resume after a pause apart from
     * the first resume after creation.
     */
    private boolean mIsOnPause;

    public OnlineResultActivity() {
        super();
        mResponseBtnFragment = new ExpResponseBtnFragment();
    }

    /**
     * Starts a timer under "online_result" that refreshView ends; with a null config the call only
     * logs an error and starts nothing.
     */
    public static void launch(Context context, OnlineResultConfig config) {
        ConsumeUtils.iStart("online_result");
        if (config == null) {
            ExpLog.e("PeriodResultActivity", "config == null");
        } else {
            Intent intent = new Intent(context, OnlineResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(RESULT_CONFIG, config);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    private BottomBar mBottomBar;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_activity_online_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView runs first so every view field the presenter's callbacks use is assigned by the
        // time start is called.
        super.afterCreate(savedInstanceState);
        initView();
        initPresenter();
    }

    private void initView() {
        mShHeader = findView(R.id.sh_header);
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
        mSwipeRefreshLayout = findView(R.id.srl_answer_card);
        mRvAnswerCard = findView(R.id.rv_answer_card);
        // The grid uses the adapter's column constant, so a row holds exactly as many cells as the
        // threshold checked in showAnswerCard.
        GridLayoutManager layoutManager = new GridLayoutManager(this, AnswerCardIntermediary
                .ANSWER_CARD_COLUMN);
        mRvAnswerCard.setLayoutManager(layoutManager);
        mIntermediary = new AnswerCardIntermediary(this);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mRvAnswerCard.setAdapter(mAdapter);
        mShHeader.bindBackAction(this);
        mResponseBtnFragment.setOnClickListener(new ExpResponseBtnFragment.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                mPresenter.clickResponse();
            }
        });
        mBottomBar = findView(R.id.bb_bottom_bar);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.ele_exp_color14,
                R.color.ele_exp_color17);
        // The swipe gesture is off; the refreshing state changes only through setRefreshing and
        // setLoadingIndicator.
        mSwipeRefreshLayout.setEnabled(false);
    }

    protected void initPresenter() {
        mPresenter = new OnlineResultPresenter(getDataLayer(), this, SchedulerProvider.getInstance
                (), mResultConfig);
        mPresenter.start();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Restarts only after a pause and while the loading or tip view is visible, such as a
        // pending load or an error tip; a screen already showing results is not reloaded.
        if (mIsOnPause && mViewLoadingAndTip != null
                && mViewLoadingAndTip.getVisibility() == View.VISIBLE) {
            mPresenter.start();
        }
        mIsOnPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    @Override
    public Context getActivity() {
        return this;
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void refreshView(PeriodicResultAndQuestionMark resultAndQuestionMark) {
        ConsumeUtils.iEnd("online_result");
        mResultAndQuestionMark = resultAndQuestionMark;
        mShHeader.setCenterText(mPresenter.getExamName());
        addHeaderView();

    }

    @Override
    public void showAnswerCard(List<ResultAnswerCardInfo> data) {
        // Relies on refreshView having stored mResultAndQuestionMark; with no user session nothing
        // is bound or shown.
        UserExamSession userExamSession = mResultAndQuestionMark.getUserExamSession();
        if (userExamSession != null) {
            mIntermediary.setSessionId(userExamSession.getUserExamSessionId());
            mIntermediary.setUserExamSessionState(userExamSession.getStatus());
            mIntermediary.setCanAnalyse(mResultAndQuestionMark.isCanAnalysis());
            mIntermediary.addData(data);
            mIntermediary.setExamName(mPresenter.getExamName());
            mAdapter.notifyDataSetChanged();
            // With more than 6 cells, that is more than one row, the grid height is fixed at 105
            // dp; with 6 or fewer the layout height stays as declared.
            if (mIntermediary.getItemCount() > AnswerCardIntermediary.ANSWER_CARD_COLUMN) {
                ViewGroup.LayoutParams layoutParams = mRvAnswerCard.getLayoutParams();
                layoutParams.height = ResourceUtils.dpToPx(this, 105);
                mRvAnswerCard.setLayoutParams(layoutParams);
            }
        }
    }

    private void addHeaderView() {
        // The header is created and added once; later refreshes only rebind it, so the adapter
        // never gets a second header.
        if (mHeaderView == null) {
            mHeaderView = new OnlineResultHeaderView(this);
            mAdapter.addHeader(mHeaderView);
        }
        mHeaderView.refreshView(this, mResultAndQuestionMark.getPeriodicExamSession(),
                mResultAndQuestionMark.getUserExamSession(), mResultAndQuestionMark
                        .isCanAnalysis(), mPresenter.getExamName());
    }

    @Override
    public void setResponseBtnContent(String content, String tip, boolean enable) {
        // Attaches the fragment before setting its content, tip and enabled state, then clears any
        // loading state on it.
        showResponseBtnFragment();
        mResponseBtnFragment.setContent(content);
        mResponseBtnFragment.setTip(tip);
        mResponseBtnFragment.setEnabled(enable);
        showResponseLoading(false);
    }

    @Override
    public void showResponseBtnFragment() {
        Fragment fragment = mBottomBar.getRightFragment();
        // Compares exact classes, so a subclass of ExpResponseBtnFragment in the right slot is
        // replaced as well; when this fragment class is already there, nothing is added.
        if (fragment == null || fragment.getClass() != ExpResponseBtnFragment.class) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            mBottomBar.addRightBtnView(transaction, mResponseBtnFragment);
        }
    }

    @Override
    public void setResponseBtnVisibility(boolean show) {
        // The null guard covers calls made before initView has assigned the bar.
        if (mBottomBar != null) {
            if (show) {
                mBottomBar.showRightBtnView();
            } else {
                mBottomBar.hideRightBtnView();
            }
        }
    }

    @Override
    public void setBottomBarVisibility(boolean show) {
        if (mBottomBar != null) {
            if (show) {
                mBottomBar.setVisibility(View.VISIBLE);
            } else {
                mBottomBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showResponseLoading(boolean isShow) {
        mResponseBtnFragment.setIsLoading(isShow);
    }

    @Override
    public void showShareBtn() {
        // Shows an icon-only share button whose click hands this activity to the presenter; the
        // content description gives it a spoken label.
        mShHeader.bindRightView(R.drawable.ele_exp_com_selector_header_share2,
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.clickShareBtn(getActivity());

                    }
                });
        mShHeader.getRightView().setContentDescription(getString(R.string.ele_exp_com_share));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // forward the share result to the app factory
        if (requestCode == 5668) {
            MapScriptable<String, Object> resultMap = new MapScriptable<>();
            resultMap.put("share_request_code", requestCode);
            resultMap.put("share_result_code", resultCode);
            resultMap.put("share_data", data);
            AppFactory.instance().triggerEvent(this, "event_authorize_callback",
                    resultMap);
        }
    }

    @Override
    public void showToast(String msg) {
        showMessage(msg);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Guards a stop that happens before initPresenter has assigned the presenter.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Hiding also stops the swipe spinner, so both indicators end together.
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(Throwable e) {
        // A null throwable yields a null message while ExceptionUtils still picks the error type;
        // the retry click restarts the presenter.
        String message = e == null ? null : e.getMessage();
        mViewLoadingAndTip.showError(ExceptionUtils.transformExceptionType(e), message, new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.start();
            }

        });
    }

}
