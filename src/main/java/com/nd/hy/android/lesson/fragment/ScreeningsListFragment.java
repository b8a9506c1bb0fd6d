/*
 * Lists the offline sessions of a course in a tab, under a header with the user's avatar and a tip
 * about whether several sessions may be chosen. Course-level offline info comes from
 * OfflineCourseStore. Session pages come from OfflineCourseScreensStore through
 * RefreshAndLoadMoreUtil, 20 items per page. On first creation query shows stored data and request
 * fetches from the network. Each non-null course-info result runs setView and then makes the list
 * helper reload, cached or fresh to match. courseInfo and mOfflineCourseInfo start from the
 * restored arguments and can be replaced through the exported refresh method.
 */
package com.nd.hy.android.lesson.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.data.model.OfflineCourseInfo;
import com.nd.hy.android.lesson.data.model.OfflineCourseScreens;
import com.nd.hy.android.lesson.data.store.OfflineCourseScreensStore;
import com.nd.hy.android.lesson.data.store.OfflineCourseStore;
import com.nd.hy.android.lesson.intermediary.ScreeningsListIntermediay;
import com.nd.hy.android.lesson.utils.RefreshAndLoadMoreUtil;
import com.nd.hy.android.lesson.utils.UCManagerUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import rx.Observable;
import rx.functions.Action1;

/**
 * Description :场次列表
 */
public class ScreeningsListFragment extends BaseCourseFragment {
    private static final String TAG = ScreeningsListFragment.class.getSimpleName();

    private RecyclerView             mRvScreeningList;
    private SwipeRefreshLayout       mSrlScreeningList;
    private RefreshAndLoadMoreUtil   mRefreshAndLoadMoreUtil;
    private LinearLayoutManager      mLinearLayoutManager;
    private ScreeningsListIntermediay mScreeningsListIntermediay;
    private TextView                 mTvRoomTip;
    private StateViewManager         mStateViewManager;
    private NestedScrollView mCommonStateLayout;
    private ImageView        mIvavatar;
    private View             mHeader;
    /**
     * Both stores are keyed by its business course id, so query and request need it to be present.
     */
    @Restore("course_info")
    private CourseVo         courseInfo;
    @Restore("offline_course_info")
    private OfflineCourseInfo mOfflineCourseInfo;

    /**
     * The tab is not auto-shown and has empty arguments.
     */
    public static StudyTabItem createTabItem() {
        Bundle bundle = new Bundle();
        StudyTabItem item = new StudyTabItem();
        item.setArguments(bundle);
        item.setFragmentClazz(ScreeningsListFragment.class);
        item.setTitleResId(R.string.e_lesson_screenings);
        item.setAutoShow(false);
        item.setType(1);
        return item;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_fragment_screenings_list;
    }

    /**
     * initView must run first, because query uses mRefreshAndLoadMoreUtil and request uses
     * mSrlScreeningList and mStateViewManager.
     */
    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        MethodBridge.registerAnnotatedClass(this);
        initView();
        initListener();
        query();
        request();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MethodBridge.unregisterAnnotatedClass(this);
    }

    /**
     * Exported so other code can push updated course data while this instance is registered. The
     * synchronized modifier keeps two such calls from overlapping.
     */
    @ExportMethod(name = "com.nd.hy.android.lesson.fragment.refreshScreenings")
    private synchronized void refreshScreengings(Bundle b) {
        courseInfo = (CourseVo) b.getSerializable("course_info");
        mOfflineCourseInfo = (OfflineCourseInfo) b.getSerializable("offline_course_info");
        // The rest runs only when both objects are present. It hands them to the list
        // intermediary, redraws the header and refetches from the network.
        if (courseInfo != null && mOfflineCourseInfo != null){
            //重新刷新一遍数据
            if (mScreeningsListIntermediay != null) {
                mScreeningsListIntermediay.setOfflineCourseInfo(mOfflineCourseInfo);
                mScreeningsListIntermediay.setCourseInfo(courseInfo);
            }

            refreshInfoView();
            request();
        }

    }

    private void initView() {
        FragmentActivity context = getActivity();
        mSrlScreeningList = (SwipeRefreshLayout) findViewCall(R.id.ele_srl_screening_list);
        mCommonStateLayout = (NestedScrollView) findViewCall(R.id.note_state_layout);
        mRvScreeningList = (RecyclerView) findViewCall(R.id.ele_rv_screening_list);
        // Inflated against the refresh layout for its layout params but not attached. setView
        // later gives it to the list helper as a header.
        mHeader = LayoutInflater.from(context).inflate(R.layout.e_lesson_screenings_header, mSrlScreeningList, false);
        mIvavatar = (ImageView) mHeader.findViewById(R.id.e_lesson_iv_avatar);
        mTvRoomTip = (TextView) mHeader.findViewById(R.id.e_lesson_tv_tip);
        mSrlScreeningList.setVisibility(View.VISIBLE);
        mLinearLayoutManager = new LinearLayoutManager(context);
        mScreeningsListIntermediay = new ScreeningsListIntermediay(context);
        // The anonymous subclass tells the helper how to get items and the total from a page, and
        // how to build the cached and network observables. mapObservableT passes each page through
        // unchanged.
        mRefreshAndLoadMoreUtil = new RefreshAndLoadMoreUtil<OfflineCourseScreens, OfflineCourseScreens>(context,
                mRvScreeningList, mLinearLayoutManager, mScreeningsListIntermediay, 20) {
            @Override
            public List getItems(OfflineCourseScreens offlineCourseScreens) {
                return offlineCourseScreens.getItems();
            }

            @Override
            public int getTotal(OfflineCourseScreens data) {
                return data.getTotal();
            }

            @Override
            public Observable<OfflineCourseScreens> getQueyObservable() {
                // courseInfo is read on each call, so after refreshScreengings replaces it, later
                // loads use the new course id.
                return OfflineCourseScreensStore.get(courseInfo.getBusinessCourseId(), UCManagerUtil.getUserId()).query();
            }

            @Override
            public Observable<OfflineCourseScreens> getRequestObservable(int offset, int limit) {
                return OfflineCourseScreensStore.get(courseInfo.getBusinessCourseId(), UCManagerUtil.getUserId())
                        .network(offset, limit);
            }

            @Override
            public OfflineCourseScreens mapObservableT(OfflineCourseScreens data) {
                return data;
            }
        };
        FrameLayout frameLayout = (FrameLayout) findViewCall(R.id.fl_common_state);
        // Retry shows the loading state again and repeats the network request.
        mStateViewManager = StateViewManager.in(frameLayout).showModel(StateViewManager.SHOW_MODE_CENTER).retry(new
                RetryListener() {
            @Override
            public void onRetry() {
                mStateViewManager.showLoading();
                request();
            }
        }).build();
        // Loading stays on screen until a result reaches the list helper or request fails.
        mStateViewManager.showLoading();
    }

    private void initListener() {
        mSrlScreeningList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                request();
            }
        });
    }

    /**
     * Runs after every non-null course-info result, from both query and request. It wires the
     * header and state views into the helper, passes the latest info to the intermediary and
     * updates the header.
     */
    private void setView() {
        mSrlScreeningList.setColorSchemeResources(R.color.ele_lesson_refresh_color_scheme);
        mRefreshAndLoadMoreUtil.addHeader(mHeader);
        mRefreshAndLoadMoreUtil.setCommonStateView(mStateViewManager, mCommonStateLayout);
        mScreeningsListIntermediay.setOfflineCourseInfo(mOfflineCourseInfo);
        mScreeningsListIntermediay.setCourseInfo(courseInfo);
        refreshInfoView();
    }

    /**
     * 查询数据库
     */
    private void query() {
        // The first call shows stored session pages right away. A second call follows once stored
        // course info arrives.
        if (mRefreshAndLoadMoreUtil != null) {
            mRefreshAndLoadMoreUtil.query();
        }

        // 查询课程信息
        OfflineCourseStore.get(courseInfo.getBusinessCourseId()).query()
                .compose(applyIoSchedulers())
                .subscribe(new Action1<OfflineCourseInfo>() {
                    @Override
                    public void call(OfflineCourseInfo offlineCourseInfo) {
                        // A null result is ignored and leaves the current views untouched.
                        if (offlineCourseInfo != null) {
                            mOfflineCourseInfo = offlineCourseInfo;
                            setView();
                            if (mRefreshAndLoadMoreUtil != null) {
                                mRefreshAndLoadMoreUtil.query();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed read from the store is only logged; the network request still
                        // decides what the screen shows.
                        Log.w(TAG, "requestOfflineCourse error", throwable);
                    }
                });
    }

    /**
     * 请求数据
     */
    private void request() {
        // 请求网络
        OfflineCourseStore.get(courseInfo.getBusinessCourseId()).network()
                .compose(applyIoSchedulers())
                .subscribe(new Action1<OfflineCourseInfo>() {
                    @Override
                    public void call(OfflineCourseInfo offlineCourseInfo) {
                        // Stops the pull-to-refresh spinner whether or not data came back.
                        mSrlScreeningList.setRefreshing(false);
                        if (offlineCourseInfo != null) {
                            mOfflineCourseInfo = offlineCourseInfo;
                            setView();
                            if (mRefreshAndLoadMoreUtil != null) {
                                // Fresh course info is followed by a fresh first page of sessions,
                                // not just the stored one.
                                mRefreshAndLoadMoreUtil.requestRefresh();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The refreshing flag is read before it is cleared. A failed
                        // pull-to-refresh keeps the current list and only stops the spinner. A
                        // failed first load or retry shows the load-fail state.
                        boolean pulled = mSrlScreeningList.isRefreshing();
                        mSrlScreeningList.setRefreshing(false);
                        if (!pulled) {
                            mStateViewManager.showLoadFail();
                        }
                        Log.w(TAG, "requestOfflineCourse error", throwable);
                    }
                });
    }

    /**
     * No-op until offline info exists. The view checks skip the header when initView has not yet
     * created it.
     */
    private  void refreshInfoView(){
        if (mOfflineCourseInfo != null) {
            if (mTvRoomTip != null) {
                if (mOfflineCourseInfo.getAllowRoomMultipleChoose()) {
                    mTvRoomTip.setText(R.string.e_lesson_allow_room_tip);
                } else {
                    mTvRoomTip.setText(R.string.e_lesson_not_allow_room_tip);
                }
            }
            //设置头像
            if (mIvavatar != null) {
                // The current user's avatar is cropped to a circle, with a placeholder shown until
                // it loads.
                Glide.with(this).load(FixedEbpUrl.from(UCManagerUtil.getUserAvatar()))
                        .bitmapTransform(new CropCircleTransformation(getActivity()))
                        .placeholder(R.drawable.e_lesson_person_image_empty)
                        .crossFade()
                        .into(mIvavatar);
            }
        }
    }
}
