/*
 * Shows a replay's segments in a two-column pull-to-refresh grid that loads them page by page
 * through a presenter and passes taps to the host activity. onViewCreated reads the replay ID from
 * the arguments, builds a ReplaySegmentPresenter with it and starts a refresh at once. The
 * presenter answers through setSegmentList for a fresh load, addSegmentList for a further page and
 * notifyNoMore when paging ends. Each paging request uses the number of items the adapter already
 * holds as its offset, so a refresh asks from 0. A tapped segment goes to the activity callback,
 * when the activity provides one, and is marked as focused in the adapter.
 */
package com.nd.sdp.live.impl.list.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mars.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.presenter.ReplaySegmentContract;
import com.nd.sdp.live.core.list.presenter.imp.ReplaySegmentPresenter;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.impl.base.pullrefresh.EndOnScrollListener;
import com.nd.sdp.live.impl.base.pullrefresh.PullRefreshAdapter;
import com.nd.sdp.live.impl.base.pullrefresh.PullRefreshFragment;
import com.nd.sdp.live.impl.list.adapter.ReplaySegmentListAdapter;
import com.nd.sdp.live.impl.play.infs.ISegmentActivityCallback;
import com.nd.sdp.live.impl.play.infs.ISegmentFragmentCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示回看中分段列表Fragment
 */

public class ReplaySegmentFragment extends PullRefreshFragment implements ReplaySegmentContract.View, ISegmentFragmentCallback {

    /**
     * Bundle key that newInstance writes the replay ID under and onViewCreated reads it back from.
     */
    private static final String KEY_REPLAY_ID = "KEY_REPLAY_ID";

    private ReplaySegmentContract.Presenter presenter;
    /**
     * Set in onAttach only when the activity implements ISegmentActivityCallback and null
     * otherwise, so every use checks it first.
     */
    private ISegmentActivityCallback callback;
    private String replayID;
    /**
     * initEndOnScrollListener hands this field to the scroll listener, so it relies on
     * getLayoutManager having run first.
     */
    private GridLayoutManager mGridLayoutManager;

    public ReplaySegmentFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ISegmentActivityCallback) {
            callback = (ISegmentActivityCallback) activity;
        }
    }

    /**
     * The replay ID travels in the fragment arguments, which Android keeps when it recreates the
     * fragment.
     */
    public static ReplaySegmentFragment newInstance(String replayID) {
        ReplaySegmentFragment fragment = new ReplaySegmentFragment();
        Bundle args = new Bundle();
        args.putString(KEY_REPLAY_ID, replayID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // replayID stays null when there are no arguments or no key, and the presenter is then
        // built with null.
        if (getArguments() != null && getArguments().containsKey(KEY_REPLAY_ID)) {
            replayID = getArguments().getString(KEY_REPLAY_ID);
        }
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before onRefresh runs, because onRefresh calls it straight
        // away.
        presenter = new ReplaySegmentPresenter(replayID, this);
        onRefresh();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.live_fragment_live_replay_segment;
    }

    @Override
    public int getRecycleViewId() {
        return R.id.rcList;
    }

    @Override
    public int getSwipeRefreshLayoutId() {
        return R.id.srList;
    }

    @Override
    public PullRefreshAdapter getAdapter() {
        List<ReplaySegment> list = new ArrayList<>();
        // The adapter starts empty and is filled by setSegmentList.
        return new ReplaySegmentListAdapter(act, this, list);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        return mGridLayoutManager;
    }

    @Override
    public void initEndOnScrollListener() {
        mEndOnScrollListener = new EndOnScrollListener(mGridLayoutManager) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The page number is ignored and the next request starts after the items already
                // shown. For example, with 20 segments loaded it asks from offset 20.
                int currentSize = adapter.getDataSize();
                presenter.requestSegmentList(currentSize);
            }
        };
    }

    @Override
    public void onRefresh() {
        // Offset 0 restarts the list, and the answer replaces the adapter data in setSegmentList.
        presenter.requestSegmentList(0);
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public boolean canOperateView() {
        return !isDetached();
    }

    @Override
    public void requestListError() {
        RemindUtils.instance.showMessage(act, "shi bai");
    }

    @Override
    public void setSegmentList(List<ReplaySegment> items) {
        mSwipeRefreshLayout.setRefreshing(false);
        adapter.setData(items);
        // Resetting the paging state and attaching the listener re-arms infinite scroll after a
        // refresh, because notifyNoMore may have removed the listener.
        mEndOnScrollListener.resetState();
        mRecycleView.addOnScrollListener(mEndOnScrollListener);
        if(callback != null){
            // The flag is true when items holds at least one segment and false for null or an
            // empty list.
            callback.notifyDataIsEmpty(items != null && items.size() != 0);
        }
    }

    @Override
    public void addSegmentList(List<ReplaySegment> items) {
        adapter.addData(items);
        mSwipeRefreshLayout.setRefreshing(false);
        // Resetting the paging state lets the listener fire again for the next page.
        mEndOnScrollListener.resetState();
    }

    @Override
    public void notifyNoMore() {
        if (adapter != null) {
            adapter.setHasMoreData(false);
            adapter.notifyDataSetChanged();
        }
        // Detaching the listener stops further load requests until setSegmentList attaches it
        // again.
        mRecycleView.removeOnScrollListener(mEndOnScrollListener);
    }

    @Override
    public void onDisplayInnerItemClick(ReplaySegment item) {
        if(callback != null){
            // The segment is reported together with its title, and is then highlighted by segment
            // ID only when the adapter is a ReplaySegmentListAdapter.
            callback.onDisplayInnerItemClick(item, item.getTitle());
        }
        if(adapter instanceof ReplaySegmentListAdapter){
            ((ReplaySegmentListAdapter)adapter).setFocusItemID(item.getSegment_id());
        }
    }
}
