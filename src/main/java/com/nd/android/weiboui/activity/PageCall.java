package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.os.AsyncTask;

import com.nd.android.weiboui.utils.common.ToastHelper2;
import com.nd.android.weiboui.utils.weibo.ErrorMessageHelper;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * A page's service call off the main thread: its error shows as a toast, then done() runs on the
 * page while it is still open.
 */
abstract class PageCall extends AsyncTask<Void, Void, DaoException> {

    private final Activity page;

    PageCall(Activity page) {
        this.page = page;
    }

    protected abstract void call() throws DaoException;

    protected abstract void done();

    void start() {
        // Runs on the thread pool, so several calls can run at once rather than one after another.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected DaoException doInBackground(Void... params) {
        try {
            call();
            return null;
        } catch (DaoException e) {
            // Only a DaoException is handed to the main thread.
            return e;
        }
    }

    @Override
    protected void onPostExecute(DaoException error) {
        // A finishing page gets neither the toast nor done(), so done() never touches a closing
        // page's views.
        if (page.isFinishing()) {
            return;
        }
        if (error != null) {
            ToastHelper2.show(page, ErrorMessageHelper.getErrorMessage(page, error));
        }
        // Runs after an error too, so done() must cope with a call that did not complete.
        done();
    }
}
