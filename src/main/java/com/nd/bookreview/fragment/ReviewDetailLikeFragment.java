/*
 * Shows the list of likes for one review: onCreateView creates a ReviewDetailLikePresenter,
 * attaches this fragment as its view and puts the presenter's adapter on a vertical
 * RecyclerViewExt. onStart hands the fragment arguments to the presenter and then starts a load
 * through showFragment with the spinner on. The view callbacks onLoadComplete, onDataEmpty and
 * onDataNotEmpty stop the spinner and toggle the empty stub. Reaching the last item asks the
 * presenter for more, and addData and deleteData forward single interactions to it.
 */
package com.nd.bookreview.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.fragment.base.BookReviewBaseFragment;
import com.nd.bookreview.fragment.presenter.ReviewDetailLikePresenter;
import com.nd.bookreview.fragment.view.IReviewDetailComment;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * 点赞
 */
public class ReviewDetailLikeFragment extends BookReviewBaseFragment implements IReviewDetailComment, SwipeRefreshLayout.OnRefreshListener,RecyclerViewExt.OnLastItemVisibleListener{

    private SwipeRefreshLayout  mSwipeRefreshLayout;//下拉刷新布局
    private RecyclerViewExt mRvLike;//点赞列表
    private ViewStub            mVsEmpty;//空视图
    private ReviewDetailLikePresenter mPresenter;

    /**
     * The review id is stored under "review_id", and onStart passes this whole bundle to the
     * presenter's initData.
     */
    public static ReviewDetailLikeFragment newInstance(String reviewid) {

        Bundle args = new Bundle();
        args.putString("review_id", reviewid);
        ReviewDetailLikeFragment fragment = new ReviewDetailLikeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The presenter is created and attached here, before its adapter is put on the list below.
        mPresenter = new ReviewDetailLikePresenter();
        mPresenter.attch(this);

        View contentView = inflater.inflate(R.layout.bookreview_fragment_reviewdetail, null);
        mSwipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.sr_wrapper);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bookreview_swiperefresh));
        // The pull gesture is turned off, but showFragment still shows the spinner from code while
        // a load runs.
        mSwipeRefreshLayout.setEnabled(false);

        mVsEmpty = (ViewStub) contentView.findViewById(R.id.vs_empty);
        // The layout must be set before the stub is first made visible, because that first call
        // inflates it.
        mVsEmpty.setLayoutResource(R.layout.bookreview_view_empty_like);
        mRvLike = (RecyclerViewExt) contentView.findViewById(R.id.rv_main);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvLike.setLayoutManager(layoutManager);
        mRvLike.setAdapter(mPresenter.getAdapter());
        initListener();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment is started again, so the arguments are passed again
        // and the list reloads every time.
        mPresenter.initData(getArguments());
        showFragment();
    }



    @Override
    public void onLoadComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }



    @Override
    public void onDataEmpty() {
        // The first call inflates the empty-like layout in place of the stub, and later calls show
        // or hide that view.
        mVsEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataNotEmpty() {
        mVsEmpty.setVisibility(View.GONE);
    }

    private void initListener(){
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRvLike.setOnLastItemVisibleListener(this);
    }

    /**
     * Paging is left to the presenter, which decides whether another page exists.
     */
    @Override
    public void onLastItemVisible() {
        mPresenter.loadMore();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void showFragment() {
        // Before onCreateView the layout is null, so a call made that early does nothing.
        if (mSwipeRefreshLayout != null) {
            // Posting delays showing the spinner and starting the refresh until the messages
            // already queued on the UI thread have run.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                    mPresenter.refresh();
                }
            });
        }
    }


    /**
     * Forwards to the presenter, which puts the new interaction at the start of the list.
     */
    public void addData(CmtIrtInterAction cmtIrtInterAction) {
        mPresenter.addDataAtStart(cmtIrtInterAction);
    }

    public void deleteData(CmtIrtInterAction cmtIrtInterAction){
        mPresenter.deleteData(cmtIrtInterAction);
    }

}
