/*
 * Hosts a breakpoint exercise session: it reads a config from its launch intent, lets a presenter
 * build a paper player for that session, and shows a title bar above it. Bus events drive the
 * rest. A load-success event marks the player ready and caches the problem context. Back presses
 * either finish, open a confirm dialog or post a submit. Host-app events either close the screen,
 * show the confirm dialog with a result code, or restart the whole flow with a new session id. A
 * successful submit either finishes or raises a finish event carrying the latest answer time.
 */
package com.nd.ele.android.exp.container.vp.exercise.breakpoint;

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
import com.nd.ele.android.exp.container.vp.base.ContainerBaseCompatActivity;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.helper.UserAnswerHelper;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarConfig;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.exception.ExceptionUtils;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.util.SdpEventMapUtils;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 断点练习答题功能类
 */
public class BreakPointExerciseContainerActivity extends ContainerBaseCompatActivity implements BreakPointExerciseContainerContract.View {

    public static final String TAG = "ResponseContainerFragment";

    /**
     * Filled from the extra stored under CONTAINER_CONFIG by launch, and replaced wholesale by
     * handleRestart.
     */
    @Restore(CONTAINER_CONFIG)
    private BreakPointExerciseContainerConfig mContainerConfig;

    // View
    private LoadingAndTipView mViewLoadingAndTip;

    /**
     * Shared key between launch, which writes the serialized config, and the restored field above.
     */
    private static final String CONTAINER_CONFIG = "container_config";

    // Presenter
    private BreakPointExerciseContainerContract.Presenter mPresenter;

    // 标志  paperPlayer是否加载成功
    private boolean mPaperPlayerLoadSuccess;

    private ExpCoreConfig mExpCoreConfig;

    /**
     * Captured when the player loads. Read only to count remaining undos in handleBackPressed.
     */
    private ProblemContext mProblemContext;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_container;
    }

    /**
     * A null config logs an error and returns without starting anything, so callers get no
     * activity.
     */
    public static void launch(Context context, BreakPointExerciseContainerConfig brushContainerConfig) {
        if (brushContainerConfig == null) {
            ExpLog.e("StandardBrushContainerActivity#launch()", "brushContainerConfig is null.");
            return;
        }
        Intent intent = new Intent(context, BreakPointExerciseContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONTAINER_CONFIG, brushContainerConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views must exist before start, because presenter.start calls setLoadingIndicator, which
        // uses mViewLoadingAndTip.
        initView();
        start();
    }

    private void start() {
        // Builds a new presenter from the current mContainerConfig each time, so a restart picks
        // up the new session id.
        initPresenter();
        showTitleBarFragment();
    }


    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }


    private void initPresenter() {
        mPresenter = new BreakPointExerciseContainerPresenter(this, ExpDataLayerHelper.INSTANCE.getDataLayer(),
                mContainerConfig, SchedulerProvider.getInstance());
        mPresenter.start();
    }


    @Override
    public void onStop() {
        super.onStop();

        if (mPresenter != null) {
            // Clears the presenter's subscriptions when the screen leaves the foreground.
            mPresenter.unSubscribe();
        }
    }

    /**
     * 显示标题栏
     */
    private void showTitleBarFragment() {
        Fragment fragment = ResponseTitleBarFragment.newInstance(new ResponseTitleBarConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setBackBtnText(getString(R.string.ele_exp_cnt_exercise_finish))
                .build());
        // Uses the session id from the current config, so a restart also rebuilds the title bar
        // for the new session.
        addFragment(fragment, R.id.fl_title_bar);
    }


    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        mExpCoreConfig = expCoreConfig;
        Fragment fragment = com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment.newInstance(expCoreConfig);
        addFragment(fragment, R.id.fl_paper_player);
    }


    private void addFragment(Fragment fragment, @IdRes int containerViewId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Replace, not add, so a restart or retry swaps the old fragment in the same container
        // instead of stacking another.
        ft.replace(containerViewId, fragment);
        ft.commit();
    }


    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }


    @Override
    public void showErrorIndicator(Throwable throwable) {
        // A null throwable yields a null message. The error type is still derived from the null
        // value.
        String msg = null == throwable ? null : throwable.getMessage();
        mViewLoadingAndTip.showError(ExceptionUtils.transformExceptionType(throwable), msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the presenter, which shows loading again and rebuilds the paper
                // player fragment.
                mPresenter.start();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is always consumed here and routed through handleBackPressed. Other keys fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPressed();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @ReceiveEvents(name = "businesscourse_breakpoint_exercise_result")
    private void handleBreakPointExerciseResult(MapScriptable data) {
        // No payload means nothing to show, so the screen just closes.
        if (null == data) {
            finish();
            return;
        }

        int result = SdpEventMapUtils.readInteger(data, "result");
        String message = SdpEventMapUtils.readString(data, "message");

        ExpLog.d(TAG, "result = " + result + "; message = " + message);
        // Codes 1 and 4 close at once. Any other code, for example 3, opens
        // FinishConfirmDialogFragment with the message and that code, and the dialog chooses its
        // text and buttons by the code.
        switch (result) {
            case 1:
            case 4:
                finish();
                break;

            default:
                FinishConfirmDialogFragment.showDialog(getSupportFragmentManager(), message, result);
                break;
        }
    }

    @ReceiveEvents(name = "businesscourse_breakpoint_exercise_session_result")
    private void handleRestart(MapScriptable data) {
        if (null == data) {
            finish();
            return;
        }

        // 用新的sessionId start
        mContainerConfig=new BreakPointExerciseContainerConfig.Builder()
                .setSessionId(SdpEventMapUtils.readString(data,"session_id"))
                .build();
        start();
    }

    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void handleBackPressed() {

        // Before the player has loaded there is nothing to submit, so back just finishes.
        if (mPaperPlayerLoadSuccess) {
            //如果不是通过,且有撤销次数
            if (!mContainerConfig.isLastTimePassed() && UserAnswerHelper.getPaperUndoCount(mProblemContext) >0) {
                FinishConfirmDialogFragment.showDialog(getSupportFragmentManager(), null, 2);
            } else {
                ExpExtraEventProvider.postNoConfirmSubmit();
            }
        } else {
            finish();
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        mPaperPlayerLoadSuccess = true;
        // Takes the context from the shared cache at load time, so later undo counts read this
        // session's state.
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        setLoadingIndicator(false);
        // Hands the start info on so the title bar can show itself only once the paper is ready.
        EventBus.postEvent("ele.exp.core.ON_SHOW_RESPONSE_TITLE_BAR", startAnswerInfo);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR")
    private void onPaperPlayerLoadError(ProblemErrorEntry problemErrorEntry) {
        Throwable throwable = null;
        // A null entry still shows the error view, with a null throwable.
        if (null != problemErrorEntry) {
            throwable = problemErrorEntry.getThrowable();
        }
        showErrorIndicator(throwable);
    }

    /**
     * 浏览断点练习，完成
     */
    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer){
        // An already-passed session only closes. Otherwise, a non-null answer raises the finish
        // event with its latest answer time and leaves the screen open. A null answer does
        // nothing.
        if(mContainerConfig.isLastTimePassed()){
            finish();
        }else if(userPaperAnswer!=null){
            MapScriptable event=new MapScriptable();
            event.put("user_latest_answer_time",userPaperAnswer.getFinialLatestAnswerTimeStr());
            AppFactory.instance().getIApfEvent().triggerEvent(this, "businesscourse_breakpoint_exercise_finish",event);
        }
    }
}
