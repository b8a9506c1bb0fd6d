/*
 * Shows the course list in a swipe-to-refresh list, fed by CourseQueryStore with no parameters. A
 * RefreshAndLoadMoreUtil subclass passes each CourseQuery through unchanged, then reads its items
 * and total from it. Loading starts only once, in setView: first a query and then a network
 * refresh. There is no resume handling.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.course.intermediary.CourseListIntermediary;
import com.nd.hy.android.course.utils.RefreshAndLoadMoreUtil;
import com.nd.hy.android.elearning.course.data.model.CourseQuery;
import com.nd.hy.android.elearning.course.data.store.CourseQueryStore;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.List;

import rx.Observable;

public class CourseListFragment extends BaseCourseFragment {

    private LinearLayoutManager mRankLayoutManager;
    private SwipeRefreshLayout mSrlCourseList;
    private RecyclerView mRvCourseList;
    private CourseListIntermediary mCourseListIntermediary;
    private RefreshAndLoadMoreUtil mRefreshAndLoadMoreUtil;
    private StateViewManager mStateViewManager;

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_course_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initListener();
        setView();
    }

    private void initView() {
        final FragmentActivity _Activity = getActivity();
        mSrlCourseList = findViewCall(R.id.ele_srl_course_list);
        mRvCourseList = findViewCall(R.id.ele_rv_course_list);
        mRankLayoutManager = new LinearLayoutManager(_Activity);
        mCourseListIntermediary = new CourseListIntermediary(_Activity);
        mSrlCourseList.setVisibility(View.VISIBLE);
        // Input and mapped types are both CourseQuery, so mapObservableT returns its argument and
        // getItems and getTotal read that same object.
        mRefreshAndLoadMoreUtil = new RefreshAndLoadMoreUtil<CourseQuery, CourseQuery>(_Activity, mRvCourseList,
                mRankLayoutManager, mCourseListIntermediary, 20) {
            @Override
            public List getItems(CourseQuery courseQuery) {
                return courseQuery.getItems();
            }

            @Override
            public int getTotal(CourseQuery courseQuery) {
                return courseQuery.getTotal();
            }

            @Override
            public Observable<CourseQuery> getQueyObservable() {
                return CourseQueryStore.get().query();
            }

            @Override
            public Observable<CourseQuery> getRequestObservable(int offset, int limit) {
                // Page loads call the store's network with the offset and limit that the util
                // supplies.
                return CourseQueryStore.get().network(offset, limit);
            }

            @Override
            public CourseQuery mapObservableT(CourseQuery courseQuery) {
                return courseQuery;
            }
        };
        // Bound with with(this) rather than to a frame layout, so there is no separate state
        // container, and null is passed to setCommonStateView.
        mStateViewManager = StateViewManager
                .with(this)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(
                        new RetryListener() {
                            @Override
                            public void onRetry() {
                                mStateViewManager.showLoading();
                                mRefreshAndLoadMoreUtil.requestRefresh();
                            }
                        }
                )
                .build();
        mStateViewManager.showLoading();
    }

    private void initListener() {

    }

    private void setView() {
        mRefreshAndLoadMoreUtil.setRefreshView(mSrlCourseList);
        mRefreshAndLoadMoreUtil.setCommonStateView(mStateViewManager, null);
        // The query runs before the network refresh, the same order CourseExamFragment uses.
        mRefreshAndLoadMoreUtil.query();
        mRefreshAndLoadMoreUtil.requestRefresh();
    }
}
