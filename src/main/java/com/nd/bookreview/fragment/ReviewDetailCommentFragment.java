/*
 * Shows the comments of one review in a list, while loading, paging and data are kept in
 * ReviewDetailCommentPresenter. onCreateView creates the presenter, attaches this fragment as its
 * view and binds the presenter's adapter to the list. onStart gives the presenter the fragment
 * arguments, which hold the review id, and then starts a refresh. The presenter answers through
 * onLoadComplete, onDataEmpty and onDataNotEmpty, which toggle the spinner and the empty view, and
 * reaching the last item asks it for more.
 */
package com.nd.bookreview.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.fragment.base.BookReviewBaseFragment;
import com.nd.bookreview.fragment.presenter.ReviewDetailCommentPresenter;
import com.nd.bookreview.fragment.view.IReviewDetailComment;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * 评论详情fragment
 */
public class ReviewDetailCommentFragment extends BookReviewBaseFragment implements IReviewDetailComment, SwipeRefreshLayout.OnRefreshListener, RecyclerViewExt.OnLastItemVisibleListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerViewExt mRvComment;
    private ViewStub mVsEmpty;
    private ReviewDetailCommentPresenter mPresenter;


    public static ReviewDetailCommentFragment newInstance(String reviewid) {
        Bundle bundle = new Bundle();
        // The presenter receives this whole bundle through initData in onStart.
        bundle.putString("review_id", reviewid);
        ReviewDetailCommentFragment reviewDetailCommentFragment = new ReviewDetailCommentFragment();
        reviewDetailCommentFragment.setArguments(bundle);
        return reviewDetailCommentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new presenter and adapter are created each time the view is created.
        mPresenter = new ReviewDetailCommentPresenter();
        mPresenter.attch(this);
        View contentView = inflater.inflate(R.layout.bookreview_fragment_reviewdetail, null);
        mSwipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.sr_wrapper);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bookreview_swiperefresh));
        // The pull gesture is disabled; showFragment still shows the indicator programmatically.
        mSwipeRefreshLayout.setEnabled(false);
        mVsEmpty = (ViewStub) contentView.findViewById(R.id.vs_empty);
        // Set before the stub's first setVisibility(VISIBLE), since that call inflates it.
        mVsEmpty.setLayoutResource(R.layout.bookreview_view_empty_comment);
        mRvComment = (RecyclerViewExt) contentView.findViewById(R.id.rv_main);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        mRvComment.setLayoutManager(layoutManager);
        mRvComment.setAdapter(mPresenter.getAdapter());
        initListener();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Arguments are handed over before showFragment posts the refresh, so the presenter has
        // them when refresh runs.
        mPresenter.initData(getArguments());
        showFragment();
    }

    @Override
    public void onLoadComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDataEmpty() {
        mVsEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataNotEmpty() {
        mVsEmpty.setVisibility(View.GONE);
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRvComment.setOnLastItemVisibleListener(this);
    }

    @Override
    public void onLastItemVisible() {
        mPresenter.loadMore();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void showFragment() {
        // Does nothing until onCreateView has set the layout.
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                    mPresenter.refresh();
                }
            });
        }
    }
}
