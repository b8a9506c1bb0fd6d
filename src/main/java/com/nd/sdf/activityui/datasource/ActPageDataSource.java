package com.nd.sdf.activityui.datasource;

import android.os.Handler;
import android.os.Looper;

import com.nd.sdf.activityui.view.mvpview.IActPageView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import io.github.dorvavio.widget.PRecyclerView;

/**
 * Pages activities for a PRecyclerView: next() runs on the list's IO thread and asks the activity
 * service for one page; the page or the error then goes to the screen on the main thread.
 */
public abstract class ActPageDataSource<V extends IActPageView> implements PRecyclerView.IDataSource<ActivityModule> {
    private static final int PAGE_SIZE = 20;
    /**
     * Posted runnables run on the main thread, whatever thread next() is called on.
     */
    private final Handler mMain = new Handler(Looper.getMainLooper());
    /**
     * One parameter object serves every page. next() overwrites only offset and limit, so the
     * other fields set on it carry over from page to page.
     */
    ActParamGetActs mParam = new ActParamGetActs();

    /** Asks the activity service for the page that the parameters name. */
    abstract ActivityModuleList load(ActParamGetActs param) throws DaoException;

    /** The screen that hears the pages, or null once it is gone. */
    abstract V view();

    /** On the main thread: the first page, to a screen that is there. */
    abstract void showFirstPage(V view, ActivityModuleList result, List<ActivityModule> list);

    /** On the main thread: a loaded page, the first one when first is true. */
    void showPage(ActivityModuleList result, List<ActivityModule> list, boolean first) {
        // The view is looked up when the page is shown. A screen that went away during the load
        // gets nothing.
        V view = view();
        if (view == null) {
            return;
        }
        if (first) {
            showFirstPage(view, result, list);
        } else {
            view.handleMoreData(list);
        }
    }

    /** On the main thread: a page that failed to load. */
    void showError(String msg, boolean first) {
        V view = view();
        if (view == null) {
            return;
        }
        if (first) {
            view.handleNewestError(msg, false);
        } else {
            view.handleMoreError(msg);
        }
    }

    @Override
    public List<ActivityModule> next(int offset, int pageSize) {
        mParam.offset = offset;
        mParam.limit = pageSize;
        // Offset 0 marks the first page. It and its errors go to the "newest" callbacks, and later
        // pages go to the "more" ones.
        final boolean first = offset == 0;
        try {
            ActivityModuleList loaded = load(mParam);
            // A null result or a null list becomes an empty one, so the screen and the caller
            // always get a non-null list.
            final ActivityModuleList result = loaded == null ? new ActivityModuleList() : loaded;
            final List<ActivityModule> list = result.getList() == null
                    ? new ArrayList<ActivityModule>() : result.getList();
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    showPage(result, list, first);
                }
            });
            // The caller and the screen get the same list instance.
            return list;
        } catch (final Exception e) {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    showError(e.getMessage(), first);
                }
            });
            // Any exception from load, runtime ones too, is reported to the screen first and then
            // rethrown to the caller. String.valueOf turns a null message into "null".
            throw new PRecyclerView.PException(String.valueOf(e.getMessage()), e);
        }
    }

    /** The page size that the list asks for at a time. */
    @Override
    public int size() {
        return PAGE_SIZE;
    }
}
