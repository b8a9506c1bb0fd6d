package com.nd.bookreview.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.activity.base.BookReviewBaseActivity;
import com.nd.bookreview.activity.presenter.RecommendListPresenter;
import com.nd.bookreview.activity.view.IRecommendList;
import com.nd.bookreview.bussiness.Dao.BookReviewCountDao;
import com.nd.bookreview.bussiness.GlobalSetting;
import com.nd.bookreview.bussiness.bean.BookReportCountBean;
import com.nd.bookreview.manager.ActivitySkipManager;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * The book review home page ("recommendList"): the recommended books of the book review section,
 * newest first, with pull-to-refresh and paging, a button to recommend a book (shown when the
 * user's role may post) and a button to the reading reports (with a red point while a new report
 * is unread).
 */
public class RecommendListActivity extends BookReviewBaseActivity implements IRecommendList,
        SwipeRefreshLayout.OnRefreshListener, RecyclerViewExt.OnLastItemVisibleListener {

    /** Request code of the recommend-a-book page; its result carries the new post. */
    public static final int REQUEST_RECOMMEND_BOOK = 0;

    private RecommendListPresenter mPresenter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerViewExt mRecyclerView;
    private TextView mPublishButton;
    private TextView mReportButton;
    private View mRedPoint;
    private long mUid;

    /** Whether the user has a reading report not yet looked at. */
    public static boolean isShowRedPoint(long uid) {
        // The count record is keyed by the uid as text; no record at all means there is no red
        // point.
        BookReportCountBean bean = new BookReviewCountDao().getUserReviewCount(String.valueOf(uid));
        return bean != null && !bean.isRead();
    }

    @Override
    protected void initIntent() {
        mUid = GlobalSetting.getUid();
    }

    @Override
    protected int setViewResId() {
        return R.layout.bookreview_activity_recommend_list;
    }

    @Override
    protected void initView() {
        // The back arrow is shown only when this page is not a first-grade page.
        initToolbar(R.string.bookreview_recommend_list_title, !mIsFirstGradePage);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_wrapper);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bookreview_swiperefresh));
        mRecyclerView = (RecyclerViewExt) findViewById(R.id.rv_main);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPublishButton = (TextView) findViewById(R.id.bookreview_recommend_list_publish);
        mReportButton = (TextView) findViewById(R.id.bookreview_recommend_list_report);
        mRedPoint = findViewById(R.id.bookreview_recommend_list_red_point);
        // Both views start hidden; the presenter shows them through showPublishBtn and
        // showRedPoint once it knows the role and the report state.
        mPublishButton.setVisibility(View.GONE);
        mRedPoint.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setOnLastItemVisibleListener(this);
        mPublishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySkipManager.skipToRecommendBookActivity(RecommendListActivity.this, REQUEST_RECOMMEND_BOOK);
            }
        });
        mReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecommendListActivity.this, BookReviewReportActivity.class);
                intent.putExtra("uid", mUid);
                // Read before the red point is hidden below, so the report page learns whether a
                // report was still unread.
                intent.putExtra("unread", mRedPoint.getVisibility() == View.VISIBLE);
                startActivity(intent);
                // Hidden here at once; the next isShowRedPoint check, made on refresh, decides
                // again.
                mRedPoint.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new RecommendListPresenter();
        mPresenter.attch(this);
        mPresenter.setUid(mUid);
        // The presenter owns the adapter; it is attached before any load so that results land in
        // the list.
        mRecyclerView.setAdapter(mPresenter.getAdapter());
        // Cached items are shown first, then the spinner runs while the network load goes on;
        // onLoadComplete stops it.
        mPresenter.getCacheData();
        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.getListData();
        mPresenter.isShowRedPoint(mUid);
    }

    @Override
    protected String getStatisticPageId() {
        return "social_bookreview_recommend_list";
    }

    @Override
    public void showPublishBtn(boolean display) {
        mPublishButton.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRedPoint(boolean display) {
        mRedPoint.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        mPresenter.refresh();
        // Pull-to-refresh also checks the red point again.
        mPresenter.isShowRedPoint(mUid);
    }

    @Override
    public void onLastItemVisible() {
        mPresenter.loadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.handleResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }
}
