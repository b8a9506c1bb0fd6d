package com.nd.ele.android.exp.core.player.quiz.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * Makes the view of one quiz of the paper player. Its @ReceiveEvents methods get the player's
 * events until onDestroy.
 */
public abstract class BaseQuizPlayerAdapter {

    private final Context mContext;
    private final ProblemContext mProblemContext;
    private final ExpCoreConfig mConfig;
    private View mView;

    protected BaseQuizPlayerAdapter(Context context, ProblemContext problemContext, ExpCoreConfig config) {
        mContext = context;
        mProblemContext = problemContext;
        mConfig = config;
        // Registered on construction and kept until onDestroy unregisters it, so every adapter
        // made needs its onDestroy called.
        EventBus.registerAnnotatedReceiver(this);
    }

    /** The quiz's view at the position, filled. */
    public abstract View getQuizView(int position);

    /** Shows the result of the user's answer. */
    public abstract void showAnalyseResult();

    public void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
    }

    protected void setContentView(int layoutId) {
        // With a null root the layout root's layout_ attributes are dropped, and the view stays
        // unattached until shown.
        mView = LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    protected View getView() {
        return mView;
    }

    protected <T extends View> T findView(int id) {
        // Needs setContentView first. The cast is unchecked, so a wrong view type fails where the
        // result is assigned.
        return (T) mView.findViewById(id);
    }

    protected Context getContext() {
        return mContext;
    }

    protected ProblemContext getProblemContext() {
        return mProblemContext;
    }

    protected ExpCoreConfig getConfig() {
        return mConfig;
    }
}
