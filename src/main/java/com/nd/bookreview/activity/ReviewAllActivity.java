package com.nd.bookreview.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.activity.base.BookReviewBaseActivity;
import com.nd.bookreview.activity.presenter.ReviewAllPresenter;
import com.nd.bookreview.activity.view.IReviewAll;
import com.nd.bookreview.adapter.ReviewAllAdapter;
import com.nd.bookreview.manager.ActivitySkipManager;
import com.nd.bookreview.utils.common.ToastUtil;
import com.nd.bookreview.view.BookReviewPublishDetail;

import java.util.ArrayList;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * All book reviews of one reading-report period (extras: BookReviewPublishDetail.CREATE_TIME =
 * period start, TYPE = statistic type as text, REVIEW_COUNT), most praised first, a page at a time.
 */
public class ReviewAllActivity extends BookReviewBaseActivity implements IReviewAll,
        ReviewAllAdapter.OnReviewInteractionListener, RecyclerViewExt.OnLastItemVisibleListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Compared with the presenter's getmState(); STATE_NO_MORE stops paging and shows the finish
     * footer.
     */
    public static final int STATE_MORE = 1;
    public static final int STATE_NO_MORE = 2;
    private static final int PAGE_SIZE = 20;

    private ReviewAllPresenter mPresenter;
    private ReviewAllAdapter mAdapter;
    private RecyclerViewExt mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mEmptyView;
    private long mCreateTime;
    private int mType;
    /**
     * Number of threads received so far, sent as the offset of the next page. After two full pages
     * of 20 it is 40.
     */
    private int mOffset;
    /**
     * True while a page request is running, so scrolling to the end cannot ask for the same page
     * twice.
     */
    private boolean mLoading;

    @Override
    protected void initIntent() {
        mCreateTime = getIntent().getLongExtra(BookReviewPublishDetail.CREATE_TIME, 0);
        String type = getIntent().getStringExtra(BookReviewPublishDetail.TYPE);
        try {
            // A missing or non-numeric type falls back to 0.
            mType = TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
        } catch (NumberFormatException e) {
            mType = 0;
        }
    }

    @Override
    protected int setViewResId() {
        return R.layout.bookreview_activity_review_all;
    }

    @Override
    protected void initView() {
        initToolbar(R.string.bookreview_review_all_title, true);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_wrapper);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bookreview_swiperefresh));
        mRecyclerView = (RecyclerViewExt) findViewById(R.id.rv_main);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEmptyView = findViewById(R.id.vs_empty);
        mAdapter = new ReviewAllAdapter(this, new ArrayList<CmtIrtThreadInfo>(), this);
        // No footer until the first page arrives; setModel then adds the loading footer or the
        // finish footer.
        mAdapter.removeDefaultFooterView();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initData() {
        mPresenter = new ReviewAllPresenter();
        mPresenter.attach(this);
        // The first load goes through onRefresh, so the offset and the list start from empty.
        onRefresh();
    }

    @Override
    protected String getStatisticPageId() {
        return "social_bookreview_review_all";
    }

    @Override
    public void onRefresh() {
        mOffset = 0;
        // Cleared before loading so that a refresh does not show rows twice.
        mAdapter.clearData();
        load();
    }

    private void load() {
        mLoading = true;
        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.getAllReviews(mCreateTime, mType, PAGE_SIZE, mOffset);
    }

    @Override
    public void onLastItemVisible() {
        // Loads the next page only when no request is running and the presenter has not reported
        // the last page.
        if (!mLoading && mPresenter.getmState() != STATE_NO_MORE) {
            load();
        }
    }

    @Override
    public void setModel(Object model) {
        // Models of any other type are ignored.
        if (!(model instanceof ReviewAllPresenter.PageData)) {
            return;
        }
        ReviewAllPresenter.PageData pageData = (ReviewAllPresenter.PageData) model;
        // The rows keep the iteration order of the presenter's thread map.
        ArrayList<CmtIrtThreadInfo> threads = new ArrayList<>(pageData.getThreadInfoMap().values());
        // Moves forward by the threads actually received. A short page of 7 after a page of 20
        // gives 27.
        mOffset += threads.size();
        mAdapter.addData(threads, pageData.getPostInfoMap(), pageData.getReviewBlockMap());
        if (mPresenter.getmState() == STATE_NO_MORE) {
            mAdapter.setFinishFooterView();
        } else {
            mAdapter.addDefaultFooterView();
        }
        // The empty view shows only when no real row is left after this page has been added.
        mEmptyView.setVisibility(mAdapter.getRealItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgress(String msg) {
        // called when a page request has ended
        mLoading = false;
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void hideProgress() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void error(Throwable e) {
        // The offset is left unchanged, so the next scroll to the end asks for the same page
        // again.
        mLoading = false;
        mSwipeRefreshLayout.setRefreshing(false);
        ToastUtil.showCustomToast(this, getString(R.string.bookreview_review_detail_page_error));
    }

    @Override
    public void onReviewLikeBtnClicked(CmtIrtThreadInfo threadInfo) {
    }

    @Override
    public void onReviewCount(int count) {
    }

    @Override
    public void onReviewClicked(CmtIrtThreadInfo threadInfo, ForumPostInfo postInfo) {
        if (threadInfo != null) {
            ActivitySkipManager.skipToReviewDetailActivity(this, threadInfo, postInfo, false);
        }
    }

    @Override
    public void onReviewAvarClick(long uid) {
        ActivitySkipManager.skipToPersonMainPage(this, uid);
    }

    @Override
    public void onReviewedBookClicked(CmtIrtThreadInfo threadInfo, ForumPostInfo postInfo) {
        if (postInfo != null) {
            ActivitySkipManager.skipToRecommendDetailActivity(this, postInfo);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }
}
