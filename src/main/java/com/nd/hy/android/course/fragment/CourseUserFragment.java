/*
 * Lists the users of a course in a pull-to-refresh paged list, under a header whose back button
 * closes the activity. The course id comes from the fragment arguments. afterCreate builds the
 * views and list helper, sets the back listener, and wires the title, colors and refresh view. It
 * then starts loading by calling query followed by requestRefresh. Each CourseUserDisplay response
 * is converted to a list of CourseUserVM for the adapter, while the total is read from the raw
 * response. A StateViewManager covers the content area with loading and retry states.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.course.intermediary.CourseUserListIntermediary;
import com.nd.hy.android.course.model.CourseUserVM;
import com.nd.hy.android.course.model.converter.CourseUserConverter;
import com.nd.hy.android.course.utils.RefreshAndLoadMoreUtil;
import com.nd.hy.android.course.view.CourseCommonHeaderView;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplay;
import com.nd.hy.android.elearning.course.data.store.CourseUserDisplayStore;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.List;

import rx.Observable;

/**
 * 课件用户列表
 */
public class CourseUserFragment extends BaseCourseFragment {
    private CourseCommonHeaderView mCchvHead;
    private SwipeRefreshLayout mSrlRefresh;
    private RecyclerView mRvCourseUserList;

    private StateViewManager mStateViewManager;
    private RefreshAndLoadMoreUtil mRefreshAndLoadMoreUtil;
    private CourseUserListIntermediary mCourseUserListIntermediary;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Set from the "course_id" argument written in newInstance; the two keys must match.
     */
    @Restore("course_id")
    private String mCourseId;

    public static CourseUserFragment newInstance(String courseId) {
        Bundle args = new Bundle();
        args.putString("course_id", courseId);
        CourseUserFragment fragment = new CourseUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_course_user_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initListener();
        setView();

        // Loading starts once here at creation, unlike the note list, which refreshes on every
        // resume; query runs before requestRefresh.
        if (mRefreshAndLoadMoreUtil != null) {
            mRefreshAndLoadMoreUtil.query();
            mRefreshAndLoadMoreUtil.requestRefresh();
        }
    }

    private void initView() {
        final FragmentActivity activity = getActivity();

        mCchvHead = findViewCall(R.id.cchv_head);
        mSrlRefresh = findViewCall(R.id.ele_swipe_refresh);
        mRvCourseUserList = findViewCall(R.id.ele_rv_course_user_list);

        mSrlRefresh.setVisibility(View.VISIBLE);

        mLinearLayoutManager = new LinearLayoutManager(activity);
        mCourseUserListIntermediary = new CourseUserListIntermediary(activity);

        // The first type argument is the raw store response that getTotal reads, and the second is
        // the converted list that getItems returns; mapObservableT turns one into the other. The
        // page size is 20.
        mRefreshAndLoadMoreUtil = new RefreshAndLoadMoreUtil<CourseUserDisplay, List<CourseUserVM>>(
                activity, mRvCourseUserList, mLinearLayoutManager, mCourseUserListIntermediary
                , 20) {
            @Override
            public List getItems(List<CourseUserVM> courseUserList) {
                return courseUserList;
            }

            @Override
            public int getTotal(CourseUserDisplay courseUserDisplay) {
                return courseUserDisplay.getTotal();
            }

            // The store is keyed by course id only; the query takes no paging arguments.
            @Override
            public Observable<CourseUserDisplay> getQueyObservable() {
                return CourseUserDisplayStore.get(mCourseId).query();
            }

            @Override
            public Observable<CourseUserDisplay> getRequestObservable(int start, int limit) {
                // Paging goes to network as start and limit, rather than being part of the store
                // key as in the note list.
                return CourseUserDisplayStore.get(mCourseId).network(start, limit);
            }

            @Override
            public List<CourseUserVM> mapObservableT(CourseUserDisplay courseUserDisplay) {
                // A new converter is created for every response.
                CourseUserConverter courseUserConverter = new CourseUserConverter();
                return courseUserConverter.convertToList(courseUserDisplay);
            }
        };

        RelativeLayout rl_content = findViewCall(R.id.rl_content);
        mStateViewManager = StateViewManager.in(rl_content)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mStateViewManager.showLoading();
                        mRefreshAndLoadMoreUtil.requestRefresh();
                    }
                })
                .build();
        mStateViewManager.showLoading();
    }

    private void initListener() {
        mCchvHead.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void setView() {
        mCchvHead.setTitle(R.string.course_cs_course_user);
        // Sets the refresh spinner colors from a color resource before the helper takes over the
        // refresh view.
        mSrlRefresh.setColorSchemeResources(R.color.ele_cs_refresh_color_scheme);

        mRefreshAndLoadMoreUtil.setRefreshView(mSrlRefresh);
        mRefreshAndLoadMoreUtil.setCommonStateView(mStateViewManager, null);
    }
}
