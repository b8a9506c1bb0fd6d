/*
 * Shows a pull-to-refresh list of microblogs and pages through the timeline service. onCreateView
 * reads the arguments, builds the adapter, shows the subclass's initial items and starts a
 * refresh, and reaching the last row loads the next page while hasMore holds. load builds a
 * MicroblogTaskParam with a maxMid cursor, lets the subclass fill the rest, fetches on the thread
 * pool and hands the outcome to onTaskResult on the main thread. The loading flag allows one fetch
 * at a time, and dataHolder keeps every accepted item in order.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.ListResult;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A pull-to-refresh list of microblogs: subclasses fill the load parameters and decide which items
 * are kept and whether more pages exist. Pages come from the timeline service.
 */
public abstract class BaseMicroblogListFragment extends Fragment {

    protected Context context;
    protected ListFragmentParam listParam;
    protected PullToRefreshListView refreshListView;
    protected MicroblogListAdapter adapter;
    protected final MicroblogInfoExtList dataHolder = new MicroblogInfoExtList();
    /**
     * Set by hasMoreItems after each successful page; while false, reaching the last row loads
     * nothing, but an explicit load(false) still runs.
     */
    protected boolean hasMore = true;
    /**
     * True from the start of load until onPostExecute; any other load call in that time, a refresh
     * included, is dropped.
     */
    private boolean loading;
    /**
     * Last non-null item of the newest page, even one that acceptItem rejected, so the next page's
     * cursor starts after filtered items too; reset on each successful refresh.
     */
    private MicroblogInfoExt lastFetched;

    /**
     * The default keeps every non-null item; subclasses narrow it, and rejected items still move
     * the paging cursor.
     */
    protected boolean acceptItem(MicroblogInfoExt item) {
        return item != null;
    }

    protected abstract void fillTaskParam(MicroblogTaskParam tp);

    protected abstract List<MicroblogInfoExt> getInitialItems();

    protected void readArguments(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            listParam = (ListFragmentParam) args.getSerializable("ListFragmentParam");
        }
        if (listParam == null) {
            listParam = new ListFragmentParam();
        }
    }

    protected MicroblogListAdapter createAdapter() {
        return new MicroblogListAdapter(context, listParam.viewConfig);
    }

    protected void addFooter(LayoutInflater inflater, PullToRefreshListView listView) {
    }

    protected void showLoadingFooter() {
    }

    /**
     * By default more pages exist only while the last page had at least one item, so a null
     * result, a null list or an empty page stops paging.
     */
    protected boolean hasMoreItems(MicroblogInfoExtList result) {
        return result != null && result.getItems() != null && !result.getItems().isEmpty();
    }

    protected void reloadFoldInfo() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        readArguments(savedInstanceState);
        refreshListView = new PullToRefreshListView(context);
        addFooter(inflater, refreshListView);
        adapter = createAdapter();
        refreshListView.setAdapter(adapter);
        List<MicroblogInfoExt> initial = getInitialItems();
        if (initial != null) {
            // dataHolder gets its own copy, so later appends to it leave the subclass's list
            // unchanged.
            dataHolder.setItems(new ArrayList<>(initial));
            adapter.setData(initial, true);
        }
        refreshListView.setOnLastItemVisibleListener(new PullToRefreshListView.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (hasMore) {
                    load(false);
                }
            }
        });
        // The first refresh starts at once; its result replaces the initial items in dataHolder.
        load(true);
        return refreshListView;
    }

    /** Loads the first page (refresh) or the next one. */
    public void load(final boolean isRefresh) {
        if (loading) {
            return;
        }
        loading = true;
        if (isRefresh) {
            reloadFoldInfo();
        } else {
            showLoadingFooter();
        }
        final MicroblogTaskParam tp = new MicroblogTaskParam();
        // Cursor order: the last fetched item, else the last item held (such as an initial item
        // before any page has come back); a refresh leaves maxMid untouched.
        if (!isRefresh && lastFetched != null) {
            tp.maxMid = lastFetched.getMid();
        } else if (!isRefresh && dataHolder.getItems() != null && !dataHolder.getItems().isEmpty()) {
            List<MicroblogInfoExt> items = dataHolder.getItems();
            tp.maxMid = items.get(items.size() - 1).getMid();
        }
        // Called after the cursor is set, so a subclass sees it and may change it.
        fillTaskParam(tp);
        new AsyncTask<Void, Void, ListResult>() {
            @Override
            protected ListResult doInBackground(Void... params) {
                // Any failure is caught and carried in the ListResult, so onTaskResult receives
                // errors instead of the executor.
                try {
                    MicroblogInfoExtList list = MicroblogManager.INSTANCE.getMBTimeLineService()
                            .getMicroblogList(tp, tp.offset, tp.maxMid, -1, tp.size, null, -1, -1);
                    return new ListResult(list, null);
                } catch (Exception e) {
                    return new ListResult(null, e);
                }
            }

            @Override
            protected void onPostExecute(ListResult result) {
                // Cleared before the isAdded check, so loading can start again even when this
                // result is dropped.
                loading = false;
                if (isAdded()) {
                    onTaskResult(isRefresh, result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    protected void onTaskResult(boolean isRefresh, ListResult task) {
        // A failed or missing result leaves the list, the cursor and hasMore as they were.
        if (task == null || !task.isSuccess()) {
            return;
        }
        MicroblogInfoExtList data = task.getData();
        List<MicroblogInfoExt> kept = new ArrayList<>();
        if (isRefresh) {
            lastFetched = null;
        }
        if (data != null && data.getItems() != null) {
            for (MicroblogInfoExt m : data.getItems()) {
                if (m != null) {
                    lastFetched = m;
                }
                if (acceptItem(m)) {
                    kept.add(m);
                }
            }
        }
        // A refresh starts a new list, and a later page is appended to the list dataHolder already
        // holds; for example, 20 held plus 18 kept gives 38.
        List<MicroblogInfoExt> all = isRefresh || dataHolder.getItems() == null
                ? new ArrayList<MicroblogInfoExt>() : dataHolder.getItems();
        all.addAll(kept);
        dataHolder.setItems(all);
        hasMore = hasMoreItems(data);
        if (adapter != null) {
            // The adapter gets only this page's kept items with the refresh flag, not the whole of
            // dataHolder.
            adapter.setData(kept, isRefresh);
        }
    }
}
