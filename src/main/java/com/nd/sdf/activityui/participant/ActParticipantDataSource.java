package com.nd.sdf.activityui.participant;

import android.os.Handler;
import android.os.Looper;

import com.nd.sdf.activityui.view.mvpview.IActivityUsersView;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActActivityUserModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActResultGetActivityUser;

import java.util.ArrayList;
import java.util.List;

import io.github.dorvavio.widget.PRecyclerView;

/** Pages an activity's participants (GET activities/{id}/users) for the participant list. */
public class ActParticipantDataSource implements PRecyclerView.IDataSource<ActActivityUserModule> {
    /**
     * There is one shared instance, so the presenter and activity id set last apply to every later
     * page. Set both before the list loads.
     */
    private static final ActParticipantDataSource sInstance = new ActParticipantDataSource();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private ActParticipantPresenter mPresenter;
    private String mActivityId;
    private static final int PAGE_SIZE = 20;

    public static ActParticipantDataSource instance() {
        return sInstance;
    }

    public void setUsersPresenter(ActParticipantPresenter presenter) {
        mPresenter = presenter;
    }

    public void setActivityId(String activityId) {
        mActivityId = activityId;
    }

    /**
     * Returns null when no presenter is set or its view has detached; answers are then dropped.
     */
    private IActivityUsersView view() {
        return mPresenter == null ? null : mPresenter.getView();
    }

    @Override
    public List<ActActivityUserModule> next(int offset, int pageSize) {
        // An offset of 0 is a refresh and goes to handleNewestUsers; later pages go to
        // handleMoreUsers.
        final boolean first = offset == 0;
        try {
            final ActResultGetActivityUser result = ActivityOperator.instance().getActivityUsers(mActivityId, offset, pageSize, null);
            // The list returned to PRecyclerView is never null. The view still gets the raw
            // result, which may be null.
            List<ActActivityUserModule> list = result == null || result.getList() == null
                    ? new ArrayList<ActActivityUserModule>() : result.getList();
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    IActivityUsersView v = view();
                    if (v != null) {
                        if (first) {
                            v.handleNewestUsers(result);
                        } else {
                            v.handleMoreUsers(result);
                        }
                    }
                }
            });
            return list;
        } catch (final Exception e) {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    IActivityUsersView v = view();
                    if (v != null) {
                        if (first) {
                            v.handleNewestUsersError(e.getMessage(), false);
                        } else {
                            v.handleMoreUsersError(e.getMessage());
                        }
                    }
                }
            });
            // Rethrown so the list knows the page failed, after the view has been told on the main
            // thread. A null message becomes "null".
            throw new PRecyclerView.PException(String.valueOf(e.getMessage()), e);
        }
    }

    /** The page size that the list asks for at a time. */
    @Override
    public int size() {
        return PAGE_SIZE;
    }
}
