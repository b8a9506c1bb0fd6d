/*
 * List screen built on a pull-to-refresh ListView that implements IListView, so a
 * BaseListPresenter can drive it. initViews is final: it builds the list with header, footer,
 * adapter, mode and listeners, then calls initSubViews. Pulling down calls loadList(true) and
 * pulling up calls loadList(false). Results come back through setList, which hands the list to the
 * adapter and then to handleOnAfterSetList.
 */
package com.nd.sdp.donate.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.sdp.donate.ErrorHelper;
import com.nd.sdp.donate.util.ToastUtils;

import java.util.List;

public abstract class BaseListViewActivity<T> extends BaseActivity implements IListView<T> {
    protected List<T> mList;
    protected PullToRefreshListView mListView;

    protected abstract int getPullToRefreshListViewId();
    protected abstract BaseListAdapter<T> getAdapter();
    protected abstract void initSubViews();
    protected abstract void loadList(boolean isRefresh);

    @Override
    protected final void initViews() {
        initListView();
        initSubViews();
    }

    protected void initListView() {
        // getListView reads mListView, so this assignment must come before header and footer
        // setup. Those views are added before setAdapter is called.
        mListView = (PullToRefreshListView) findViewById(getPullToRefreshListViewId());
        initHeaderView();
        initFooterView();
        // getAdapter is called here and again in setList, so it must return the same adapter each
        // time for updates to reach the shown list.
        mListView.setAdapter(getAdapter());
        mListView.setMode(getRefreshMode());
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadList(true);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadList(false);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleOnListViewItemClick(parent, view, position, id);
            }
        });
    }

    private final void initHeaderView() {
        ListView listView = getListView();
        View view = initHeaderView(listView);
        if(view != null) listView.addHeaderView(view);
    }

    private final void initFooterView() {
        ListView listView = getListView();
        View view = initFooterView(listView);
        if(view != null) listView.addFooterView(view);
    }

    protected View initHeaderView(ViewGroup container) { return null; }
    protected View initFooterView(ViewGroup container) { return null; }

    /**
     * The dialog appears only for loads not started by a pull gesture. A pull shows just the
     * list's own refresh indicator.
     */
    @Override
    public void showProgress(String msg) {
        if(!mListView.isRefreshing()) mDialog.show(msg);
    }

    @Override
    public void hideProgress() {
        // Ends whichever indicator showProgress used: the dialog if it is open, otherwise the
        // pull-to-refresh animation.
        if(mDialog.isShowing()) mDialog.dismiss();
        else mListView.onRefreshComplete();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void error(Throwable t) {
        ErrorHelper.show(t);
    }

    @Override
    public void setList(List<T> list) {
        mList = list;
        getAdapter().setList(mList);
        handleOnAfterSetList(mList);
    }

    protected void handleOnAfterSetList(List<T> list) { }
    protected void handleOnListViewItemClick(AdapterView<?> parent, View view, int position, long id) { }

    protected ListView getListView() {
        // Returns null until initListView has run.
        return (mListView == null) ? null : mListView.getRefreshableView();
    }

    protected PullToRefreshBase.Mode getRefreshMode () {
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }

}
