/*
 * Shows one user's book reviews as a paged list and reports their count to the host activity.
 * onStart and onRefresh load the first page, and reaching the last item loads the next one; both
 * go through loadDataFromServer. On an IO thread it fetches the user's threads, parses each
 * thread's content into review blocks, and fetches the linked posts and the praise and comment
 * counters. It then hands the combined result to the main thread. The fields mIsRefreshing,
 * mLoadMoreState, mLoadMoreEnabled and mPageDataCount are shared between that background step and
 * the main-thread subscriber, and they decide whether a result replaces or extends the adapter's
 * data.
 */
package com.nd.bookreview.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Toast;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadList;
import com.nd.android.cmtirt.dao.threads.CmtIrtThreadDao;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.android.forum.service.ForumServiceFactory;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.adapter.PersonalReviewAdapter;
import com.nd.bookreview.bussiness.bean.ReviewBlockBean;
import com.nd.bookreview.fragment.base.BookReviewBaseFragment;
import com.nd.bookreview.utils.common.BookReviewErrorMsgUtil;
import com.nd.bookreview.utils.common.JacksonUtil;
import com.nd.bookreview.view.TipsToast;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * 个人首页--书评
 */
public class PersonalReviewsFragment extends BookReviewBaseFragment implements RecyclerViewExt.OnLastItemVisibleListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bundle key under which newInstance stores the user id that onCreate reads back.
     */
    private static final String ARG_UID = PersonalReviewsFragment.class.getName() + ".ARG_UID";
    private static final String MY_TAG = "PersonalReviews";//用于日志输出，过滤用。
    /**
     * Also the end-of-list threshold: a page with fewer than 20 items means there is nothing more
     * to load.
     */
    private static final int PAGE_SIZE = 20;    // 默认每页显示的数据量
    private static final int STATE_MORE = 1; // 还有数据
    private static final int STATE_NO_MORE = 2; // 无数据

    /**
     * Parsed as a long when threads are requested; a null or non-numeric value makes that parse
     * throw, and the load ends in onError.
     */
    private String mTargetUid;
    /**
     * Set in onAttach and cleared in onDetach.
     */
    private OnReviewInteractionListener mListener;//Activity 与 fragment 进行交互的接口
    /**
     * Holds every load subscription so that onDestroy can cancel all of them at once.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    private ViewStub mVsEmpty;
    private PersonalReviewAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * True from the start of a refresh in the background step until onCompleted on the main
     * thread; onNext reads it to choose between replacing and appending data. It is volatile
     * because both threads write it.
     */
    private volatile boolean mIsRefreshing;
    /**
     * Set to STATE_NO_MORE on the IO thread when a refresh starts, and set on the main thread
     * after each page arrives.
     */
    private volatile int mLoadMoreState = STATE_NO_MORE;//是否还有更多数据(默认是没有更多数据的)
    /**
     * Taken from the adapter's real item count after each page; for example, after pages of 20 and
     * 7 items it is 27.
     */
    private int mPageDataCount = 0;//已加载的数据量，作为下次请求的偏移
    /**
     * Cleared while a load is pending and set again when that load ends, so repeated last-item
     * callbacks start only one load-more request.
     */
    private boolean mLoadMoreEnabled; //是否可以加载更多数据
    /**
     * 外部调用入口
     *
     * @param uid 目标用户id
     */
    public static PersonalReviewsFragment newInstance(String uid) {
        PersonalReviewsFragment fragment = new PersonalReviewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_UID, uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mTargetUid stays null, and the first load fails when it parses the id.
        if (getArguments() != null) {
            mTargetUid = getArguments().getString(ARG_UID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 1、找到 VIEW
        View view = inflater.inflate(R.layout.bookreview_fragment_personal_reviews, container, false);
        Context context = view.getContext();
        RecyclerViewExt recyclerView = (RecyclerViewExt) view.findViewById(R.id.rv_main);

        // 2、设置 LayoutManager、Adapter
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no data and gets the listener from onAttach, which the lifecycle
        // runs before onCreateView.
        mAdapter = new PersonalReviewAdapter(getActivity(), null, mListener);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setOnLastItemVisibleListener(this);

        // 3、初始化空视图 ViewStub、下拉刷新 SwipeRefreshLayout
        mVsEmpty = (ViewStub) view.findViewById(R.id.vs_empty);
        // The layout must be set before the stub's first setVisibility(VISIBLE), because that call
        // is what inflates it.
        mVsEmpty.setLayoutResource(R.layout.bookreview_view_personal_portal_empty_review);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.sr_wrapper);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bookreview_swiperefresh));

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The pull gesture stays disabled; onStart still shows the indicator programmatically, and
        // each finished load hides it.
        mSwipeRefreshLayout.setEnabled(false);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once when the host activity cannot receive the review callbacks the adapter and
        // onNext make.
        if (context instanceof OnReviewInteractionListener) {
            mListener = (OnReviewInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnReviewedBookInteractionListener");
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
        // Posting runs the work from the view's message queue once the layout is attached, so the
        // spinner can show. Every onStart reloads the list from the first page.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);// 刚开时设置刷新，显示正在加载进度
                loadDataFromServer(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels pending loads so their results are not delivered; an unsubscribed
        // CompositeSubscription also unsubscribes anything added to it later.
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onLastItemVisible() {
        loadMore();
    }


    /**
     * 加载更多数据，从服务端获取数据(with the specified offset)
     */
    private void loadMore() {
        // Only loads when the last page was full and no refresh or load-more is pending; the
        // default state is STATE_NO_MORE, so nothing loads before the first page arrives.
        if (mLoadMoreState == STATE_NO_MORE || !mLoadMoreEnabled) {
            return;
        }
        // Blocks further load-more calls until onCompleted sets the flag again.
        mLoadMoreEnabled = false;
        loadDataFromServer(false);
    }



    @Override
    public void onRefresh() {//实现SwipeRefreshLayout下拉刷新回调接口
        // The refresh resets paging in the background step, so the list restarts at offset 0.
        loadDataFromServer(true);
    }

    public void onThreadLiked(String threadUuid) {
        // The adapter exists only after onCreateView, so events that arrive earlier are ignored;
        // the same holds for the two methods below.
        if (mAdapter != null) {
            mAdapter.onThreadLikedOutside(threadUuid);
        }
    }

    public void onThreadUnliked(String threadUuid) {
        if (mAdapter != null) {
            mAdapter.onThreadUnlikedOutside(threadUuid);
        }
    }

    public void onThreadCommented(String threadUuid) {
        if (mAdapter != null) {
            mAdapter.onThreadCommentedOutside(threadUuid);
        }
    }



    /**
     * Loads the first page when isRefreshing is true, and otherwise the page after the items
     * already held. The OnSubscribe body makes blocking service calls on Schedulers.io(), and the
     * subscriber runs on the main thread. There, onNext is followed by onCompleted, or onError
     * runs instead; both endings clear the pending flags.
     */
    private void loadDataFromServer(final boolean isRefreshing) {
        // Captured so that onCompleted can log how long the load took.
        final long begin = System.currentTimeMillis();

        Log.d(MY_TAG, "loadDataFromServer, begin = " + begin);


        mSubscriptions.add(Observable.create(new Observable.OnSubscribe<ServerResponseData>() {
            @Override
            public void call(Subscriber<? super ServerResponseData> subscriber) {

                if (isRefreshing) {
                    Log.d(MY_TAG, "loadDataFromServer, call, isLoadingMore is false, mIsRefreshing = " + mIsRefreshing);
                    // When a refresh is already pending, this request unsubscribes its own
                    // subscriber.
                    if (mIsRefreshing) { // 有可能不止一次刷新
                        Log.d(MY_TAG, "loadDataFromServer, call, reduplicative refreshing, unsubscribe.");
                        subscriber.unsubscribe();
                    }

                    // Resetting here, before the request, makes it use offset 0 and keeps
                    // load-more off until this load completes.
                    mLoadMoreState = STATE_NO_MORE;
                    mIsRefreshing = true;
                    mLoadMoreEnabled = false;
                    mPageDataCount = 0;

                    Log.d(MY_TAG, "loadDataFromServer, call, initialized vars for data refreshing.");
                }

                try {
                    ServerResponseData serverResponseData = new ServerResponseData();

                    // 1、threadlist
                    CmtIrtThreadList threadList = new CmtIrtThreadDao().getUserThreadList(
                            Long.parseLong(mTargetUid),
                            PAGE_SIZE,
                            mPageDataCount, "", "", true
                    );
                    serverResponseData.threadList = threadList;

                    Log.d(MY_TAG, "loadDataFromServer, call, threadList: " + threadList);

                    // With no threads, the result carries only the list, which may be null, plus
                    // empty maps; onNext then shows the empty view or ends paging.
                    if (threadList != null && threadList.getItems() != null && !threadList.getItems().isEmpty()) {

                        /****************构造post_ids,thread_list_ids列表，并把书评内容填充进serverResponseData对象中**************************/

                        List<String> pids = new LinkedList<String>();  // 每段书评对应的书籍信息
                        // Lets each returned post be filed under its thread's id; if two threads
                        // share a post id, the later thread wins.
                        Map<String, String> postThreadMap = new HashMap<String, String>(threadList.getItems().size()); // 存储 post与thread的映射关系
                        // Holds only threads that name a post, so the counters below are applied
                        // only to those threads.
                        Map<String, CmtIrtThreadInfo> threadInfoMap = new HashMap<String, CmtIrtThreadInfo>(threadList.getItems().size());// 存储thread


                        String content;
                        // The anonymous subclass keeps the generic element type available to
                        // Jackson at runtime.
                        TypeReference<List<ReviewBlockBean>> type = new TypeReference<List<ReviewBlockBean>>() {
                        };
                        for (CmtIrtThreadInfo threadInfo : threadList.getItems()) {
                            // 1、 thread.content --> 每段书评
                            content = threadInfo.getContent();
                            // When readValue returns null, the thread gets no entry in
                            // reviewBlockMap.
                            List<ReviewBlockBean> reviewBlockList = JacksonUtil.readValue(content, type);
                            if (reviewBlockList != null) {
                                serverResponseData.reviewBlockMap.put(threadInfo.getId(), reviewBlockList);
                            }
                            //2、 bookInfoMap
                            if (!TextUtils.isEmpty(threadInfo.getPostId())) {
                                pids.add(threadInfo.getPostId());
                                postThreadMap.put(threadInfo.getPostId(), threadInfo.getId());
                                threadInfoMap.put(threadInfo.getId(), threadInfo);
                            }
                        }

                        Log.d(MY_TAG, "loadDataFromServer, serverResponseData.reviewBlockMap.size() = " + serverResponseData.reviewBlockMap.size());
                        Log.d(MY_TAG, "loadDataFromServer, pids.size() = " + pids.size());
                        Log.d(MY_TAG, "loadDataFromServer, postThreadMap.size() = " + postThreadMap.size());

                        /*****************************利用post_ids,thread_list_ids获取ForumPostList对象,再把书籍信息存储进Map中******************************************/

                        // 2、postlist -- bookinfo
                        if (!pids.isEmpty()) {
                            // One batch call fetches the posts for all collected ids.
                            ForumPostList postList = ForumServiceFactory.INSTANCE.getForumPostService()
                                    .getPostDetailList(pids);
                            Log.d(MY_TAG, "loadDataFromServer, postList = " + postList);

                            if (postList != null && postList.getItems() != null && !postList.getItems().isEmpty()) {

                                Log.d(MY_TAG, "loadDataFromServer, postList.items.size = " + postList.getItems().size());
                                for (ForumPostInfo postInfo : postList.getItems()) {
                                    // Keys the post by its thread id so the adapter can look it up
                                    // per thread; a post id missing from postThreadMap would be
                                    // stored under the null key.
                                    serverResponseData.postInfoMap.put(postThreadMap.get(postInfo.getId()), postInfo); // 通过"post id - thread id"匹配
                                }
                            } else {
                                Log.d(MY_TAG, "loadDataFromServer, threads have some post ids, but server tells none.");
                            }

                        } else {
                            Log.d(MY_TAG, "loadDataFromServer, no post id in threads.");
                        }


                        /*****************************************获取ObjectCounterList对象，并根据CmtIrtObjectCounter中的id来设置相应threadinfo的属性，比如点赞数等*********************************************/

                        // 3、 获取点赞数，评论数
                        List<String> selectList = Arrays.asList("praise", "comment");
                        // Counters are requested for every thread on the page, including threads
                        // without a post.
                        List<String> objectIdList = new ArrayList<String>(threadList.getItems().size());
                        for (CmtIrtThreadInfo threadinfo : threadList.getItems()) {
                            objectIdList.add(threadinfo.getId());
                        }
                        CmtIrtObjectCounterList counterList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectCounterList("FORUM", "THREAD", objectIdList, selectList);
                        Log.d(MY_TAG, "loadDataFromServer, counterList = " + counterList);

                        if (counterList != null && counterList.getItems() != null && !counterList.getItems().isEmpty()) {

                            Log.d(MY_TAG, "loadDataFromServer, counterList.items.size = " + counterList.getItems().size());

                            CmtIrtThreadInfo threadInfo;
                            for (CmtIrtObjectCounter counter : counterList.getItems()) {
                                threadInfo = threadInfoMap.get(counter.getId());
                                if (threadInfo != null) {
                                    // Updates the thread objects inside threadList in place, so
                                    // the counts reach the adapter through that same list.
                                    threadInfo.setPraised(counter.isPraised());
                                    threadInfo.setPraiseNum(counter.getPraise());
                                    threadInfo.setCommentCount(counter.getComment());
                                }
                            }
                        } else {
                            Log.d(MY_TAG, "loadDataFromServer， server said no counters of praise and comment found for our threads.");
                        }

                    }

                    Log.d(MY_TAG, "loadDataFromServer, call, subscriber.onNext will be invoked.");
                    // Emits exactly one result per load.
                    subscriber.onNext(serverResponseData);


                } catch (DaoException e) {
                    e.printStackTrace();
                    // Replaces the DAO error with a throwable that carries a display message and
                    // rethrows it unchecked. RxJava routes it to onError, so onCompleted below is
                    // skipped.
                    Throwable throwable = new Throwable(BookReviewErrorMsgUtil.getDaoErrorMsg(getContext(), e));
                    throw Exceptions.propagate(throwable);
                }

                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ServerResponseData>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext, so onNext still sees mIsRefreshing as true during a
                        // refresh.
                        mLoadMoreEnabled = true;
                        mIsRefreshing = false;

                        Log.d(MY_TAG, "loadDataFromServer, onCompleted, time costs: " + (System.currentTimeMillis() - begin));
                        mSwipeRefreshLayout.setRefreshing(false);// 刷新结束，隐藏正在加载进度
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(MY_TAG, "loadDataFromServer, onError, " + e.getMessage());
                        // Relies on the double wrapping from the call() catch. An error without a
                        // cause, such as the NumberFormatException, shows its own message.
                        String message = e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
                        TipsToast.makeText(PersonalReviewsFragment.this.getActivity(), message, Toast.LENGTH_SHORT).show();

                        // Reuses the completion cleanup, so a failed load also re-enables
                        // load-more, clears the refresh flag and hides the spinner.
                        onCompleted();
                    }

                    @Override
                    public void onNext(ServerResponseData serverResponseData) {
                        CmtIrtThreadList threadList = serverResponseData.threadList;
                        if (threadList != null) {
                            // Reported for every non-null list, including an empty one.
                            mListener.onReviewCount(threadList.getCount());// 通知外部的书评数发生变化
                            Log.d(MY_TAG, "loadDataFromServer, onNext, notify the threadList count: " + threadList.getCount());
                        }

                        if (threadList != null && threadList.getItems() != null && !threadList.getItems().isEmpty()) {
                            Log.d(MY_TAG, "loadDataFromServer, onNext, data is not empty.");
                            mVsEmpty.setVisibility(View.GONE);

                            // Only a refresh discards the existing rows; a load-more appends to
                            // them.
                            if (mIsRefreshing) {
                                mAdapter.clearData();
                            }
                            // 保存数据
                            mAdapter.addData(threadList.getItems(), serverResponseData.postInfoMap, serverResponseData.reviewBlockMap);
                            // The next offset comes from what the adapter holds, not from the size
                            // of this page.
                            mPageDataCount = mAdapter.getRealItemCount(); // 在 addData 后，得到新的数据量

                            mAdapter.notifyDataSetChanged();

                            // 处理 loadMore 标志，和 footView
                            if (threadList.getItems().size() < PAGE_SIZE) {
                                mLoadMoreState = STATE_NO_MORE;
                                mAdapter.removeDefaultFooterView();
                                Log.d(MY_TAG, "loadDataFromServer, onNext, size of items < page size, no more data, remove footer view.");

                            } else {
                                mLoadMoreState = STATE_MORE;
                                mAdapter.addDefaultFooterView();
                                Log.d(MY_TAG, "loadDataFromServer, onNext, size of items >= page size, has more data, add footer view.");
                            }
                        } else {
                            // An empty first page shows the empty view; an empty later page, which
                            // follows a page that was exactly full, just ends paging.
                            if (mIsRefreshing) {
                                Log.d(MY_TAG, "loadDataFromServer, onNext, empty data, mIsRefreshing is true, so show empty view.");
                                mVsEmpty.setVisibility(View.VISIBLE);
                            } else {
                                Log.d(MY_TAG, "loadDataFromServer, onNext, empty data, mIsRefreshing is false, so remove footer view.");
                                mLoadMoreState = STATE_NO_MORE;
                                mAdapter.removeDefaultFooterView();
                            }
                        }
                    }
                })
        );
    }

    /**
     * Fragment 和 Activity 之间的交互接口
     */
    public interface OnReviewInteractionListener {
        void onReviewClicked(CmtIrtThreadInfo threadInfo, com.nd.android.forum.bean.post.ForumPostInfo postInfo); //点击某一条书评

        void onReviewedBookClicked(CmtIrtThreadInfo threadInfo, com.nd.android.forum.bean.post.ForumPostInfo postInfo); //点击"已评书籍"

        void onReviewLikeBtnClicked(CmtIrtThreadInfo threadInfo); //点击"赞"

        void onReviewCount(int count); //通知Activity书评条数

    }

    /**
     * Carries one page's results from the IO thread to the main thread. Both maps are keyed by
     * thread id and start empty, so onNext passes them to the adapter without null checks.
     */
    private static class ServerResponseData {
        CmtIrtThreadList threadList;
        Map<String, com.nd.android.forum.bean.post.ForumPostInfo> postInfoMap = new HashMap<String, com.nd.android.forum.bean.post.ForumPostInfo>();
        Map<String, List<com.nd.bookreview.bussiness.bean.ReviewBlockBean>> reviewBlockMap = new HashMap<String, List<com.nd.bookreview.bussiness.bean.ReviewBlockBean>>();
    }
}
