/*
 * Shows a three-column grid of forum posts that one user has marked, loaded page by page from two
 * remote services. Each load first fetches up to 21 post ids at an offset equal to the number of
 * posts already shown, then fetches the post details, on an IO thread. The results come back on
 * the main thread, where they update the list the adapter was built with, report the total count
 * to the host activity, and show or hide the empty view. A refresh runs on every onStart and on a
 * swipe-down. Reaching the last grid item loads the next page, guarded by mDataState,
 * mLoadMoreEnabled and mIsRefreshing.
 */
package com.nd.bookreview.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Toast;

import com.nd.android.cmtirt.bean.common.ObjectIdList;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.android.forum.service.ForumServiceFactory;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.adapter.PersonalReviewedBookAdapter;
import com.nd.bookreview.fragment.base.BookReviewBaseFragment;
import com.nd.bookreview.utils.common.BookReviewErrorMsgUtil;
import com.nd.bookreview.utils.common.ScreenUtils;
import com.nd.bookreview.view.GridSpacingItemDecoration;
import com.nd.bookreview.view.TipsToast;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import widgets.RecyclerView.RecyclerViewExt;

public class PersonalReviewedBooksFragment extends BookReviewBaseFragment
        implements RecyclerViewExt.OnLastItemVisibleListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String MY_TAG = "PersonalReviewedBooks";

    /**
     * Prefixed with the class name so the key cannot clash with other argument keys in the same
     * Bundle.
     */
    private static final String ARG_UID = PersonalReviewedBooksFragment.class.getName() + ".ARG_UID";

    /**
     * Holds every load request so onDestroy can cancel any still in flight.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    private static final int STATE_NORMAL = 0;
    private static final int STATE_MORE = 1;
    private static final int STATE_NO_MORE = 2;

    /**
     * Volatile because it is written both inside the background work and on the main thread.
     */
    private volatile int mDataState = STATE_NORMAL;

    /**
     * Used both as the request size and as the full-page test that decides whether another page
     * may exist.
     */
    private static final int PAGE_SIZE = 21;
    private static final int COLUMN_SIZE = 3;

    private String mTargetUid;

    /**
     * The adapter receives this same list object in onCreateView, and every change to it here is
     * followed by notifyDataSetChanged.
     */
    private List<ForumPostInfo> mPageData = new ArrayList<>();
    private int mPageDataCount = 0;

    private ViewStub mVsEmpty;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private PersonalReviewedBookAdapter mAdapter;

    /**
     * Defaults to false, so loadMore does nothing until the first load completes or fails.
     */
    private boolean mLoadMoreEnabled;
    /**
     * Set when a refresh starts and cleared in onCompleted, so a second refresh arriving meanwhile
     * is detected as a duplicate.
     */
    private volatile boolean mIsRefreshing;

    private OnReviewedBookInteractionListener mListener;

    public PersonalReviewedBooksFragment() {

    }

    /**
     * The uid must parse as a long, because loadDataFromServer passes it through Long.parseLong.
     */
    public static PersonalReviewedBooksFragment newInstance(String uid) {

        PersonalReviewedBooksFragment fragment = new PersonalReviewedBooksFragment();

        Bundle args = new Bundle();
        args.putString(ARG_UID, uid);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTargetUid = getArguments().getString(ARG_UID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.bookreview_fragment_personal_reviewed_books, container, false);

        Context context = view.getContext();

        RecyclerViewExt recyclerView = (RecyclerViewExt) view.findViewById(R.id.rv_main);

        GridLayoutManager layoutManager = new GridLayoutManager(context, COLUMN_SIZE);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Items whose adapter view type equals this value fill all three columns; every
                // other item takes one cell.
                return mAdapter.getItemViewType(position) == Integer.MIN_VALUE + 1 ? COLUMN_SIZE : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        GridSpacingItemDecoration spacingItemDecoration =
                new GridSpacingItemDecoration(COLUMN_SIZE,
                        getResources().getDimensionPixelSize(R.dimen.bookreview_books_grid_item_space), 0, false);
        recyclerView.addItemDecoration(spacingItemDecoration);

        // mListener is already set here, because onAttach runs before onCreateView.
        mAdapter = new PersonalReviewedBookAdapter(getActivity(), mPageData, mListener);
        // The photo height is computed once per view creation from the current screen width.
        mAdapter.setPhotoHeight(computeBookPhotoHeight());
        recyclerView.setAdapter(mAdapter);

        recyclerView.setOnLastItemVisibleListener(this);

        mVsEmpty = (ViewStub) view.findViewById(R.id.vs_empty);
        // The stub is only given its layout here; it inflates the first time onNext makes it
        // visible.
        mVsEmpty.setLayoutResource(R.layout.bookreview_view_personal_bookrack_empty_reviewed_books);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.sr_wrapper);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bookreview_swiperefresh));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        return view;
    }

    /**
     * 计算书的图片的高度
     *
     * @return 书的图片的高度
     */
    private int computeBookPhotoHeight() {

        // 屏幕宽度
        int screenWidth = ScreenUtils.getScreenWidth(getContext());

        // Worked example: a 1080 px wide screen at density 3 gives a margin of 45 px and padding
        // of 81 px, so (1080 - 90 - 162) / 3 = 276 px wide and 414 px high.
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // 左右两边的外边距
        float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
        // 左右两边的内边距
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, dm);

        float bookPhotoWidth = (screenWidth - 2 * margin - 2 * padding) / COLUMN_SIZE;
        // 图片高度为宽度的1.5倍
        float bookPhotoHeight = bookPhotoWidth * 1.5f;

        return Math.round(bookPhotoHeight);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, otherwise attaching fails at once with a
        // RuntimeException.
        if (context instanceof OnReviewedBookInteractionListener) {
            mListener = (OnReviewedBookInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnReviewedBookInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onStart() {

        super.onStart();

        // Posting defers the spinner and the load until the view's message queue runs, after the
        // current lifecycle pass. Because this is onStart, the list refreshes each time the
        // fragment becomes visible again.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {

                mSwipeRefreshLayout.setRefreshing(true);
                loadDataFromServer(false);
            }
        });
    }

    @Override
    public void onDestroy() {

        // Cancels pending loads so their main-thread callbacks do not touch views after the
        // fragment is destroyed.
        mSubscriptions.unsubscribe();

        super.onDestroy();
    }

    @Override
    public void onLastItemVisible() {
        loadMore();
    }

    private void loadMore() {
        // Clearing the flag before the request starts means repeated last-item callbacks trigger
        // only one page load. onCompleted turns it back on.
        if (mDataState != STATE_NO_MORE && mLoadMoreEnabled) {
            mLoadMoreEnabled = false;
            loadDataFromServer(true);
        }
    }

    @Override
    public void onRefresh() {
        // A pull-down refresh restarts from offset 0 and replaces the list in onNext, rather than
        // appending.
        loadDataFromServer(false);
    }

    /**
     * 从服务器获取数据
     * @param isLoadingMore 是否是加载更多
     */
    private void loadDataFromServer(final boolean isLoadingMore) {

        // Recorded so onCompleted can log how long the whole request took.
        final long begin = System.currentTimeMillis();
        Log.d(MY_TAG, "loadDataFromServer, begin = " + begin);

        mSubscriptions.add(Observable.create(new Observable.OnSubscribe<ServerResponseData>() {

            @Override
            public void call(Subscriber<? super ServerResponseData> subscriber) {

                // 加载更多期间禁止再次触发加载更多
                if (isLoadingMore) {

                    // Also set inside the background work, so paging stays blocked for the whole
                    // time this request is running.
                    mLoadMoreEnabled = false;

                    Log.d(MY_TAG, "loadDataFromServer, call, isLoadingMore is true");

                } else {

                    Log.d(MY_TAG, "loadDataFromServer, call, isLoadingMore is false, mIsRefreshing = " + mIsRefreshing);

                    // 已经处于正在刷新的过程中（isLoadingMore == false），那么本次刷新重复了，取消本次刷新
                    if (mIsRefreshing) {
                        Log.d(MY_TAG, "loadDataFromServer, call, reduplicative refreshing, unsubscribe.");
                        subscriber.unsubscribe();
                    }

                    mDataState = STATE_NORMAL;
                    mIsRefreshing = true;
                    // 已加载的数据条数，作为请求的偏移量；刷新时从0开始
                    mPageDataCount = 0;

                    Log.d(MY_TAG, "loadDataFromServer, call, initialized vars for data refreshing.");
                }

                // Two blocking calls run in sequence. The first fetches up to PAGE_SIZE marked
                // post ids for the target user, starting at offset mPageDataCount. The second,
                // made only when that id page is non-empty, fetches all of their details in one
                // batch.
                try {

                    // 获取PostIds
                    ObjectIdList commentIds = CmtIrtServiceFactory.INSTANCE.getCmtIrtThreadService()
                            .getUserMarkedObjectIdList("FORUM",
                                    Long.parseLong(mTargetUid), PAGE_SIZE, mPageDataCount, "", null, true);
                    Log.d(MY_TAG, "loadDataFromServer, call, postIds: " + commentIds);

                    // Stays null when there are no ids, and onNext treats a null list as an empty
                    // page.
                    ForumPostList postList = null;

                    // 获取PostDetail
                    if (commentIds != null && commentIds.getItems() != null && !commentIds.getItems().isEmpty()) {

                        Log.d(MY_TAG, "loadDataFromServer, postIds.count = " + commentIds.getCount()
                                + ", postIds.getItems.size = " + commentIds.getItems().size());

                        postList = ForumServiceFactory.INSTANCE.getForumPostService()
                                .getPostDetailList(commentIds.getItems());

                        Log.d(MY_TAG, "loadDataFromServer, call, postList: " + postList);
                    }

                    Log.d(MY_TAG, "loadDataFromServer, call, subscriber.onNext will be invoked.");

                    // Emitted even when both parts are null, so that onNext can decide between the
                    // empty view and the end of paging.
                    subscriber.onNext(new ServerResponseData(commentIds, postList));

                } catch (DaoException e) {

                    e.printStackTrace();
                    // The message is turned into readable text first. Exceptions.propagate wraps
                    // the checked Throwable in a RuntimeException, which is why onError reads the
                    // message from getCause().
                    throw Exceptions.propagate(new Throwable(BookReviewErrorMsgUtil.getDaoErrorMsg(getContext(), e)));
                }

                // Reached only after a successful onNext. A failure goes to onError instead.
                subscriber.onCompleted();
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ServerResponseData>() {

                    // Runs on the main thread after every load, successful or not, and re-opens
                    // paging and refreshing.
                    @Override
                    public void onCompleted() {

                        mLoadMoreEnabled = true;
                        mIsRefreshing = false;

                        Log.d(MY_TAG, "loadDataFromServer, onCompleted, time costs: "
                                + (System.currentTimeMillis() - begin));

                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    // Shows the readable message, then reuses onCompleted so the flags and the
                    // spinner are reset exactly as they are after success.
                    @Override
                    public void onError(Throwable e) {
                        Log.e(MY_TAG, "loadDataFromServer, onError, " + e.getMessage());
                        TipsToast.makeText(getActivity(), e.getCause() != null ? e.getCause().getMessage()
                                : e.getMessage(), Toast.LENGTH_SHORT).show();
                        onCompleted();
                    }

                    @Override
                    public void onNext(ServerResponseData serverResponseData) {

                        ObjectIdList postIds = serverResponseData.postIds;

                        ForumPostList postList = serverResponseData.postList;

                        // 通知数量更新
                        if (postIds != null) {

                            // The count is the total reported by the id list, not the size of this
                            // page, so the host can show the full number of reviewed books.
                            mListener.onReviewedBookCount(serverResponseData.postIds.getCount());
                            Log.d(MY_TAG, "loadDataFromServer, onNext, notify the postIds count: "
                                    + serverResponseData.postIds.getCount());
                        }

                        // An empty first page means the user has marked nothing, so the list is
                        // cleared and the empty view shown. An empty later page only ends paging.
                        if (postList == null || postList.getItems() == null || postList.getItems().isEmpty()) {

                            // 页面处于刷新过程中，本次数据为空书架。此时应该显示空书架
                            if (!isLoadingMore) {

                                Log.d(MY_TAG, "loadDataFromServer, onNext, empty data, mIsRefreshing is true, "
                                        + "so show empty view.");
                                mPageData.clear();
                                mAdapter.notifyDataSetChanged();
                                mVsEmpty.setVisibility(View.VISIBLE);
                            } else {

                                // 处于没有更多数据状态
                                Log.d(MY_TAG, "loadDataFromServer, onNext, empty data, mIsRefreshing is false, "
                                        + "so remove footer view.");
                                mDataState = STATE_NO_MORE;
                                mAdapter.removeDefaultFooterView();
                            }

                            return;
                        }

                        Log.d(MY_TAG, "loadDataFromServer, onNext, data is not empty.");

                        // Hidden on every non-empty result, because an earlier refresh may have
                        // shown it.
                        mVsEmpty.setVisibility(View.GONE);
                        if (!isLoadingMore) {
                            mPageData.clear();
                        }
                        mPageData.addAll(postList.getItems());
                        // The next request uses the list size as its offset, so after two full
                        // pages of 21, the following load asks for offset 42.
                        mPageDataCount = mPageData.size();

                        mAdapter.notifyDataSetChanged();

                        // 当返回数据不足当前页数本显示的数据，即表明加载到最后一页
                        if (postList.getItems().size() >= PAGE_SIZE) {

                            // Example: a page of 21 items keeps paging open and shows the footer,
                            // while a page of 20 ends paging. When the total is a multiple of 21,
                            // one extra empty request is needed to reach STATE_NO_MORE through the
                            // empty branch above.
                            mDataState = STATE_MORE;
                            mAdapter.addDefaultFooterView();
                            Log.d(MY_TAG, "loadDataFromServer, onNext, size of items >= page size, has more data, "
                                    + "add footer view.");
                        } else {

                            mDataState = STATE_NO_MORE;
                            mAdapter.removeDefaultFooterView();
                            Log.d(MY_TAG, "loadDataFromServer, onNext, size of items < page size, no more data, "
                                    + "remove footer view.");
                        }
                    }
                }));
    }

    /**
     * Carries both service results from the IO thread to the main thread in one onNext call.
     * Either field may be null.
     */
    private static class ServerResponseData {

        ServerResponseData(ObjectIdList postIds, ForumPostList postList) {
            this.postIds = postIds;
            this.postList = postList;
        }
        ObjectIdList postIds;
        ForumPostList postList;
    }

    /**
     * Implemented by the host activity. The fragment itself calls only onReviewedBookCount, and
     * the same listener is also handed to the adapter.
     */
    public interface OnReviewedBookInteractionListener {

        void onReviewedBookClicked(ForumPostInfo postInfo);

        void onReviewedBookCount(int count);
    }
}
