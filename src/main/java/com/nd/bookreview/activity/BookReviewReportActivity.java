/*
 * Lists book-review reports for one user id, filling the list page by page from a local cache and
 * going to the server only when the cache runs out or new reports are flagged.
 * BookReviewReportPresenter does the server load with a limit of 18 and hands the answer back
 * through setModel. setModel stores the answer in the cache, marks the user's report count as
 * read, and rebuilds the list from cache page 0. LoadDataFromCache appends cache pages of 20 rows
 * as the last row becomes visible. onStart chooses between a server load and a cache rebuild,
 * pull-to-refresh always goes to the server, and a row's check-more action opens the detail screen
 * for a result.
 */
package com.nd.bookreview.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.forum.bean.bookreview.BookReviewUserData;
import com.nd.android.forum.bean.bookreview.BookReviewUserList;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.activity.base.BookReviewBaseActivity;
import com.nd.bookreview.activity.presenter.BookReviewReportPresenter;
import com.nd.bookreview.activity.view.IBookReviewReport;
import com.nd.bookreview.adapter.BookReviewReportAdapter;
import com.nd.bookreview.bussiness.Dao.BookReviewCountDao;
import com.nd.bookreview.bussiness.bean.BookReportCountBean;
import com.nd.bookreview.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import widgets.RecyclerView.RecyclerViewExt;

public class BookReviewReportActivity extends BookReviewBaseActivity implements IBookReviewReport, RecyclerViewExt.OnLastItemVisibleListener,
        SwipeRefreshLayout.OnRefreshListener, BookReviewReportAdapter.OnCheckMoreListener {

    /**
     * Number of reports asked from the server per load, unlike DATA_PAGE_SIZE, which is the number
     * of rows read from the cache per page.
     */
    private static final int PAGE_SIZE = 18;
    private static final int DATA_PAGE_SIZE = 20;

    /**
     * STATE_NO_MORE stops onLastItemVisible from reading further cache pages until a full page
     * sets STATE_MORE again.
     */
    private static final int STATE_MORE = 0;      // 更多
    private static final int STATE_NO_MORE = 1;   // 无更多

    /**
     * Extra key built from the Class's toString, so it reads "class
     * com.nd.bookreview.activity.BookReviewReportActivityuserData"; the field is not final.
     */
    public static String PICK_USER_DATA = BookReviewReportActivity.class + "userData";

    public static final int DETAIL_ACTIVITY = 1;
    /**
     * Passed once as the server offset in initData and stays 0.
     */
    private int mPageDataCount = 0;
    /**
     * Zero-based cache page index, reset to 0 whenever the list is rebuilt from scratch.
     */
    private int mDataPage = 0;
    private int mState = STATE_MORE;

    private RecyclerViewExt mRecyclerView;
    private BookReviewReportAdapter mAdapter;
    private Context mContext;
    private BookReviewReportPresenter mBookReviewReportPresenter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout mVsEmpty;

    private BookReviewUserList mBookReviewUserList;
    List<BookReviewUserData> pageData = new ArrayList<>();

    private long mUid;

    /**
     * Comes from the launching intent's unread extra; together with isFromDetailActivity it
     * decides in onStart whether to load from the server.
     */
    boolean isHasNewReport = false;
    /**
     * Set when the detail screen returns, so later onStart calls rebuild from the cache.
     */
    boolean isFromDetailActivity = false;

    @Override
    protected int setViewResId() {
        return R.layout.bookreview_activity_book_review_report;
    }

    @Override
    protected void initIntent() {
        Intent intent = getIntent();
        // A missing uid extra gives -1, which is then used as the user id for both the cache and
        // the server.
        mUid = intent.getLongExtra("uid", -1);
        isHasNewReport = intent.getBooleanExtra("unread", false);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.bookreview_review_report_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
        }

        mContext = getApplicationContext();
        mVsEmpty = (LinearLayout) findViewById(R.id.vs_empty);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bookreview_swiperefresh));
        mRecyclerView = (RecyclerViewExt) findViewById(R.id.rv_member_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter shares pageData and reports check-more clicks back to this activity.
        mAdapter = new BookReviewReportAdapter(this, pageData, this);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh always loads from the server; onCompleted stops the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mBookReviewReportPresenter.loadDataFromServer();
            }
        });
    }

    @Override
    protected void initData() {
        mBookReviewReportPresenter = new BookReviewReportPresenter();
        mBookReviewReportPresenter.attach(this);
        // Server requests take 18 items from offset 0 for this user.
        mBookReviewReportPresenter.setLimit(PAGE_SIZE);
        mBookReviewReportPresenter.setOffset(mPageDataCount);
        mBookReviewReportPresenter.setUid(mUid);
    }

    @Override
    protected String getStatisticPageId() {
        return "social_bookreview_report_list ";
    }

    @Override
    public void onCompleted() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showProgress(String msg) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void error(Throwable t) {
        // Any load error hides the whole list, not only the new rows.
        mRecyclerView.setVisibility(View.GONE);
        ToastUtil.displayTimeShort(this, getResources().getString(R.string.bookreview_review_detail_page_error));
    }

    @Override
    public void setModel(Object object) {
        mBookReviewUserList = (BookReviewUserList) object;

        // Read before the emptiness check so that an empty server answer can fall back to what is
        // already cached.
        List<BookReviewUserData> bookReviewUserDatas = mBookReviewReportPresenter.getBookReviewUserCacheList(mUid);
        if (mBookReviewUserList == null || mBookReviewUserList.getItems() == null || mBookReviewUserList.getItems().isEmpty()) {
            // The empty view shows only when both the server answer and the cache are empty;
            // otherwise the whole cache is shown at once, without paging.
            if (bookReviewUserDatas.isEmpty()) {
                mRecyclerView.setVisibility(View.GONE);
                mVsEmpty.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mVsEmpty.setVisibility(View.GONE);
                mAdapter.clearData();
                mAdapter.addData(bookReviewUserDatas);
                mAdapter.notifyDataSetChanged();
            }

            return;
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        // Marks this user's report count as read, using the uid as a string key.
        BookReviewCountDao bookReviewCountDao = new BookReviewCountDao();
        BookReportCountBean bookReportCountBean = bookReviewCountDao.getUserReviewCount(String.valueOf(mUid));
        bookReportCountBean.setRead(true);
        bookReviewCountDao.updateBookReviewCount(bookReportCountBean);

        // New items go into the cache, and the list is rebuilt from it starting at the first
        // page.
        mBookReviewReportPresenter.addCacheList(mBookReviewUserList.getItems());
        mDataPage = 0;
        mAdapter.clearData();
        LoadDataFromCache();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLastItemVisible() {
        // Loads the next 20-row cache page; if that page is empty, LoadDataFromCache starts a
        // server load instead.
        if (mState != STATE_NO_MORE) {
            mDataPage++;
            LoadDataFromCache();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Posted to the refresh layout, so it runs later on the UI thread, after onStart returns.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Unread reports go to the server only on a normal start; after the detail screen
                // has returned, the list is always rebuilt from the cache.
                if (isHasNewReport && !isFromDetailActivity) {
                    mBookReviewReportPresenter.loadDataFromServer();
                    mSwipeRefreshLayout.setRefreshing(true);
                } else {
                    mDataPage = 0;
                    mAdapter.clearData();
                    LoadDataFromCache();
                }
            }
        });
    }


    @Override
    public void onCheckMoreClicked(BookReviewUserData bookReviewUserData) {
        Intent intent = new Intent(mContext, BookReviewReportDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PICK_USER_DATA, bookReviewUserData);
        // onActivityResult ignores this request code and only sets isFromDetailActivity.
        startActivityForResult(intent, DETAIL_ACTIVITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request or result code counts, so the next onStart rebuilds from the cache.
        isFromDetailActivity = true;
    }

    /**
     * Reads page mDataPage of 20 rows from the cache and appends it to the adapter; callers that
     * restart at page 0 clear the adapter first.
     */
    private void LoadDataFromCache() {
        List<BookReviewUserData> bookReviewUserDatas = mBookReviewReportPresenter.getBookReviewUserCacheByPageList(mUid, mDataPage, DATA_PAGE_SIZE);
        // An empty page asks the server for more; for example, with 40 cached rows page 2 is
        // empty, and a non-empty server answer then rebuilds the list from page 0 through
        // setModel.
        if (bookReviewUserDatas.isEmpty() || bookReviewUserDatas.size() == 0) {
            mBookReviewReportPresenter.loadDataFromServer();
            mSwipeRefreshLayout.setRefreshing(true);
            return;
        }
        // A page smaller than 20 is taken as the last one. It is appended after the earlier rows.
        if (bookReviewUserDatas.size() < DATA_PAGE_SIZE) {
            mState = STATE_NO_MORE;
            mAdapter.addData(bookReviewUserDatas);
            mAdapter.setFinishFooterView();
            mAdapter.notifyDataSetChanged();
        } else {
            // A full page keeps further pages possible and drops the footer; for example, 45
            // cached rows give pages of 20, 20 and then 5 with the finish footer.
            mState = STATE_MORE;
            mAdapter.addData(bookReviewUserDatas);
            mAdapter.removeFooterView();
            mAdapter.notifyDataSetChanged();
        }
    }
}
