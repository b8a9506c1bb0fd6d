package com.nd.sdf.activityui.datasource;

import android.os.Handler;
import android.os.Looper;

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
public abstract class ActPageDataSource implements PRecyclerView.IDataSource<ActivityModule> {
    private static final int PAGE_SIZE = 20;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    ActParamGetActs mParam = new ActParamGetActs();

    /** Asks the activity service for the page that the parameters name. */
    abstract ActivityModuleList load(ActParamGetActs param) throws DaoException;

    /** On the main thread: a loaded page, the first one when first is true. */
    abstract void showPage(ActivityModuleList result, List<ActivityModule> list, boolean first);

    /** On the main thread: a page that failed to load. */
    abstract void showError(String msg, boolean first);

    @Override
    public List<ActivityModule> next(int offset, int pageSize) {
        mParam.offset = offset;
        mParam.limit = pageSize;
        final boolean first = offset == 0;
        try {
            ActivityModuleList loaded = load(mParam);
            final ActivityModuleList result = loaded == null ? new ActivityModuleList() : loaded;
            final List<ActivityModule> list = result.getList() == null
                    ? new ArrayList<ActivityModule>() : result.getList();
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    showPage(result, list, first);
                }
            });
            return list;
        } catch (final Exception e) {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    showError(e.getMessage(), first);
                }
            });
            throw new PRecyclerView.PException(String.valueOf(e.getMessage()), e);
        }
    }

    /** The page size that the list asks for at a time. */
    @Override
    public int size() {
        return PAGE_SIZE;
    }
}
