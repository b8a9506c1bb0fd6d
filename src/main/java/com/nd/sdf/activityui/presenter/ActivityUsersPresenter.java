package com.nd.sdf.activityui.presenter;

import android.os.Handler;
import android.os.Looper;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.view.mvpview.IActivityUsersView;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActResultGetActivityUser;

/** Loads an activity's participants (GET activities/{id}/users) off the main thread. */
public class ActivityUsersPresenter extends BasePresenter<IActivityUsersView> {
    private final Handler mMain = new Handler(Looper.getMainLooper());

    /**
     * An offset of 0 answers through the "newest" callbacks, any other offset through the "more"
     * ones.
     */
    public void getActivityUsers(final String activityId, final int offset, final int limit, final String orderBy) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ActResultGetActivityUser result = null;
                String error = null;
                try {
                    result = ActivityOperator.instance().getActivityUsers(activityId, offset, limit, orderBy);
                } catch (Exception e) {
                    // String.valueOf keeps msg non-null for a message-less exception, so every
                    // failure still takes the error branch.
                    error = String.valueOf(e.getMessage());
                }
                final ActResultGetActivityUser r = result;
                final String msg = error;
                final boolean first = offset == 0;
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        IActivityUsersView v = getView();
                        if (v == null) {
                            // A detached view drops the answer.
                            return;
                        }
                        if (msg != null) {
                            if (first) {
                                v.handleNewestUsersError(msg, false);
                            } else {
                                v.handleMoreUsersError(msg);
                            }
                        } else if (first) {
                            // r may be null when the operator returns nothing without throwing.
                            v.handleNewestUsers(r);
                        } else {
                            v.handleMoreUsers(r);
                        }
                    }
                });
            }
        }, "act-users").start();
    }
}
