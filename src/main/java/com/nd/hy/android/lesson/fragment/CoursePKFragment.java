/*
 * Shows the PlatformCoursePk entries of one course in a swipe-refresh RecyclerView and switches to
 * an empty or load-fail state view when there is nothing to list. onFirstCreate builds the views,
 * then calls query() for the data manager's bound source and request() for its fetching source.
 * Both go through dealChapterQueryOrRequest, which keeps only the last list each source emits and
 * hands it to onListUpdate on the main thread. A boolean flag tells that callback chain which
 * source it serves, and this decides how completion and errors change the refresh spinner and
 * state view. Swipe-to-refresh and the state view's retry both run request() again, and a bus
 * event carrying a chapter_id selects that chapter and scrolls to it.
 */
package com.nd.hy.android.lesson.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.lesson.adapter.CoursePkAdapter;
import com.nd.hy.android.lesson.core.model.PlatformCoursePk;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class CoursePKFragment extends BaseCourseFragment {

    private static final String COURSE_ID = "course_id";

    private SwipeRefreshLayout mSrlCourseList;
    private RecyclerView mRecyclerView;
    private CoursePkAdapter mAdapter;
    @Restore(COURSE_ID)
    private String mCourseId;
    private NestedScrollView mCommonStateLayout;
    private StateViewManager mStateViewManager;

    /**
     * Builds a tab descriptor rather than a fragment: the arguments carry the course id, and the
     * tab creates this class from them.
     */
    public static StudyTabItem createTabItem(String courseId) {
        Bundle args = new Bundle();
        args.putSerializable(COURSE_ID, courseId);
        StudyTabItem tabItem = new StudyTabItem();
        tabItem.setArguments(args);
        tabItem.setFragmentClazz(CoursePKFragment.class);
        tabItem.setTitleResId(R.string.e_lesson_str_course_pk);
        tabItem.setAutoShow(false);
        tabItem.setType(7);
        return tabItem;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_fragment_chapter_and_knowledge;
    }

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        // Order matters: setView, query and request all use the adapter, refresh layout and state
        // manager that initView assigns.
        initView();

        setView();

        // The bound list is subscribed first so it can fill the screen while the fetch from
        // request() is still running.
        query();
        request();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mSrlCourseList = findViewCall(R.id.ele_srl);
        mRecyclerView = findViewCall(R.id.ele_rv_course_exam_list);
        mCommonStateLayout = findViewCall(R.id.note_state_layout);
        mSrlCourseList.setVisibility(View.VISIBLE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CoursePkAdapter(getContext(), mCourseId);
        mRecyclerView.setAdapter(mAdapter);

        //页面状态管理实例化
        FrameLayout mFlContent = findViewCall(R.id.fl_common_state);
        // The retry button shows loading and fetches again; the state layout stays visible until
        // onListUpdate finds items and hides it.
        mStateViewManager = StateViewManager.in(mFlContent)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mStateViewManager.showLoading();
                        request();
                    }
                })
                .build();

        // Loading is shown until the first list or error arrives.
        mStateViewManager.showLoading();
    }


    private void setView() {
        mSrlCourseList.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
        mSrlCourseList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                request();
            }
        });
    }

    private void query() {
        if (getDataManager() != null) {
            Observable<List<PlatformCoursePk>> result = getDataManager().bindCoursePks(mCourseId);
            dealChapterQueryOrRequest(result, true);
        }
    }

    private void request() {
        if (getDataManager() != null) {
            Observable<List<PlatformCoursePk>> result = getDataManager().getCoursePks(mCourseId);
            dealChapterQueryOrRequest(result, false);
        }
    }

    /**
     * queryOrRequest is true for the query() source and false for request(). lastOrDefault(null)
     * turns any number of emissions into one value, so onNext runs once, with null when the source
     * completes without emitting.
     */
    private void dealChapterQueryOrRequest(Observable<List<PlatformCoursePk>> result, final boolean queryOrRequest) {
        if (result != null) {
            result.lastOrDefault(null).compose(this.<List<PlatformCoursePk>>applyIoSchedulers())
                    .subscribe(new Subscriber<List<PlatformCoursePk>>() {
                        @Override
                        public void onCompleted() {
                            // Only the request path stops the spinner on completion, so the bound
                            // source finishing does not hide a refresh that is still running.
                            if (!queryOrRequest) {
                                mSrlCourseList.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Every error stops the spinner, whichever source failed.
                            mSrlCourseList.setRefreshing(false);
                            // A cache failure switches to the load-fail view. A network failure
                            // does too when nothing is listed, otherwise it keeps what the cache showed.
                            if (queryOrRequest || mAdapter.getItemCount() == 0) {
                                onCatalogError();
                            }
                        }

                        @Override
                        public void onNext(List<PlatformCoursePk> result) {
                            onListUpdate(result);
                        }
                    });
        }
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.DismissMenuPop")
    private void scrollTo(MapScriptable data) {
        if (data == null || mAdapter == null) {
            return;
        }
        String chapterId = (String) data.get("chapter_id");
        mAdapter.setSelectedChapter(chapterId);
        // The adapter is refreshed before its selected position is read, so the scroll lands on
        // the newly selected chapter.
        mAdapter.notifyDataSetChanged();

        mRecyclerView.scrollToPosition(mAdapter.getSelectedPosition());
    }

    /**
     * 列表数据改变
     */
    private void onListUpdate(List<PlatformCoursePk> result) {
        mAdapter.setDatas(result);
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getItemCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mCommonStateLayout.setVisibility(View.VISIBLE);
            mStateViewManager.showEmpty();
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mCommonStateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the list even if it holds items, so a call from the query path replaces rows already
     * shown.
     */
    private void onCatalogError() {
        mRecyclerView.setVisibility(View.GONE);
        mCommonStateLayout.setVisibility(View.VISIBLE);
        mStateViewManager.showLoadFail();
    }
}
