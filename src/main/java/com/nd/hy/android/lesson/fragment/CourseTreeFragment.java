package com.nd.hy.android.lesson.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.view.tree.CourseTreeAdapter;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * Base of the study page's course tree tabs (catalogue, knowledge points): the rows from the cache
 * first, then from the server (a pull refreshes them), a tap on a resource opens it; an empty
 * tree or a failed first load shows its state.
 */
public abstract class CourseTreeFragment extends BaseCourseFragment {

    protected static final String COURSE_ID = "course_id";

    @Restore(COURSE_ID)
    protected String mCourseId;

    private SwipeRefreshLayout mSrlRefresh;
    private RecyclerView mRecyclerView;
    private NestedScrollView mStateLayout;
    private StateViewManager mStateViewManager;
    protected CourseTreeAdapter mAdapter;
    private boolean mIsShowed;

    /** The tree's rows, from the cache (isNetwork false) or the server. */
    protected abstract Observable<List<TreeNode>> getRows(boolean isNetwork);

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_fragment_chapter_and_knowledge;
    }

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        // Makes this fragment's annotated methods reachable. It is undone in onDestroyView.
        MethodBridge.registerAnnotatedClass(this);
        mSrlRefresh = findViewCall(R.id.ele_srl);
        mRecyclerView = findViewCall(R.id.ele_rv_course_exam_list);
        mStateLayout = findViewCall(R.id.note_state_layout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CourseTreeAdapter(mCourseId);
        mRecyclerView.setAdapter(mAdapter);
        FrameLayout stateContainer = findViewCall(R.id.fl_common_state);
        mStateViewManager = StateViewManager.in(stateContainer).showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mStateViewManager.showLoading();
                        request();
                    }
                }).build();
        mStateViewManager.showLoading();
        mSrlRefresh.setColorSchemeResources(R.color.ele_lesson_refresh_color_scheme);
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                request();
            }
        });
        // The cache and server loads start together, so server rows may arrive first; mIsShowed
        // then keeps later cache rows from replacing them.
        load(false);
        request();
    }

    @Override
    public void onDestroyView() {
        MethodBridge.unregisterAnnotatedClass(this);
        super.onDestroyView();
    }

    /** Fetches the tree again from the server. */
    protected void request() {
        load(true);
    }

    /** Called after rows from the server are shown. */
    protected void onRowsLoaded(List<TreeNode> rows) {
    }

    /** Called when the server's tree couldn't be had. */
    protected void onLoadError(Throwable throwable) {
    }

    private void load(final boolean isNetwork) {
        getRows(isNetwork).compose(this.<List<TreeNode>>applyIoSchedulers())
                .subscribe(new Action1<List<TreeNode>>() {
                    @Override
                    public void call(List<TreeNode> rows) {
                        // Stopped on every result, including the cache's.
                        mSrlRefresh.setRefreshing(false);
                        // Cache rows show only while nothing is shown yet, and server rows always
                        // replace. Null rows are ignored, and only server rows trigger
                        // onRowsLoaded.
                        if (rows != null && (isNetwork || !mIsShowed)) {
                            show(rows);
                            if (isNetwork) {
                                onRowsLoaded(rows);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mSrlRefresh.setRefreshing(false);
                        // A cache failure is ignored; the server load reports its own.
                        if (!isNetwork) {
                            return;
                        }
                        onLoadError(throwable);
                        // Rows already shown, even from the cache, stay on screen after a failed
                        // refresh. The load-fail state appears only when there is nothing else to
                        // show.
                        if (!mIsShowed) {
                            showState();
                            mStateViewManager.showLoadFail();
                        }
                    }
                });
    }

    private void show(List<TreeNode> rows) {
        // Empty rows count as shown, so later cache rows won't replace them and a failed refresh
        // won't cover the empty state.
        mIsShowed = true;
        mAdapter.setRows(rows);
        if (rows.isEmpty()) {
            showState();
            mStateViewManager.showEmpty();
        } else {
            mStateViewManager.showContent();
            mStateLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void showState() {
        mRecyclerView.setVisibility(View.GONE);
        mStateLayout.setVisibility(View.VISIBLE);
    }

    protected void scrollToPosition(int position) {
        // A negative position, such as a resource that was not found, is ignored.
        if (position >= 0) {
            mRecyclerView.scrollToPosition(position);
        }
    }
}
