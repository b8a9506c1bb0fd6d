/*
 * Hosts homework and exam analysis full screen. launch puts a serialized container config into the
 * intent under the key that the @Restore field uses, and afterCreate builds a presenter that
 * drives this view through the contract callbacks. Those callbacks add a title bar and a paper
 * player fragment. Bus events from the player end the loading state, open the answer card on the
 * first success, or show an error with a retry. The back key and the back-press event both just
 * finish the activity.
 */
package com.nd.ele.android.exp.core.container.analyse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.extra.card.AnswerCardDialogFragment;
import com.nd.ele.android.exp.core.extra.titlebar.AnalyseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.data.exception.ExceptionUtils;
import com.nd.ele.android.exp.data.util.ConsumeUtils;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;

/**
 * 作业、考试解析-容器页面
 * <ul>
 * <li>Description: 作业、考试解析-容器页面</li>
 * </ul>
 */
public final class StandardAnalyseContainerActivity extends BaseCoreCompatActivity implements StandardAnalyseContainerContract.View {

    public static final String TAG = "StandardAnalyseContainerActivity";

    private static final String CONTAINER_CONFIG = "container_config";

    private StandardAnalyseContainerContract.Presenter mPresenter;

    /**
     * Read in initPresenter and onPaperPlayerLoadSuccess, so it must already be filled from the
     * CONTAINER_CONFIG extra when afterCreate runs.
     */
    @Restore(CONTAINER_CONFIG)
    private StandardAnalyseContainerConfig mContainerConfig;

    private LoadingAndTipView mViewLoadingAndTip;

    /**
     * Stored when the player fragment is shown; onPaperPlayerLoadSuccess reads its location
     * question id, so that event relies on showPaperPlayerFragment having run first.
     */
    private ExpCoreConfig mExpCoreConfig;

    /**
     * Makes the answer card open only on the first successful load; later successful loads skip
     * it.
     */
    private boolean mIsFirstLoad = true;

    /**
     * Kickoff of new activity by {@link Context}.
     *
     * @param context context
     * @param analyseContainerConfig configuration of container
     */
    public static void launch(Context context, StandardAnalyseContainerConfig analyseContainerConfig) {
        // The "core_analyse" timing starts before the null check and is ended by either
        // paper-player load event.
        ConsumeUtils.iStart("core_analyse");
        if (analyseContainerConfig == null) {
            ExpLog.e("PeriodAnalyseContainerActivity#launch()", "analyseContainerConfig is null.");
            return;
        }

        ExpLog.d(TAG, analyseContainerConfig.toString());
        Intent intent = new Intent(context, StandardAnalyseContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONTAINER_CONFIG, analyseContainerConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initPresenter();
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    private void initPresenter() {
        mPresenter = new StandardAnalyseContainerPresenter(this, ExpDataLayerHelper.INSTANCE.getDataLayer(), mContainerConfig, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // Presenter work is unsubscribed each time the activity stops.
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void showTitleBarFragment() {
        Fragment fragment = new AnalyseTitleBarFragment();
        addFragment(fragment, R.id.fl_title_bar);
    }

    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        mExpCoreConfig = expCoreConfig;
        Fragment fragment = PaperPlayerFragment.newInstance(expCoreConfig);
        addFragment(fragment, R.id.fl_paper_player);
    }

    /**
     * replace() removes whatever fragment the container already holds, so a repeated call leaves
     * only the newest fragment there.
     */
    private void addFragment(Fragment fragment, @IdRes int containerViewId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(containerViewId, fragment);
        ft.commit();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingText();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(Throwable throwable) {
        // A null throwable gives a null message, ExceptionUtils maps the throwable to an error
        // type, and tapping retry calls the presenter's start again.
        String msg = throwable == null ? null : throwable.getMessage();
        mViewLoadingAndTip.showError(ExceptionUtils.transformExceptionType(throwable), msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.start();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is always consumed and finishes the activity without a prompt; other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPressed();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Also runs when ON_BACK_PRESS is posted on the event bus, so other components can close the
     * analysis page the same way.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void handleBackPressed() {
        finish();
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess() {
        ConsumeUtils.iEnd("core_analyse");
        // When isShowAnswerCard is true, the first success opens the answer card at position 0
        // using the cached problem context.
        if (mIsFirstLoad && mContainerConfig.isShowAnswerCard()) {
            AnswerCardDialogFragment.showDialog(getSupportFragmentManager(), ExpCacheManager.getInstance().getProblemContext(), 0, false);
        }
        setLoadingIndicator(false);
        mIsFirstLoad = false;
        // Posts ON_SHOW_ANALYSE_TITLE_BAR with the position that ExpPaperManager finds for the
        // config's location question id.
        EventBus.postEvent("ele.exp.core.ON_SHOW_ANALYSE_TITLE_BAR", ExpPaperManager.findLocationPosition(mExpCoreConfig.getLocationQuestionId()));
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR")
    private void onPaperPlayerLoadError(ProblemErrorEntry errorEntry) {
        ConsumeUtils.iEnd("core_analyse");
        Throwable throwable = null;
        // A null entry, or an entry without a throwable, still shows the error view, with a null
        // message.
        if (errorEntry != null) {
            throwable = errorEntry.getThrowable();
        }
        showErrorIndicator(throwable);
    }

}
