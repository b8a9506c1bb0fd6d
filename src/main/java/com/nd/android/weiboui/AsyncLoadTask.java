package com.nd.android.weiboui;

import android.content.Context;
import android.os.AsyncTask;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * A page-loading AsyncTask that
 * knows its context, the max id it loads below (Long.MAX_VALUE = first page, i.e. a refresh),
 * the page size, and the DAO error of the last run.
 */
public abstract class AsyncLoadTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    public static final int DEFAULT_PAGE_SIZE = 20;

    protected final Context context;
    protected long maxId;
    protected int pageSize = DEFAULT_PAGE_SIZE;
    protected DaoException exception;

    public AsyncLoadTask(Context context, long maxId) {
        this.context = context;
        this.maxId = maxId;
    }

    public boolean isRefresh() {
        return maxId == Long.MAX_VALUE || maxId <= 0;
    }

    @SuppressWarnings("unchecked")
    public static <P, G, R> void executeTask(AsyncLoadTask<P, G, R> task, P... params) {
        if (task != null) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }
    }
}
