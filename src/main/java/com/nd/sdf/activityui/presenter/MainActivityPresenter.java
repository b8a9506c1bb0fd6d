package com.nd.sdf.activityui.presenter;

import android.os.Handler;
import android.os.Looper;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.view.mvpview.IMainActivityView;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;

import java.util.ArrayList;
import java.util.List;

import io.github.dorvavio.widget.PRecyclerView;

/**
 * Pages the activity list for the list screen: next() runs on the list's IO thread and asks the
 * activity service (GET activities); the results go to the view on the main thread.
 */
public class MainActivityPresenter extends BasePresenter<IMainActivityView> implements PRecyclerView.IDataSource<ActivityModule> {
    private final Handler mMain = new Handler(Looper.getMainLooper());
    /**
     * One params object serves every page. next() overwrites its offset and limit, so
     * setParamGetActs changes filters but never paging.
     */
    private ActParamGetActs mParam = new ActParamGetActs();
    /**
     * volatile because it is set from the main thread and read by next() on the list's IO thread.
     */
    private volatile boolean mEditStatus;
    private static final int PAGE_SIZE = 20;

    public void setEditStatus(boolean editStatus) {
        mEditStatus = editStatus;
    }

    public void setParamGetActs(ActParamGetActs param) {
        // A null param is ignored and the previous one is kept.
        if (param != null) {
            mParam = param;
        }
    }

    @Override
    public List<ActivityModule> next(int offset, int pageSize) throws PRecyclerView.PException {
        // Example: the third page with a page size of 20 asks for offset 40, limit 20.
        mParam.offset = offset;
        mParam.limit = pageSize;
        final boolean first = offset == 0;
        try {
            final ActivityModuleList result = ActivityOperator.instance().getActivities(mParam);
            // The list handed back to the list widget is never null.
            final List<ActivityModule> list = result == null || result.getList() == null
                    ? new ArrayList<ActivityModule>() : result.getList();
            // Items take the edit mode current at load time. Changing it later does not touch
            // pages already loaded.
            for (ActivityModule m : list) {
                m.setShowDelete(mEditStatus);
            }
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    IMainActivityView v = getView();
                    if (v == null) {
                        return;
                    }
                    if (first) {
                        // The first page gives the view the whole result, or an empty one when it
                        // is null. Later pages give only the items.
                        v.handleNewestData(result == null ? new ActivityModuleList() : result);
                    } else {
                        v.handleMoreData(list);
                    }
                }
            });
            return list;
        } catch (final Exception e) {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    IMainActivityView v = getView();
                    if (v == null) {
                        return;
                    }
                    if (first) {
                        v.handleNewestError(e.getMessage(), false);
                    } else {
                        v.handleMoreError(e.getMessage());
                    }
                }
            });
            // Rethrown after the view has been told, so the list also marks the page failed.
            throw new PRecyclerView.PException(String.valueOf(e.getMessage()), e);
        }
    }

    /** The page size that the list asks for at a time. */
    @Override
    public int size() {
        return PAGE_SIZE;
    }

    /** DELETE activities/{id}; the view hears null on success, else the error text. */
    public void deleteActivity(final String activityId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null error means success. String.valueOf keeps a message-less failure from
                // reading as success.
                String error = null;
                try {
                    ActivityOperator.instance().deleteActivityById(activityId);
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                final String msg = error;
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        IMainActivityView v = getView();
                        if (v != null) {
                            v.handleDeleteActivity(msg);
                        }
                    }
                });
            }
        }, "act-delete").start();
    }
}
