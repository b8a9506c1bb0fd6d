/*
 * Shows a course's notes in a pull-to-refresh paged list, under a header whose back button closes
 * the activity and whose right button opens the note screen for the same course. The course id
 * arrives through the fragment arguments. afterCreate builds the views, then the listeners, then
 * the header text and refresh wiring, in that order because each later step uses fields that
 * initView sets. A RefreshAndLoadMoreUtil subclass supplies the store calls and reads items and
 * totals from each PagerResult, while a StateViewManager covers the content area with loading and
 * retry states. A refresh is requested each time onReadyResume runs.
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
import com.nd.hy.android.course.intermediary.NoteListIntermediary;
import com.nd.hy.android.course.utils.CourseStartActivityUtil;
import com.nd.hy.android.course.utils.RefreshAndLoadMoreUtil;
import com.nd.hy.android.course.view.CourseCommonHeaderView;
import com.nd.hy.android.elearning.course.data.model.PagerResult;
import com.nd.hy.android.elearning.course.data.store.CourseSearchNoteStore;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.List;

import rx.Observable;

/**
 * 课件笔记列表
 */
public class CourseNoteListFragment extends BaseCourseFragment {

    /**
     * Page size handed to the list helper and used for the first-page store query.
     */
    public static final int LIMIT = 20;

    private CourseCommonHeaderView mCchvHead;

    private SwipeRefreshLayout mSrlNoteList;
    private RecyclerView mRvNoteList;
    /**
     * Filled from the "course_id" argument, so this key must stay the same as the one written in
     * newInstance.
     */
    @Restore("course_id")
    private String mCourseId;

    private LinearLayoutManager mLinearLayoutManager;
    private NoteListIntermediary mNoteListIntermediary;
    private RefreshAndLoadMoreUtil mRefreshAndLoadMoreUtil;
    private StateViewManager mStateViewManager;

    public static CourseNoteListFragment newInstance(String courseId) {
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        CourseNoteListFragment fragment = new CourseNoteListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Requests fresh data on every resume; the null check skips the call when initView has not yet
     * built the helper.
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        if (mRefreshAndLoadMoreUtil != null) {
            mRefreshAndLoadMoreUtil.requestRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_note_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initListener();
        setView();
    }

    private void initView() {
        final FragmentActivity activity = getActivity();

        mCchvHead = findViewCall(R.id.e_course_head);
        mSrlNoteList = findViewCall(R.id.e_course_note_srl);
        mRvNoteList = findViewCall(R.id.e_course_note_list);

        mLinearLayoutManager = new LinearLayoutManager(activity);
        mNoteListIntermediary = new NoteListIntermediary(activity, mCourseId);

        mSrlNoteList.setVisibility(View.VISIBLE);
        // Both type arguments are PagerResult, so mapObservableT passes each response through
        // unchanged and getItems and getTotal read the same object.
        mRefreshAndLoadMoreUtil = new RefreshAndLoadMoreUtil<PagerResult, PagerResult>(activity, mRvNoteList, mLinearLayoutManager,
                mNoteListIntermediary, LIMIT) {
            @Override
            public List getItems(PagerResult noteList) {
                return noteList.getItems();
            }

            @Override
            public int getTotal(PagerResult pagerResult) {
                return pagerResult.getTotal();
            }

            // Always asks for offset 0 and LIMIT, whatever page the list is showing.
            @Override
            public Observable<PagerResult> getQueyObservable() {
                return CourseSearchNoteStore.get(mCourseId, 0, LIMIT).query();
            }

            // Builds a new store for the offset and limit given on each call, unlike the query
            // above, which is fixed to the first page.
            @Override
            public Observable<PagerResult> getRequestObservable(final int offset, final int limit) {
                return CourseSearchNoteStore.get(mCourseId, offset, limit).network();
            }

            @Override
            public PagerResult mapObservableT(PagerResult pagerResult) {
                return pagerResult;
            }
        };

        RelativeLayout rlContent = findViewCall(R.id.rl_content);
        mStateViewManager = StateViewManager.in(rlContent)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mStateViewManager.showLoading();
                        mRefreshAndLoadMoreUtil.requestRefresh();
                    }
                }).build();
        // Loading is shown before any data request is made.
        mStateViewManager.showLoading();
    }

    private void initListener() {
        mCchvHead.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCchvHead.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseStartActivityUtil.startCourseNoteActivity(getActivity(), mCourseId);
            }
        });
    }

    private void setView() {
        mCchvHead.setTitle(R.string.course_notes);
        mCchvHead.setRightText(R.string.ele_course_add);

        mRefreshAndLoadMoreUtil.setRefreshView(mSrlNoteList);
        // Hands the state view to the helper; the second argument is left null.
        mRefreshAndLoadMoreUtil.setCommonStateView(mStateViewManager, null);
    }

    private void finish() {
        getActivity().finish();
    }

}
