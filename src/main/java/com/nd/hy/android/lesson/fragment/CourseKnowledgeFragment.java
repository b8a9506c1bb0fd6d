package com.nd.hy.android.lesson.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.lesson.adapter.ELessonMenuKnowledgeAdapter;
import com.nd.hy.android.lesson.core.model.PlatformKnowledgeVo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformKnowledgeTree;
import com.nd.hy.android.lesson.core.utils.TreeUtil;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.core.views.chapter.holder.AbsViewHolder;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.hy.android.lesson.view.tree.BaseKnowledgeAdapter;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 知识点：the study page's tab of the course's knowledge points and their resources, first from
 * the cache, then from the server; a tap on a resource opens it.
 */
public class CourseKnowledgeFragment extends BaseCourseFragment {

    private static final String COURSE_ID = "course_id";

    @Restore(COURSE_ID)
    private String mCourseId;

    private SwipeRefreshLayout mSrlRefresh;
    private RecyclerView mRecyclerView;
    private NestedScrollView mStateLayout;
    private StateViewManager mStateViewManager;
    private KnowledgeAdapter mAdapter;
    private boolean mIsShowed;

    public static StudyTabItem createTabItem(String courseId) {
        Bundle args = new Bundle();
        args.putString(COURSE_ID, courseId);
        StudyTabItem item = new StudyTabItem();
        item.setArguments(args);
        item.setFragmentClazz(CourseKnowledgeFragment.class);
        item.setTitleResId(R.string.e_lesson_str_course_knowledge);
        item.setAutoShow(false);
        item.setType(3);
        return item;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_fragment_chapter_and_knowledge;
    }

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        MethodBridge.registerAnnotatedClass(this);
        mSrlRefresh = findViewCall(R.id.ele_srl);
        mRecyclerView = findViewCall(R.id.ele_rv_course_exam_list);
        mStateLayout = findViewCall(R.id.note_state_layout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new KnowledgeAdapter(mCourseId);
        mRecyclerView.setAdapter(mAdapter);
        FrameLayout stateContainer = findViewCall(R.id.fl_common_state);
        mStateViewManager = StateViewManager.in(stateContainer).showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mStateViewManager.showLoading();
                        requestKnowledge();
                    }
                }).build();
        mStateViewManager.showLoading();
        mSrlRefresh.setColorSchemeResources(R.color.ele_lesson_refresh_color_scheme);
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestKnowledge();
            }
        });
        load(getDataManager().bindKnowledge(mCourseId), false);
        requestKnowledge();
    }

    @Override
    public void onDestroyView() {
        MethodBridge.unregisterAnnotatedClass(this);
        super.onDestroyView();
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.RequestKnowledgeCatalog")
    public void requestKnowledge() {
        if (getDataManager() != null) {
            load(getDataManager().getKnowledge(mCourseId), true);
        }
    }

    private void load(Observable<List<PlatformKnowledgeVo>> observable, final boolean isNetwork) {
        observable.compose(this.<List<PlatformKnowledgeVo>>applyIoSchedulers())
                .subscribe(new Action1<List<PlatformKnowledgeVo>>() {
                    @Override
                    public void call(List<PlatformKnowledgeVo> knowledges) {
                        mSrlRefresh.setRefreshing(false);
                        if (knowledges != null && (isNetwork || !mIsShowed)) {
                            show(knowledges);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mSrlRefresh.setRefreshing(false);
                        if (isNetwork && !mIsShowed) {
                            showState();
                            mStateViewManager.showLoadFail();
                        }
                    }
                });
    }

    private void show(List<PlatformKnowledgeVo> knowledges) {
        mIsShowed = true;
        PlatformKnowledgeTree tree = new PlatformKnowledgeTree(knowledges);
        mAdapter.setTree(tree);
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getItemCount() == 0) {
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

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.KnowledgeListScrollToPosition")
    private void scrollTo(MapScriptable data) {
        PlatformResourceVo resource = data == null ? null : (PlatformResourceVo) data.get("resource");
        if (resource != null && mAdapter != null) {
            int index = TreeUtil.computeResourceIndex(mAdapter.getRealData(), resource);
            mAdapter.setCurrentPlayRes(resource);
            mAdapter.setCurrentPlayIndex(index);
            mAdapter.notifyDataSetChanged();
            if (index >= 0) {
                mRecyclerView.scrollToPosition(index);
            }
        }
    }

    /** The knowledge tree in the rows of the player's knowledge menu. */
    private static class KnowledgeAdapter extends BaseKnowledgeAdapter {

        KnowledgeAdapter(String courseId) {
            super(courseId);
        }

        void setTree(PlatformKnowledgeTree tree) {
            mKnowledgeTree = tree;
            setRealData(tree.getDataForRecylerView());
        }

        @Override
        public AbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == TYPE_RESOURCE ? ELessonMenuKnowledgeAdapter.KnowledgeResViewHolder.newInstance(parent)
                    : ELessonMenuKnowledgeAdapter.KnowledgeViewHolder.newInstance(parent);
        }
    }
}
