/*
 * Shows the reviews published for a book: a header with people and review counts, up to ten review
 * threads in a vertical list, an empty placeholder, and a "check more" link to ReviewAllActivity.
 * setNewData turns the presenter's thread map into a sorted list capped at ten and passes it to
 * the adapter together with the post and block maps. The view also acts as the adapter's
 * interaction listener. A tap on a review first checks whether the current user has already
 * reviewed that post, looking in the local cache and then on the network, and opens the review
 * detail page with the result.
 */
package com.nd.bookreview.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadList;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.activity.ReviewAllActivity;
import com.nd.bookreview.activity.presenter.BookReviewDetailPresenter;
import com.nd.bookreview.adapter.BookReviewDetailReviewAdapter;
import com.nd.bookreview.bussiness.Dao.ReviewDao;
import com.nd.bookreview.bussiness.GlobalSetting;
import com.nd.bookreview.bussiness.bean.ReviewBean;
import com.nd.bookreview.bussiness.bean.ReviewBlockBean;
import com.nd.bookreview.manager.ActivitySkipManager;
import com.nd.bookreview.utils.common.SortUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * 书评相关的逻辑
 */
public class BookReviewPublishDetail extends LinearLayout implements BookReviewDetailReviewAdapter.OnReviewInteractionListener {

    /**
     * These intent extra keys carry the total count, creation time and type into
     * ReviewAllActivity.
     */
    public static final String REVIEW_COUNT = "reviewCount";
    public static final String CREATE_TIME = "create_time";
    public static final String TYPE = "type";

    private BookReviewDetailReviewAdapter mAdapter;
    private Context mContext;
    private TextView mCheckMore;
    private TextView mBookReviewPublish;
    private LinearLayout mReviewEmpty;
    private RecyclerViewExt mRecyclerView;

    public BookReviewPublishDetail(Context context) {
        this(context, null);
    }

    public BookReviewPublishDetail(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookReviewPublishDetail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.bookreview_layout_publish_detail, this, true);

        mCheckMore = (TextView) findViewById(R.id.book_recommend_more);
        mBookReviewPublish = (TextView) findViewById(R.id.book_review_publish);
        mReviewEmpty = (LinearLayout) findViewById(R.id.review_empty_view);
        mRecyclerView = (RecyclerViewExt) findViewById(R.id.book_review_publish_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter starts with no data and is filled only by setNewData; this view receives its
        // tap callbacks.
        mAdapter = new BookReviewDetailReviewAdapter(mContext, null, this);
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * 点击查看更多，跳转页面
     */
    public void setCheckMoreOnclickListener(final int count, final long createTime, final String type) {
        // Each call replaces the previous handler, so the extras always hold the values from the
        // latest call.
        mCheckMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReviewAllActivity.class);
                intent.putExtra(REVIEW_COUNT, count);
                intent.putExtra(CREATE_TIME, createTime);
                intent.putExtra(TYPE, type);
                mContext.startActivity(intent);
            }
        });
    }

    public void setRecyclerVisible(int visible) {
        mRecyclerView.setVisibility(visible);
    }

    public void setReviewEmptyVisible(int visible) {
        mReviewEmpty.setVisibility(visible);
    }

    public void setCheckMoreVisible(int visible) {
        mCheckMore.setVisibility(visible);
    }

    /**
     * The page data maps must not be null: the thread map is read at once, and the post and block
     * maps go to the adapter for lookups per thread.
     */
    public void setNewData(BookReviewDetailPresenter.PageData pageData) {

        Map<String, CmtIrtThreadInfo> threadInfoMap = pageData.getThreadInfoMap();
        Map<String, ForumPostInfo> postInfoMap = pageData.getPostInfoMap();
        Map<String, List<ReviewBlockBean>> reviewBlockMap = pageData.getReviewBlockMap();

        // The thread map's own order is not kept; the list is ordered only by
        // SortUtils.sortThreadList below.
        Collection<CmtIrtThreadInfo> collection = threadInfoMap.values();
        Iterator<CmtIrtThreadInfo> iter = collection.iterator();

        List<CmtIrtThreadInfo> threadList = new ArrayList<>();
        while (iter.hasNext()) {
            threadList.add(iter.next());
        }

        SortUtils.sortThreadList(threadList);

        // Keeps the first ten after sorting, so 15 threads become the top 10 and 7 threads stay 7;
        // subList returns a view of the sorted list.
        if (threadList.size() > 10) {
            threadList = threadList.subList(0, 10);
        }
        mAdapter.addData(threadList, postInfoMap, reviewBlockMap);
    }

    public void setBookReviewPublishTv(String people, String num) {
        mBookReviewPublish.setText(String.format(getResources().getString(R.string.bookreview_review_detail_review), people, num));
    }

    public void setReviewPublishLlVisible(int visible) {
        // Shows or hides this whole component, not a single child.
        setVisibility(visible);
    }

    /**
     * Nothing happens unless both the thread and its post are known, because both are needed to
     * open the detail page.
     */
    @Override
    public void onReviewClicked(final CmtIrtThreadInfo item, final ForumPostInfo postInfo) {

        if (item != null && postInfo != null) {
            final String postid = postInfo.getId();
            // Looks for the current user's cached review for this post; with no cached entry it
            // completes without emitting an item, so the network source is tried next.
            Observable<ReviewBean> db = Observable.create(new Observable.OnSubscribe<ReviewBean>() {
                @Override
                public void call(Subscriber<? super ReviewBean> subscriber) {
                    ReviewDao dao = new ReviewDao();
                    // The cache key is the post id followed directly by the user id, for example
                    // post "p1" and user 42 give "p142".
                    ReviewBean bean = dao.getReviewBean(postid + GlobalSetting.getUid());
                    if (bean != null) {
                        subscriber.onNext(bean);
                    } else {
                        subscriber.onCompleted();
                    }
                }
            });

            Observable<CmtIrtThreadInfo> network = Observable.create(new Observable.OnSubscribe<CmtIrtThreadInfo>() {
                @Override
                public void call(Subscriber<? super CmtIrtThreadInfo> subscriber) {
                    try {
                        // Asks for a single thread on this post, filtered to the current user's
                        // uid.
                        CmtIrtThreadList list = CmtIrtServiceFactory.INSTANCE.getCmtIrtThreadService().getPostThreadList(postid, 1, 0, "uid eq " + GlobalSetting.getUid(), null, false, false);
                        // A null or empty result completes without an item; a DaoException is
                        // passed on as an error.
                        if (list != null && list.getItems() != null && list.getItems().size() > 0) {
                            subscriber.onNext(list.getItems().get(0));
                        } else {
                            subscriber.onCompleted();
                        }
                    } catch (DaoException e) {
                        subscriber.onError(e);
                    }
                }
            });

            // concat subscribes to the network source only if the cache emits nothing, and first()
            // takes the first item found. When neither source emits, first() raises an error, so
            // the error handler opens the page with false. The work runs on a new thread, and with
            // no observeOn the callbacks also run on that thread.
            Observable.concat(db, network).first().subscribeOn(Schedulers.newThread()).subscribe(new Action1<CmtIrtThreadInfo>() {
                @Override
                public void call(CmtIrtThreadInfo cmtIrtThreadInfo) {
                    // True is passed when an existing review by this user was found, false
                    // otherwise.
                    if (cmtIrtThreadInfo != null) {
                        ActivitySkipManager.skipToReviewDetailActivity(StyleUtils.contextWrapperToActivity(mContext), item, postInfo, true);
                    } else {
                        ActivitySkipManager.skipToReviewDetailActivity(StyleUtils.contextWrapperToActivity(mContext), item, postInfo, false);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    ActivitySkipManager.skipToReviewDetailActivity(StyleUtils.contextWrapperToActivity(mContext), item, postInfo, false);
                }
            });
        }
    }

    /**
     * Opens the recommend detail page for the reviewed book; the thread item is not used.
     */
    @Override
    public void onReviewedBookClicked(CmtIrtThreadInfo item, ForumPostInfo postInfo) {
        if (postInfo != null) {
            //跳转到推荐详情页面
            ActivitySkipManager.skipToRecommendDetailActivity(StyleUtils.contextWrapperToActivity(mContext), postInfo);
        }
    }

    /**
     * Likes and count updates from the adapter are ignored in this view.
     */
    @Override
    public void onReviewLikeBtnClicked(CmtIrtThreadInfo item) {

    }

    @Override
    public void onReviewCount(int count) {

    }

    @Override
    public void onReviewAvarClick(long uid) {
        ActivitySkipManager.skipToPersonMainPage(mContext, uid);
    }
}
