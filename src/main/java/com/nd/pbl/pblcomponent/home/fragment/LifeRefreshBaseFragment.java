package com.nd.pbl.pblcomponent.home.fragment;

import android.support.v4.app.Fragment;

/** A page section that loads data and tells its page when a load has finished. */
public abstract class LifeRefreshBaseFragment extends Fragment {

    public interface ILoadDataListener {
        void finish();
    }

    private ILoadDataListener mLoadDataListener;
    private boolean mRefreshing;

    public void setLoadDataListener(ILoadDataListener listener) {
        mLoadDataListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** A pull to refresh: reloads. */
    public void onRefresh() {
        // The refresh goes through loadData, so a subclass may ignore it while a load is running.
        loadData();
    }

    public abstract void loadData();

    /**
     * Only the end of a load (false) notifies the listener. Starting a load does not.
     */
    protected void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        if (!refreshing && mLoadDataListener != null) {
            mLoadDataListener.finish();
        }
    }
}
