/*
 * Shows the paged list of users of one course, with a header whose back button finishes the
 * activity. initView sets up a RefreshAndLoadMoreUtil subclass that supplies the query and network
 * observables from PagerResultCourseUserVoStore, the total from each page result, and the
 * conversion of a result into CourseUserVM items. setView then attaches the swipe-refresh layout
 * and state view manager to that util. onFirstCreate runs these steps in order, then asks the util
 * to load stored data and to refresh from the network. The state view's retry shows loading and
 * refreshes again.
 */
package com.nd.hy.android.lesson.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.data.model.PagerResultCourseUserVo;
import com.nd.hy.android.lesson.data.store.PagerResultCourseUserVoStore;
import com.nd.hy.android.lesson.intermediary.CourseUserListIntermediary;
import com.nd.hy.android.lesson.model.CourseUserVM;
import com.nd.hy.android.lesson.model.converter.CourseUserConverter;
import com.nd.hy.android.lesson.utils.RefreshAndLoadMoreUtil;
import com.nd.hy.android.lesson.utils.UCManagerUtil;
import com.nd.hy.android.lesson.view.CourseCommonHeaderView;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.List;

import rx.Observable;

/**
 * 课程学员列表页
 */
public class CourseUserFragment extends BaseCourseFragment {

    private SwipeRefreshLayout mSrlRefresh;
    private RecyclerView mRvCourseUserList;
    private LinearLayoutManager mLinearLayoutManager;
    private CourseCommonHeaderView mCchvHead;
    private StateViewManager mStateViewManager;

    @Restore("course_id")
    private String mCourseId;

    private RefreshAndLoadMoreUtil mRefreshAndLoadMoreUtil;
    private CourseUserListIntermediary mCourseUserListIntermediary;

    public static CourseUserFragment newInstance(String courseId) {
        Bundle bundle = new Bundle();
        // The key "course_id" must match the @Restore name on mCourseId for the id to reach the
        // store calls.
        bundle.putString("course_id", courseId);
        CourseUserFragment fragment = new CourseUserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_fragment_course_user_list;
    }

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        initView();

        initListener();

        // setView must run before query and requestRefresh so the util already has the refresh
        // view and state manager when results arrive.
        setView();

        //查询缓存数据并更新
        if (mRefreshAndLoadMoreUtil != null) {
            mRefreshAndLoadMoreUtil.query();
            //刷新数据
            mRefreshAndLoadMoreUtil.requestRefresh();
        }
    }

    private void initView() {
        FragmentActivity context = getActivity();
        mCchvHead = findViewCall(R.id.cchv_head);

        mSrlRefresh = findViewCall(R.id.ele_swipe_refresh);
        mRvCourseUserList = findViewCall(R.id.ele_rv_course_user_list);
        mSrlRefresh.setVisibility(View.VISIBLE);

        mLinearLayoutManager = new LinearLayoutManager(context);

        mCourseUserListIntermediary = new CourseUserListIntermediary(context);
        // The anonymous subclass feeds the util's generic paging: the util calls these methods to
        // get observables, totals and items, and passes offset and limit to getRequestObservable.
        mRefreshAndLoadMoreUtil = new RefreshAndLoadMoreUtil<PagerResultCourseUserVo, List<CourseUserVM>>(
                context, mRvCourseUserList, mLinearLayoutManager, mCourseUserListIntermediary, 20) {


            @Override
            public List getItems(List<CourseUserVM> courseUserVMs) {
                return courseUserVMs;
            }

            @Override
            public int getTotal(PagerResultCourseUserVo pagerResultCourseUserVo) {
                return pagerResultCourseUserVo.getTotal();
            }

            @Override
            public Observable<PagerResultCourseUserVo> getQueyObservable() {
                // Both the query and network sources use the same store key, course id plus
                // current user id plus true, so a query reads what network calls store under that
                // key.
                return PagerResultCourseUserVoStore.get(mCourseId, UCManagerUtil.getUserId(), true).query();
            }

            @Override
            public Observable<PagerResultCourseUserVo> getRequestObservable(int offset, int limit) {
                return PagerResultCourseUserVoStore.get(mCourseId, UCManagerUtil.getUserId(), true).network(offset, limit);
            }

            @Override
            public List<CourseUserVM> mapObservableT(PagerResultCourseUserVo pagerResultCourseUserVo) {
                // Builds a fresh converter for each page result and turns the pager result into
                // the list that getItems returns.
                return new CourseUserConverter().convertToList(pagerResultCourseUserVo);
            }
        };
        RelativeLayout mContentLayout = findViewCall(R.id.rl_content);
        mStateViewManager = StateViewManager.in(mContentLayout)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mStateViewManager.showLoading();
                        // Retry refreshes from the first page through the util rather than
                        // repeating the cached query.
                        mRefreshAndLoadMoreUtil.requestRefresh();
                    }
                }).build();

        // Loading is shown until the util reports data, an empty list or an error through the
        // state manager attached in setView.
        mStateViewManager.showLoading();
    }

    private void initListener() {
        mCchvHead.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    private void setView() {
        mCchvHead.setTitle(R.string.e_lesson_cs_course_user);

        mSrlRefresh.setColorSchemeResources(R.color.ele_lesson_refresh_color_scheme);
        mRefreshAndLoadMoreUtil.setRefreshView(mSrlRefresh);
        mRefreshAndLoadMoreUtil.setCommonStateView(mStateViewManager, null);
    }
}
