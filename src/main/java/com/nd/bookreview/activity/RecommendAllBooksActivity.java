/*
 * Shows every book recommended in one weekly or monthly report as a three-column grid that loads
 * pages from the server as the user scrolls. The report period and book total come from the
 * launching intent. On each start, the grid is filled from the presenter's cache when cached posts
 * exist; otherwise it is cleared and reloaded from the first page. The presenter reports back
 * through setModel, error and onCompleted. The swipe spinner, which the user cannot pull, acts as
 * the busy flag: it is set when a request starts and cleared in onCompleted, so only one page load
 * runs at a time.
 */
package com.nd.bookreview.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.nd.android.forum.bean.bookreview.BookReviewRecommendInfo;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.activity.base.BookReviewBaseActivity;
import com.nd.bookreview.activity.presenter.RecommendAllBooksPresenter;
import com.nd.bookreview.activity.view.IBookReviewReport;
import com.nd.bookreview.adapter.RecommendAllBooksAdapter;
import com.nd.bookreview.bussiness.GlobalSetting;
import com.nd.bookreview.manager.ActivitySkipManager;
import com.nd.bookreview.utils.common.DateUtil;
import com.nd.bookreview.utils.common.ReplaceUtils;
import com.nd.bookreview.utils.common.ScreenUtils;
import com.nd.bookreview.utils.common.SortUtils;
import com.nd.bookreview.utils.common.ToastUtil;
import com.nd.bookreview.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * 推荐的所有图书
 */
public class RecommendAllBooksActivity extends BookReviewBaseActivity implements IBookReviewReport, SwipeRefreshLayout.OnRefreshListener, RecyclerViewExt.OnLastItemVisibleListener, RecommendAllBooksAdapter.OnRecommendAllBookInteractionListener{
    /**
     * Number of grid columns; it drives the span lookup, the spacing decoration and the photo
     * width calculation.
     */
    private static final int COLUMN_SIZE = 3;
    /**
     * Page size for server requests; page n starts at skip n * LIMIT.
     */
    private static final int LIMIT = 15;
    /** View type the adapter uses for its footer, which spans the whole row. */
    private static final int TYPE_FOOTER = -2147483647;
    private RecyclerViewExt mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mCreateTimeTv;
    private ViewStub mVsEmpty;
    private RecommendAllBooksAdapter mAdapter;
    /**
     * Set from GlobalSetting in initView and not read again in this class.
     */
    private long mUid;//个人ID
    /**
     * mCreateTime and mType identify the report period; both are passed to the presenter and the
     * date formatter, and mType must parse as an int.
     */
    private long mCreateTime;//开始时间
    private String mType;//周周报/月月报
    /**
     * Expected total of books; onLastItemVisible compares it with mPageData.size() to decide
     * whether another page is needed.
     */
    private int mBookCount;//图书数量
    /**
     * Zero-based index of the last requested page; onStart resets it to 0 before a fresh load.
     */
    private int offset = 0;// 刷新页码
    /**
     * The same list instance is handed to the adapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<ForumPostInfo> mPageData = new ArrayList<>();

    private RecommendAllBooksPresenter mRecommendAllBooksPresenter;

    @Override
    protected int setViewResId() {
        return R.layout.bookreview_activity_recommend_all_books;
    }

    @Override
    protected void initIntent() {
        // Missing extras fall back to 0; a missing "type" yields null, which makes the
        // Integer.parseInt calls below throw.
        mBookCount = getIntent().getIntExtra("book_count", 0);
        mCreateTime = getIntent().getLongExtra("create_time", 0);
        mType = getIntent().getStringExtra("type");
    }

    @Override
    protected void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.bookreview_review_recommend_all_book_title);
        setSupportActionBar(toolbar);

        mUid = GlobalSetting.getUid();

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
        }


        mRecyclerView = (RecyclerViewExt) findViewById(R.id.rv_main);
        GridLayoutManager layoutManager = new GridLayoutManager(this, COLUMN_SIZE);

        // The footer row fills all three spans and each book takes one cell; mAdapter is read only
        // when layout runs, after it is assigned below.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = mAdapter.getItemViewType(position);
                return viewType == TYPE_FOOTER ? COLUMN_SIZE: 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(
                new GridSpacingItemDecoration(COLUMN_SIZE,
                        getResources().getDimensionPixelSize(R.dimen.bookreview_books_grid_item_space),
                        0,
                        false));
        mAdapter = new RecommendAllBooksAdapter(this,mPageData,this);
        mAdapter.setPhotoHeight(computeBookPhotoHeight());
        mAdapter.setGlanseVisible(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnLastItemVisibleListener(this);

        mCreateTimeTv = (TextView) findViewById(R.id.create_time_tv);
        // The formatted period is split into two parts, which fill the two placeholders of the
        // statistic-time string.
        String[] createTime = getStasticsTime(mCreateTime, Integer.parseInt(mType));
        mCreateTimeTv.setText(String.format(getString(R.string.bookreview_review_stastic_time), createTime[0], createTime[1]));

        mVsEmpty = (ViewStub) findViewById(R.id.vs_empty);
        mVsEmpty.setLayoutResource(R.layout.bookreview_view_personal_bookrack_empty_reviewed_books);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_wrapper);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bookreview_swiperefresh));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // With pulling disabled, the spinner is only set in code and serves as the loading flag.
        mSwipeRefreshLayout.setEnabled(false); // 不允许下拉刷新
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The presenter must be attached here because the runnable posted in onStart reads its
        // caches.
        mRecommendAllBooksPresenter = new RecommendAllBooksPresenter();
        mRecommendAllBooksPresenter.attach(this);
    }

    @Override
    protected String getStatisticPageId() {
        return "social_bookreview_report_detail_more_recommandations  ";
    }

    /**
     * Each cover is one third of the screen width, minus two 15dp gaps and two 27dp margins, at a
     * 2:3 aspect ratio; on a 1080px screen at density 3 this is (1080 - 90 - 162) / 3 = 276px
     * wide, so the result is 414.
     */
    private int computeBookPhotoHeight() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float itemGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, displayMetrics);
        float itemMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, displayMetrics);
        float photoWidth = (screenWidth - 2 * itemGap - 2 * itemMargin) / COLUMN_SIZE;
        float photoHeight = photoWidth * 1.5F;
        return Math.round(photoHeight);
    }

    @Override
    public void showProgress(String msg) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void error(Throwable e) {
        // Every failure is reported as a network problem, whatever the throwable.
        ToastUtil.displayTimeShort(this, getResources().getString(R.string.bookreview_warn_no_network));
    }

    @Override
    public void onCompleted() {
        // Clearing the spinner re-opens the gate in onLastItemVisible so the next page can be
        // requested.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setModel(Object object) {
        // A null model switches to the empty-state stub instead of the grid.
        if (object != null){
            ForumPostList postList = (ForumPostList) object;
            mRecyclerView.setVisibility(View.VISIBLE);
            mVsEmpty.setVisibility(View.GONE);

            SortUtils.sortForumList(postList.getItems());
            // Server pages are appended, so mPageData grows across pages; onStart clears it before
            // the first page is loaded again.
            mPageData.addAll(postList.getItems());
            // The footer stays while the presenter's total exceeds the rows held; with a total of
            // 20 it is shown after the first 15 rows and removed once 20 are held.
            if(mRecommendAllBooksPresenter.getmCount() <= mPageData.size()){
                mAdapter.removeDefaultFooterView();
            } else {
                mAdapter.addDefaultFooterView();
            }
            mAdapter.notifyDataSetChanged();

        }else {
            mRecyclerView.setVisibility(View.GONE);
            mVsEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null != mRecommendAllBooksPresenter){
            mRecommendAllBooksPresenter.detach();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLastItemVisible() {
        // Requests only while rows are still short of mBookCount and no load is running; the
        // spinner is set first so repeated scroll callbacks are ignored.
        if (isNoMore() && !mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
            mAdapter.addDefaultFooterView();
            // The offset is advanced before building the skip, so the first extra request asks for
            // 15 rows starting at 15.
            offset++;
            mRecommendAllBooksPresenter.loadDataFromServer(Integer.parseInt(mType), mCreateTime, LIMIT, offset * LIMIT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Posting defers the work until the view is attached, and the runnable runs on the UI
        // thread.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> ids = new ArrayList<>();

                // The cached recommendation records for this period supply the post ids used to
                // look up cached posts.
                List<BookReviewRecommendInfo> bookIds = mRecommendAllBooksPresenter.getBookIdsCache(mCreateTime,Integer.parseInt(mType));

                for (BookReviewRecommendInfo bookReviewRecommendInfo :bookIds){
                    ids.add(bookReviewRecommendInfo.getPostId());
                }
                if(ids.size() == 0) {
                    // The first page is requested again from skip 0 and replaces any pages shown.
                    offset = 0;
                    mPageData.clear();
                    mAdapter.notifyDataSetChanged();
                    mRecommendAllBooksPresenter.loadDataFromServer(Integer.parseInt(mType), mCreateTime, LIMIT, offset);
                    mSwipeRefreshLayout.setRefreshing(true);
                } else {
                    // Cached posts are used only when at least one is found; otherwise the branch
                    // below reloads from the first page exactly as above.
                    List<ForumPostInfo> mCacheList = mRecommendAllBooksPresenter.getCacheByIds(ids);
                    if(mCacheList.isEmpty() || (mCacheList.size() == 0)) {
                        offset = 0;
                        mPageData.clear();
                        mAdapter.notifyDataSetChanged();
                        mRecommendAllBooksPresenter.loadDataFromServer(Integer.parseInt(mType), mCreateTime, LIMIT, offset);
                        mSwipeRefreshLayout.setRefreshing(true);
                    } else {
                        // The cache path does not reset offset or start the spinner, so no request
                        // is made.
                        ReplaceUtils.replaceBookReview(mCacheList, bookIds);
                        SortUtils.sortForumList(mCacheList);
                        mPageData.clear();
                        mPageData.addAll(mCacheList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private String[] getStasticsTime(long createTime, int type){
        String time = DateUtil.getStatisticCreateTime(createTime, type);
        // DateUtil's result is expected to hold the start and end of the period separated by '!';
        // initView reads the first two pieces.
        return time.split("!");
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // The back navigation runs first, and the superclass result is returned.
        return super.onSupportNavigateUp();
    }

    @Override
    public void onRecommendBookClicked(ForumPostInfo item) {
        // A null item is ignored; otherwise the recommendation detail screen opens for that post.
        if (item != null) {
            ActivitySkipManager.skipToRecommendDetailActivity(this, item);
        }
    }

    private boolean isNoMore() {
        // True while fewer rows are held than the expected total; for example, 40 books with 30
        // loaded returns true.
        return  mBookCount > mPageData.size();
    }
}
