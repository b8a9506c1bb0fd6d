/*
 * Shows a periodic exam result: a title header, a summary header view and a six-column grid of
 * numbered answer cards, with a bottom bar holding a response button and an optional share button
 * in the header. The activity only renders; PeriodResultPresenter, built from the config passed to
 * launch, loads the data and calls back through the View methods here, while taps, load-more and
 * retries are forwarded to it. Loading restarts on retry taps and on resuming while the
 * loading/tip view is still up, and the presenter is unsubscribed in onStop.
 */
package com.nd.ele.android.exp.period.vp.period.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.widget.BottomBar;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.fragment.ExpResponseBtnFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMark;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseCompatActivity;
import com.nd.hy.android.commons.data.Restore;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

/**
 * 周期性成绩页面
 */

public class PeriodResultActivity extends PeriodBaseCompatActivity implements PeriodResultContract.View, ExpResponseBtnFragment.OnBtnClickListener {

    private static final String RESULT_CONFIG = "result_config";
    private static final int COLUMN = 6;

    @Restore(RESULT_CONFIG)
    private PeriodResultConfig mResultConfig;

    private RecyclerViewHeaderFooterAdapter mAdapter;
    private PeriodResultHeaderView mHeaderView;
    private AnswerCardIntermediary mIntermediary;
    private View mViewLoadingMore;
    private ExpComSkinHeader mShHeader;
    private RecyclerView mRvAnswerCard;
    private LoadingAndTipView mViewLoadingAndTip;
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private PeriodResultPresenter mPresenter;
    private BottomBar mBottomBar;
    /**
     * One button fragment is created with the activity and reused; showResponseBtnFragment
     * attaches this same instance.
     */
    private ExpResponseBtnFragment mResponseBtnFragment = new ExpResponseBtnFragment();
    /**
     * Set in onPause and cleared in onReadyResume, so a resume can tell whether it follows a
     * pause.
     */
    private boolean mIsOnPause;

    private PeriodicResultAndQuestionMark mResultAndQuestionMark;

    public static void launch(Context context, PeriodResultConfig config) {
        // A null config is logged and no activity is started.
        if (config == null) {
            ExpLog.e("PeriodResultActivity", "config == null");
            return;
        }
        Intent launcher = new Intent(context, PeriodResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(RESULT_CONFIG, config);
        launcher.putExtras(bundle);
        context.startActivity(launcher);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_activity_period_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Views and the adapter must exist before the presenter starts, because the view callbacks
        // it can make dereference them.
        initView();
        initPresenter();
    }

    private void initView() {
        mShHeader = findView(R.id.sh_header);
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
        mSwipeRefreshLayout = findView(R.id.srl_answer_card);
        mRvAnswerCard = findView(R.id.rv_answer_card);
        GridLayoutManager layoutManager = new GridLayoutManager(this, COLUMN);
        mRvAnswerCard.setLayoutManager(layoutManager);
        mIntermediary = new AnswerCardIntermediary(this);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mRvAnswerCard.setAdapter(mAdapter);
        // The footer starts INVISIBLE rather than GONE, so it keeps its space in the grid while
        // idle.
        mViewLoadingMore = LayoutInflater.from(this).inflate(R.layout.ele_exp_ped_loading_more, null);
        mViewLoadingMore.setVisibility(View.INVISIBLE);
        mAdapter.addFooter(mViewLoadingMore);
        mShHeader.bindBackAction(this);
        mBottomBar = findView(R.id.bb_bottom_bar);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
        mSwipeRefreshLayout.setOnLoadMoreListener(new SwipeRefreshLayoutPlus.OnLoadMoreListener() {
            @Override
            public void onLoadingMore() {
                // Passes how many answer-card items are already held, with the header and footer
                // excluded; with 30 cards loaded, the presenter receives 30.
                mPresenter.onLoadingMore(mIntermediary.getItemCount());
            }
        });
        // The layout is left disabled here; only its refresh colours and load-more listener are
        // configured.
        mSwipeRefreshLayout.setEnabled(false);
    }

    protected void initPresenter() {
        mPresenter = new PeriodResultPresenter(getDataLayer(), this, SchedulerProvider.getInstance(), mResultConfig);
        mPresenter.start();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Reloads only when returning from a pause while the loading or tip view is still visible,
        // meaning the earlier load had not finished or had ended on a tip; an ordinary resume
        // keeps the current data.
        if (mIsOnPause && mViewLoadingAndTip != null && mViewLoadingAndTip.getVisibility() ==
                View.VISIBLE) {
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
    public void setRefreshing(boolean refresh) {
        mSwipeRefreshLayout.setRefreshing(refresh);
    }

    @Override
    public void refreshView(PeriodicResultAndQuestionMark resultAndQuestionMark) {
        mResultAndQuestionMark = resultAndQuestionMark;
        // The title comes from the presenter, not from the data passed in.
        mShHeader.setCenterText(mPresenter.getExamName());
        addHeaderView();
    }

    @Override
    public void addResultAnswerCardInfos(List<ResultAnswerCardInfo> resultAnswerCardInfos) {
        if (resultAnswerCardInfos != null) {
            mIntermediary.addData(resultAnswerCardInfos);
            // notifyDataSetChanged rebinds every row, the header and footer included, after the
            // new page is appended.
            mAdapter.notifyDataSetChanged();
        }
    }

    private void addHeaderView() {
        // The header view is created and added once; later refreshes only rebind it with the new
        // session data.
        if (mHeaderView == null) {
            mHeaderView = new PeriodResultHeaderView(this);
            mAdapter.addHeader(mHeaderView);
        }
        mHeaderView.refreshView(this, mResultAndQuestionMark.getPeriodicExamSession(), mResultAndQuestionMark
                .getUserExamSession(), mResultAndQuestionMark.isCanAnalysis());
    }

    @Override
    public void setResponseBtnContent(String content, boolean enable) {
        setResponseBtnContent(content, null, enable);
    }

    @Override
    public void setResponseBtnContent(String content, String tip, boolean enable) {
        // Attaches the fragment if needed, then sets the text, the tip (null through the
        // two-argument overload) and the enabled state, clears any loading state and routes clicks
        // to onBtnClick.
        showResponseBtnFragment();
        mResponseBtnFragment.setContent(content);
        mResponseBtnFragment.setTip(tip);
        mResponseBtnFragment.setEnabled(enable);
        showResponseLoading(false);
        mResponseBtnFragment.setOnClickListener(this);
    }

    @Override
    public void showResponseLoading(boolean isShow) {
        mResponseBtnFragment.setIsLoading(isShow);
    }

    @Override
    public void showResponseBtnFragment() {
        Fragment rightFragment = mBottomBar.getRightFragment();
        // Compares the exact class, so only an ExpResponseBtnFragment already in the right slot
        // skips the transaction; any other fragment, or none, leads to mResponseBtnFragment being
        // added.
        if (rightFragment == null || rightFragment.getClass() != ExpResponseBtnFragment.class) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            mBottomBar.addRightBtnView(fragmentTransaction, mResponseBtnFragment);
        }
    }

    @Override
    public void setResponseBtnVisibility(boolean isShow) {
        if (mBottomBar != null) {
            if (isShow) {
                mBottomBar.showRightBtnView();
            } else {
                mBottomBar.hideRightBtnView();
            }
        }
    }

    @Override
    public void setBottomBarVisibility(boolean isShow) {
        if (mBottomBar != null){
            mBottomBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showShareBtn() {
        mShHeader.bindRightView(R.drawable.ele_exp_com_selector_header_share2, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clickShareBtn(getActivity());
            }
        });
        // Gives the icon-only share view a spoken label for accessibility services.
        mShHeader.getRightView().setContentDescription(getString(R.string.ele_exp_com_share));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only this request code is handled: the request code, result code and Intent are
            // packed into a MapScriptable and sent as event_authorize_callback through AppFactory,
            // and other results are ignored.
            case 5668:
                MapScriptable<String, Object> mapScriptable = new MapScriptable<>();
                mapScriptable.put("share_request_code", requestCode);
                mapScriptable.put("share_result_code", resultCode);
                mapScriptable.put("share_data", data);
                AppFactory.instance().triggerEvent(this, "event_authorize_callback", mapScriptable);
                break;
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
        if (mPresenter != null) {
            // Cancels the presenter's work while the activity is stopped; onReadyResume restarts
            // it if the loading or tip view was still showing.
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void setLoadingMoreIndicator(boolean active) {
        mSwipeRefreshLayout.setLoadingMore(active);
        // The footer stays INVISIBLE when idle, so the grid's height does not jump as loading
        // toggles.
        mViewLoadingMore.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            // Ending a load also stops any swipe refresh spinner before the loading view is
            // dismissed.
            mSwipeRefreshLayout.setRefreshing(false);
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(String msg) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_ped_empty, msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry tap restarts the whole load through start, not just the next page.
                mPresenter.start();
            }
        });
    }

    @Override
    public void onBtnClick() {
        // The response button's taps arrive here because setResponseBtnContent registers this
        // activity as its listener.
        mPresenter.clickResponse();
    }
}
