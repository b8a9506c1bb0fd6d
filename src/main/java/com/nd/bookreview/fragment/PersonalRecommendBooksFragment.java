/*
 * Shows a user's recommended books in a three-column grid, fetching them page by page from
 * UserRecommendBookDao on an IO thread and applying results on the main thread. A refresh (from
 * onStart or a swipe) resets the offset to zero and replaces the list, while reaching the last
 * visible item appends the next page. The grid is built only while load-more is enabled and the
 * state is not no-more. mPageData is the same list the adapter renders, so it is changed in place
 * and the adapter is then notified. The host activity must implement
 * OnRecommendBookInteractionListener, and every pending request sits in mSubscriptions until
 * onDestroy cancels it.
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

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.adapter.PersonalRecommendBookAdapter;
import com.nd.bookreview.bussiness.Dao.UserRecommendBookDao;
import com.nd.bookreview.fragment.base.BookReviewBaseFragment;
import com.nd.bookreview.utils.common.BookReviewErrorMsgUtil;
import com.nd.bookreview.utils.common.ScreenUtils;
import com.nd.bookreview.view.GridSpacingItemDecoration;
import com.nd.bookreview.view.TipsToast;
import com.nd.sdp.imapp.fix.Hack;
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

public class PersonalRecommendBooksFragment extends BookReviewBaseFragment implements RecyclerViewExt.OnLastItemVisibleListener,
                                                                                      android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {

    /**
     * Key under which newInstance stores the target user id and onCreate reads it back.
     */
    private static final String ARG_UID = PersonalRecommendBooksFragment.class.getName() + ".ARG_UID";

    private static final String TAG = "PersonalRecommendBooks";

    /**
     * Column count shared by the layout manager, the spacing decoration, the span lookup and the
     * photo width calculation.
     */
    private static final int COLUMN_SIZE = 3;

    /** 正常态 */
    private static final int STATE_NORMAL = 0;
    /** 有更多数据态 */
    private static final int STATE_MORE   = 1;
    /** 无更多数据态 */
    private static final int STATE_NO_MORE = 2;

    /** 分页查询时每页获取的记录数 */
    private static final int PAGE_SIZE = 21;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Holds every request subscription so that onDestroy can cancel all of them at once.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Created in onCreateView. The span lookup reads it, so it must be assigned before the grid's
     * first layout pass.
     */
    private PersonalRecommendBookAdapter mAdapter;

    /**
     * Empty-state placeholder. It is made visible only when a refresh returns no items.
     */
    private ViewStub mVsEmpty;

    /**
     * Read from the arguments in onCreate and passed unchanged to the DAO. It stays null if no
     * arguments were set.
     */
    private String mTargetUid;
    /**
     * Set in onAttach and cleared in onDetach. The adapter and onNext both use it.
     */
    private OnRecommendBookInteractionListener mListener;

    /** 当前的加载状态 */
    private volatile int mState = STATE_NORMAL;

    /**
     * 已加载的数据，刷新时清空。<br>
     * 加载更多时按顺序追加。
     */
    private List<ForumPostInfo> mPageData = new ArrayList<>();
    /** 请求下一页时传递的起始索引，即已加载的记录数，刷新时重置为0。 */
    private int mPageDataCount = 0;

    /** 是否正在刷新 */
    private volatile boolean mIsRefreshing;
    /** 是否允许加载更多 */
    private boolean mLoadMoreEnabled;

    /**
     * Empty constructor the framework uses when it re-creates the fragment. Callers should use
     * newInstance so that the uid travels in the arguments.
     */
    public PersonalRecommendBooksFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Puts the uid in the argument bundle rather than a field, so it survives the fragment being
     * re-created from saved state.
     */
    public static PersonalRecommendBooksFragment newInstance(String uid) {
        PersonalRecommendBooksFragment fragment = new PersonalRecommendBooksFragment();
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
        View view = inflater.inflate(R.layout.bookreview_fragment_personal_recommend_books, container, false);
        Context context = view.getContext();

        final RecyclerViewExt mainContent = (RecyclerViewExt) view.findViewById(R.id.rv_main);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, COLUMN_SIZE);
        // Every item takes one column, except items whose view type equals the constant below,
        // which span all COLUMN_SIZE columns.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int getSpanSize(int position) {
                // 底部视图占满整行
                return (mAdapter.getItemViewType(position) == -2147483647
                        ? COLUMN_SIZE : 1);
            }
        });
        mainContent.setLayoutManager(gridLayoutManager);
        mainContent.addItemDecoration(new GridSpacingItemDecoration(COLUMN_SIZE,
                getResources().getDimensionPixelSize(R.dimen.bookreview_books_grid_item_space), 0, false));

        // The adapter shares mPageData, so later clear and addAll calls show up after
        // notifyDataSetChanged. mListener is already set, because onAttach runs before
        // onCreateView.
        mAdapter = new PersonalRecommendBookAdapter(getActivity(), mPageData, mListener);
        // Every cell gets the same precomputed image height, so rows line up whatever the image
        // sizes are.
        mAdapter.setPhotoHeight(computeBookPhotoHeight());
        mainContent.setAdapter(mAdapter);
        mainContent.setOnLastItemVisibleListener(this);

        mVsEmpty = (ViewStub) view.findViewById(R.id.vs_empty);
        // The layout must be set before the stub is first made visible, since that is when
        // ViewStub inflates it.
        mVsEmpty.setLayoutResource(R.layout.bookreview_view_personal_bookrack_empty_recommend_books);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.sr_wrapper);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bookreview_swiperefresh));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    /**
     * Takes 15dp outer spacing and 27dp item padding off each side of the screen width, divides by
     * the columns, then scales by 1.5. For example, on a 1080px screen at density 3: (1080 - 90 -
     * 162) / 3 = 276px wide, so the height is 414px.
     */
    private int computeBookPhotoHeight() {
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float mHorizontalSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, metrics);
        float mItemPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, metrics);
        float bookPhotoWidth =
                (screenWidth - 2 * mHorizontalSpace - 2 * mItemPadding) / COLUMN_SIZE;
        // Book photo ratio: width/height = 1/1.5
        float bookPhotoHeight = bookPhotoWidth * 1.5F;
        return Math.round(bookPhotoHeight);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host does not implement the callback, rather than later on
        // first use.
        if (context instanceof OnRecommendBookInteractionListener) {
            mListener = (OnRecommendBookInteractionListener) context;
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
        // Posted to the view's queue so it runs on the UI thread after pending view work.
        // setRefreshing(true) does not call onRefresh, so the first page is requested explicitly.
        // This runs on every start, so returning to the screen reloads page one.
        mSwipeRefreshLayout.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                loadDataFromServer(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops callbacks from touching views and the listener after the fragment
        // is gone.
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onLastItemVisible() {
        loadMore();
    }

    /**
     * The flag is cleared at once, so further last-item events during an in-flight page are
     * ignored. onCompleted sets it again, after a success or an error.
     */
    private void loadMore() {
        if(mState != STATE_NO_MORE && mLoadMoreEnabled) {
            mLoadMoreEnabled = false;
            loadDataFromServer(true);
        }
    }

    @Override
    public void onRefresh() {
        // The swipe gesture has already shown the spinner, so only the request is needed here.
        loadDataFromServer(false);
    }


    /**
     * The call body runs on Schedulers.io() and the Subscriber methods run on the main thread. A
     * load-more keeps the current offset, while a refresh resets the state and the offset before
     * querying, so it always fetches the first page.
     */
    private void loadDataFromServer(final boolean isLoadingMore) {
        final long begin = System.currentTimeMillis();
        Log.d(TAG, "loadDataFromServer, begin = " + begin);
        mSubscriptions.add(Observable.create(new Observable.OnSubscribe<ServerResponseData>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ServerResponseData> subscriber) {
                if(isLoadingMore) {
                    mLoadMoreEnabled = false;
                    Log.d(TAG, "loadDataFromServer, call, isLoadingMore is true");
                } else {
                    Log.d(TAG, "loadDataFromServer, call, isLoadingMore is false, mIsRefreshing = " + mIsRefreshing);
                    if(mIsRefreshing) {
                        Log.d(TAG, "loadDataFromServer, call, reduplicative refreshing, unsubscribe.");
                        subscriber.unsubscribe();
                    }
                    // A refresh starts paging again from the first record and forgets any earlier
                    // no-more state.
                    mState = STATE_NORMAL;
                    mIsRefreshing = true;
                    mPageDataCount = 0;
                    Log.d(TAG, "loadDataFromServer, call, initialized vars for data refreshing.");
                }

                // Requests PAGE_SIZE records starting at mPageDataCount. For a refresh that start
                // is 0, and for a load-more it is the number of items already shown.
                try {
                    UserRecommendBookDao userRecommendBookDao = new UserRecommendBookDao();
                    ForumPostList postList = userRecommendBookDao
                            .getUserRecommendBookList(mTargetUid, mPageDataCount, PAGE_SIZE, true);
                    Log.d(TAG, "loadDataFromServer, call, postList: " + postList);
                    Log.d(TAG, "loadDataFromServer, call, subscriber.onNext will be invoked.");
                    subscriber.onNext(new ServerResponseData(postList));
                } catch (DaoException e) {
                    e.printStackTrace();
                    // The DAO error becomes a Throwable holding a user-readable message.
                    // Exceptions.propagate wraps this checked throwable in a RuntimeException, so
                    // onError finds the text through getCause.
                    throw Exceptions.propagate(new Throwable(BookReviewErrorMsgUtil.getDaoErrorMsg(getContext(),e)));
                }
                subscriber.onCompleted();

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ServerResponseData>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Clears the busy flags and the spinner. onError also calls this method,
                        // so paging is not left disabled after a failed request.
                        mLoadMoreEnabled = true;
                        mIsRefreshing = false;
                        Log.d(TAG, "loadDataFromServer, onCompleted, time costs: " +
                                (System.currentTimeMillis() - begin));
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "loadDataFromServer, onError, " + e.getMessage());
                        // Uses the cause's message when there is one, which is where the DAO error
                        // text ends up after propagate wraps it.
                        TipsToast.makeText(getActivity(),
                                e.getCause() != null ? e.getCause().getMessage() : e.getMessage(),
                                0).show();
                        onCompleted();
                    }

                    @Override
                    public void onNext(ServerResponseData serverResponseData) {
                        ForumPostList postList = serverResponseData.postList;
                        // 通知推荐书籍总数
                        if (postList != null) {
                            // The total is reported whenever a list object comes back, even one
                            // with no items.
                            mListener.onRecommendBookCount(serverResponseData.postList.getCount());
                            Log.d(TAG, "loadDataFromServer, onNext, notify the postList count: " +
                                    serverResponseData.postList.getCount());
                        }
                        if(postList != null && postList.getItems() != null
                                && !postList.getItems().isEmpty()) {
                            Log.d(TAG, "loadDataFromServer, onNext, data is not empty.");
                            mVsEmpty.setVisibility(View.GONE);
                            // isLoadingMore tells a refresh, which replaces the list, from a
                            // load-more, which appends.
                            if (!isLoadingMore) {
                                mPageData.clear();
                            }
                            mPageData.addAll(postList.getItems());
                            // The next offset equals the count loaded so far. After two full pages
                            // it is 42, so the third request starts at record 42.
                            mPageDataCount = mPageData.size();
                            mAdapter.notifyDataSetChanged();

                            // A short page marks the end. If the total is an exact multiple of 21,
                            // the last page is full and the next load-more returns empty, which
                            // the else branch below handles.
                            if(postList.getItems().size() < PAGE_SIZE) {
                                mState = STATE_NO_MORE;
                                mAdapter.removeDefaultFooterView();
                                Log.d(TAG, "loadDataFromServer, onNext, size of items " +
                                        "< page size, no more data, remove footer view.");
                            } else {
                                mState = STATE_MORE;
                                mAdapter.addDefaultFooterView();
                                Log.d(TAG, "loadDataFromServer, onNext, size of items " +
                                        ">= page size, has more data, add footer view.");
                            }
                        } else {
                            // An empty refresh means the user has no recommended books, so the
                            // old items go. An empty load-more only ends paging and keeps them.
                            if (!isLoadingMore) {
                                Log.d(TAG, "loadDataFromServer, onNext, empty data, " +
                                        "mIsRefreshing is true, so show empty view.");
                                mPageData.clear();
                                mAdapter.notifyDataSetChanged();
                                mVsEmpty.setVisibility(View.VISIBLE);
                            } else {
                                Log.d(TAG, "loadDataFromServer, onNext, empty data, " +
                                        "mIsRefreshing is false, so remove footer view.");
                                // An empty load-more keeps the items already shown and only stops
                                // further paging.
                                mState = STATE_NO_MORE;
                                mAdapter.removeDefaultFooterView();
                            }
                        }
                    }
                }));
    }

    /**
     * Carries the DAO result, which may be null, from the IO thread to onNext.
     */
    private static class ServerResponseData {
        ForumPostList postList;
        ServerResponseData(ForumPostList pl) {
            postList = pl;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

    /**
     * Implemented by the host activity. The click callback is handed to the adapter, and the count
     * callback receives the total from each page that arrives.
     */
    public interface OnRecommendBookInteractionListener {
        void onRecommendBookClicked(ForumPostInfo postInfo);
        void onRecommendBookCount(int count);
    }

}
