package com.nd.sdf.activityui.presenter;

import android.os.Handler;
import android.os.Looper;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.view.mvpview.IActivityDetailView;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

/** Loads one activity (GET {activity_url}activities/{id}) off the main thread for the detail view. */
public class ActivityDetailPresenter extends BasePresenter<IActivityDetailView> {
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public void getActivityDetail(final String activityId) {
        // Each call starts its own thread, so overlapping calls each answer, in whatever order
        // they finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ActivityModule module = null;
                String error = null;
                try {
                    module = ActivityOperator.instance().getActivityDetail(activityId);
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                final ActivityModule result = module;
                final String msg = error;
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        IActivityDetailView v = getView();
                        // A detached view drops the answer.
                        if (v == null) {
                            return;
                        }
                        // Only a non-null module counts as success. A null module returned without
                        // an exception goes to handleDetailError with empty text.
                        if (result != null) {
                            v.handleActivityDetail(result);
                        } else {
                            v.handleDetailError(msg == null ? "" : msg);
                        }
                    }
                });
            }
        }, "act-detail").start();
    }
}
