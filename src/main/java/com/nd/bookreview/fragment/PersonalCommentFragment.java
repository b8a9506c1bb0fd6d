/*
 * Lists one user's comments in a RecyclerView whose adapter and data belong to
 * PersonalCommentPresenter, which reports back through the IPersonalComment callbacks to stop the
 * spinner or toggle the empty view. Each start hands the arguments to the presenter, reads cached
 * data, then posts a refresh with the spinner showing; reaching the last item asks for more.
 * Tapping a comment checks the local store and then the server for a thread by the current user on
 * that post and opens the review detail screen with that result; tapping a book opens its
 * recommend detail.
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

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadList;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.bussiness.Dao.ReviewDao;
import com.nd.bookreview.bussiness.GlobalSetting;
import com.nd.bookreview.bussiness.bean.ReviewBean;
import com.nd.bookreview.fragment.base.BookReviewBaseFragment;
import com.nd.bookreview.fragment.presenter.PersonalCommentPresenter;
import com.nd.bookreview.fragment.view.IPersonalComment;
import com.nd.bookreview.manager.ActivitySkipManager;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import widgets.RecyclerView.RecyclerViewExt;

public class PersonalCommentFragment extends BookReviewBaseFragment implements IPersonalComment, SwipeRefreshLayout.OnRefreshListener, RecyclerViewExt.OnLastItemVisibleListener {

    /**
     * Bundle key under which newInstance stores the uid; onStart passes the whole arguments Bundle
     * to the presenter.
     */
    public static final String ARG_UID = PersonalCommentFragment.class.getName() + ".ARG_UID";

    private PersonalCommentPresenter mPresenter;
    private SwipeRefreshLayout       mSwipeRefreshLayout;
    private RecyclerViewExt          mRvComment;
    private ViewStub                 mVsEmpty;

    public static PersonalCommentFragment newInstance(String uid) {
        Bundle args = new Bundle();
        args.putString(ARG_UID, uid);
        PersonalCommentFragment fragment = new PersonalCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        // A new presenter is attached each time the view is built and detached in onDestroy.
        mPresenter = new PersonalCommentPresenter();
        mPresenter.attch(this);
        View contentView = inflater.inflate(R.layout.bookreview_fragment_personal_comment, null);
        mSwipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.sr_wrapper);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bookreview_swiperefresh));
        // Pull-to-refresh is off, so the spinner appears only through showFragment and is cleared
        // by onLoadComplete.
        mSwipeRefreshLayout.setEnabled(false);

        mVsEmpty = (ViewStub) contentView.findViewById(R.id.vs_empty);
        // The layout must be set before the stub is inflated, which happens on its first
        // setVisibility(VISIBLE) in onDataEmpty.
        mVsEmpty.setLayoutResource(R.layout.bookreview_view_personal_portal_empty_comment);

        mRvComment = (RecyclerViewExt) contentView.findViewById(R.id.rv_main);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvComment.setLayoutManager(layoutManager);
        mRvComment.setAdapter(mPresenter.getAdapter());

        initListener();

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this fragment loads cache and refreshes again.
        mPresenter.initData(getArguments());
        mPresenter.getCacheData();

        showFragment();
    }

    @Override
    public void onDestroy() {
        mPresenter.detach();
        super.onDestroy();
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

    @Override
    public void onCommentClicked(CmtIrtComment cmtIrtComment, final CmtIrtThreadInfo threadInfo, final ForumPostInfo forumPostInfo) {
        // A tap with any part missing does nothing.
        if (cmtIrtComment == null || threadInfo == null || forumPostInfo == null) {
            return;
        }

        final String postid = forumPostInfo.getId();

        // 检测是否存在之前的评论
        Observable<ReviewBean> db = Observable.create(new Observable.OnSubscribe<ReviewBean>() {
            @Override
            public void call(Subscriber<? super ReviewBean> subscriber) {
                // Local lookup keyed by post id joined with the current uid; it emits the stored
                // bean or completes empty so concat moves on to the server.
                ReviewDao dao = new ReviewDao();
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
                    // Asks for the post's threads filtered to "uid eq" the current uid, emits the
                    // first one or completes empty; a DaoException is passed on as onError.
                    CmtIrtThreadList cmtIrtThreadList = CmtIrtServiceFactory.INSTANCE.getCmtIrtThreadService()
                            .getPostThreadList(postid, 1, 0, "uid eq " + GlobalSetting.getUid(), null, false, false);
                    if (cmtIrtThreadList != null && cmtIrtThreadList.getItems() != null && cmtIrtThreadList.getItems().size() > 0) {
                        subscriber.onNext(cmtIrtThreadList.getItems().get(0));
                    } else {
                        subscriber.onCompleted();
                    }
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        });

        // concat subscribes to the server query only if the local one completes without an item,
        // and first() keeps the first item and stops there; if neither emits, first() signals an
        // error. Work runs on a new thread with no observeOn, so both callbacks run on that thread
        // too.
        Observable.concat(db, network)
                .first()
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<CmtIrtThreadInfo>() {
                    @Override
                    public void call(CmtIrtThreadInfo cmtIrtThreadInfo) {
                        // Any emitted item means the user already has a thread on this post, so
                        // the detail opens with true.
                        if (cmtIrtThreadInfo != null) {
                            ActivitySkipManager.skipToReviewDetailActivity(getActivity(), threadInfo, forumPostInfo, true);
                        } else {
                            ActivitySkipManager.skipToReviewDetailActivity(getActivity(), threadInfo, forumPostInfo, false);
                        }
                    };
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Server failures and the case where neither source emits both open the
                        // detail with false.
                        ActivitySkipManager.skipToReviewDetailActivity(getActivity(), threadInfo, forumPostInfo, false);
                    }
                });


    }

    @Override
    public void onBookClicked(CmtIrtComment cmtIrtComment, CmtIrtThreadInfo threadInfo, ForumPostInfo forumPostInfo) {
        if (forumPostInfo != null) {
            // Only the post info is needed to open the book's detail.
            ActivitySkipManager.skipToRecommendDetailActivity(getActivity(), forumPostInfo);
        }
    }

    private void initListener() {
        // 下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 上拉加载更多
        mRvComment.setOnLastItemVisibleListener(this);
    }

    @Override
    public void onLastItemVisible() {
        // Paging is left to the presenter each time the last item comes into view.
        mPresenter.loadMore();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void showFragment() {
        // Skips the refresh when the view has not been built yet.
        if (mSwipeRefreshLayout != null) {
            // Posting defers the spinner and refresh to the view's message queue, after the layout
            // has been attached; onLoadComplete turns the spinner off.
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
