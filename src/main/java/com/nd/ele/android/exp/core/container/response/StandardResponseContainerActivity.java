package com.nd.ele.android.exp.core.container.response;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.core.common.event.ExpSdpEvents;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarConfig;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.exception.ExceptionUtils;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 作业、考试答题-容器页面: the session's paper with the user's answers; submitting it opens the
 * config's result page and tells the other components (ele_exp_core_submit_success).
 */
public final class StandardResponseContainerActivity extends BaseCoreCompatActivity
        implements StandardResponseContainerContract.View {

    public static final String TAG = "StandardResponseContainerActivity";

    private static final String CONTAINER_CONFIG = "container_config";

    @Restore(CONTAINER_CONFIG)
    private StandardResponseContainerConfig mContainerConfig;

    private StandardResponseContainerContract.Presenter mPresenter;

    private LoadingAndTipView mViewLoadingAndTip;

    public static void launch(Context context, StandardResponseContainerConfig responseContainerConfig) {
        // A null config is logged and no page opens.
        if (responseContainerConfig == null) {
            ExpLog.e(TAG + "#launch()", "responseContainerConfig is null.");
            return;
        }
        ExpLog.d(TAG, responseContainerConfig.toString());
        Intent intent = new Intent(context, StandardResponseContainerActivity.class);
        Bundle bundle = new Bundle();
        // Put as Serializable, so the config and every field it holds must be serializable.
        bundle.putSerializable(CONTAINER_CONFIG, responseContainerConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
        // The cover view is found first because the presenter's start can call setLoadingIndicator
        // straight away.
        mPresenter = new StandardResponseContainerPresenter(this, mContainerConfig);
        mPresenter.start();
    }

    @Override
    public void showTitleBarFragment() {
        replaceFragment(ResponseTitleBarFragment.newInstance(new ResponseTitleBarConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .build()), R.id.fl_title_bar);
    }

    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        replaceFragment(PaperPlayerFragment.newInstance(expCoreConfig), R.id.fl_paper_player);
    }

    private void replaceFragment(Fragment fragment, @IdRes int containerViewId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace drops any fragment already in the container, so calling this again leaves one
        // fragment per container.
        ft.replace(containerViewId, fragment);
        // commit applies the change later on the main thread, not at once.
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
        // A null throwable gives a null message, so showError falls back to the type's own text.
        String msg = throwable == null ? null : throwable.getMessage();
        mViewLoadingAndTip.showError(ExceptionUtils.transformExceptionType(throwable), msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry runs the presenter's start again from its first step.
                mPresenter.start();
            }
        });
    }

    /** Back leaves through the exit event, so that the player sends the answers still waiting. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed here; the page finishes only in handleBackPressed, when
        // ON_BACK_PRESS comes back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExpExtraEventProvider.postExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @ReceiveEvents(name = ExpExtraEventProvider.ON_BACK_PRESS)
    private void handleBackPressed() {
        finish();
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        // The cover comes down only when the player has loaded, not when its fragment is added.
        setLoadingIndicator(false);
        EventBus.postEvent("ele.exp.core.ON_SHOW_RESPONSE_TITLE_BAR", startAnswerInfo);
        // The title bar is shown either way; its timer starts only when the config asks for it.
        if (mContainerConfig.isTitleShowTimer()) {
            EventBus.postEvent("ele.exp.core.START_TITLE_BAR_TIMER", startAnswerInfo);
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR")
    private void onPaperPlayerLoadError(ProblemErrorEntry errorEntry) {
        // A null entry shows the error with a null throwable.
        showErrorIndicator(errorEntry == null ? null : errorEntry.getThrowable());
    }

    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        // every open answer page hears the submit: only the submitted session's page goes on
        if (!mContainerConfig.getSessionId().equals(userPaperAnswer.getSessionId())) {
            return;
        }
        MapScriptable<String, Object> param = new MapScriptable<>();
        // These are the keys the other components receive with the submit event.
        param.put("session_id", mContainerConfig.getSessionId());
        param.put("latest_answer_time", userPaperAnswer.getFinialLatestAnswerTimeStr());
        // Other components hear of the submit before this page opens the result and finishes.
        AppFactory.instance().triggerEvent(this, ExpSdpEvents.SendEventName.SUBMIT_SUCCESS, param);
        ExpGoPageHelper.goResult(this, mContainerConfig.getResultCmp(), userPaperAnswer);
        // Finishing takes the answer page off the stack, so back from the result page does not
        // return to the submitted paper.
        finish();
    }
}
