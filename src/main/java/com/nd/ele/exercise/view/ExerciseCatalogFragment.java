/*
 * Shows one course's catalog tree as a flat, expandable RecyclerView list and starts
 * catalog-tagged exercises from it. afterCreate must read the course id, find views, build the
 * adapter, bind listeners and then register for bus events, in that order. Each resume reloads the
 * catalog from the gateway client into mData, the single list the adapter also displays. Expanding
 * inserts a node's direct children after it and collapsing removes all deeper rows that follow it.
 * Clicks fire the catalog select-chapter event with the top-level chapter's id. The
 * scroll-to-position event moves the list to a visible chapter of the same course.
 */
package com.nd.ele.exercise.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.exercise.adapter.CatalogAdapter;
import com.nd.ele.exercise.config.EventKeys;
import com.nd.ele.exercise.listener.OnExerciseItemListener;
import com.nd.ele.exercise.listener.OnItemClickListener;
import com.nd.ele.exercise.model.CourseCatalog;
import com.nd.ele.exercise.model.StartExerciseParam;
import com.nd.ele.exercise.service.impl.ServiceManager;
import com.nd.ele.exercise.utils.ExerciseMapUtil;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ExerciseCatalogFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout srl;
    private NestedScrollView mCommonStateLayout;
    private StateViewManager mStateViewManager;

    private CatalogAdapter adapter;

    /**
     * Flat list of visible rows in display order. A row's descendants are the rows right after it
     * with greater depth. Every change is pushed to the adapter through setData plus a notify
     * call.
     */
    private List<CourseCatalog> mData = new ArrayList<>();

    /**
     * Read from the arguments and used to load data, to tag outgoing events and to ignore incoming
     * events for other courses.
     */
    private String mCourseId;

    /**
     * The id is stored under PARAM_COURSE_ID, which restoreData reads back. Creating the fragment
     * any other way leaves getArguments() null.
     */
    public static ExerciseCatalogFragment newInstance(String courseId) {
        ExerciseCatalogFragment fragment = new ExerciseCatalogFragment();
        Bundle args = new Bundle();
        args.putString(EventKeys.PARAM_COURSE_ID, courseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        restoreData();

        // findViews must come first because initRecyclerView and bindListener use the found views,
        // and bindListener needs the adapter created in initRecyclerView.
        findViews();
        initRecyclerView();
        bindListener();

        // Registered only after the views exist, because scrollToPosition uses recyclerView.
        // Unregistered in onDestroy.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exercise_fragment_exercise_list;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();

        autoGetData();
    }

    private void restoreData() {
        mCourseId = getArguments().getString(EventKeys.PARAM_COURSE_ID);
    }

    private void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        srl = (SwipeRefreshLayout) findViewById(R.id.srl);

        mCommonStateLayout = (NestedScrollView) findViewById(R.id.state_layout);

        FrameLayout stateContainer = (FrameLayout) findViewById(R.id.fl_common_state);
        // On retry the state view is cleared before reloading so the refresh spinner and list can
        // show again.
        mStateViewManager = StateViewManager.in(stateContainer)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mStateViewManager.showContent();
                        autoGetData();
                    }
                }).build();
    }

    private void initRecyclerView() {
        adapter = new CatalogAdapter(getActivity(), mData);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        srl.setColorSchemeResources(R.color.color14);
    }

    private void bindListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startExercise(position);
            }
        });
        adapter.setOnExerciseItemListener(new OnExerciseItemListener() {
            @Override
            public void onLeftIconClick(int position) {
                // A non-scalable row starts its exercise. A scalable row toggles between expanded
                // and collapsed.
                CourseCatalog catalog = mData.get(position);
                if (!catalog.isScalable()) {
                    startExercise(position);
                } else {
                    int curDepth = catalog.getDepth();
                    // To collapse, the loop walks forward from the row, gathering every following
                    // row deeper than it and resetting its expand flag, until it reaches a row at
                    // the same or a lower depth. For example, with rows 2 (depth 0), 3 (depth 1),
                    // 4 (depth 2) and 5 (depth 0), clicking row 2 removes rows 3 and 4 and reports
                    // a removal of two rows starting at position 3.
                    if (catalog.isExpand()) {
                        catalog.setExpand(catalog.isExpand() ? false : true);
                        int index = position;
                        List<CourseCatalog> tempList = new ArrayList<>();
                        while (true) {
                            index++;
                            if (index >= mData.size()) {
                                break;
                            }
                            CourseCatalog tempCatalog = mData.get(index);
                            if (tempCatalog.getDepth() <= curDepth) {
                                break;
                            }
                            tempCatalog.setExpand(false);
                            tempList.add(tempCatalog);
                        }
                        mData.removeAll(tempList);
                        adapter.setData(mData);
                        adapter.notifyItemChanged(position);
                        adapter.notifyItemRangeRemoved(position + 1, tempList.size());
                    } else {
                        catalog.setExpand(catalog.isExpand() ? false : true);
                        // To expand, only the direct children are inserted, each given the
                        // parent's depth plus one. Grandchildren appear later when a child is
                        // itself expanded.
                        for (CourseCatalog courseCatalog : catalog.getChild()) {
                            courseCatalog.setDepth(curDepth + 1);
                        }
                        mData.addAll(position + 1, catalog.getChild());
                        adapter.setData(mData);
                        adapter.notifyItemChanged(position);
                        adapter.notifyItemRangeInserted(position + 1, catalog.getChild().size());
                    }
                }

                postSelectChapterEvent(position);
            }
        });
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                remoteData();
            }
        });
    }

    /**
     * Ignores payloads for other courses. The search covers only the rows currently in mData, so a
     * chapter hidden inside a collapsed node is not found and nothing scrolls.
     */
    @ReceiveEvents(name = EventKeys.EVENT_CATALOG_SCROLL_TO_POSITION)
    private void scrollToPosition(MapScriptable data) {
        if (data == null) {
            return;
        }

        String courseId = (String) data.get(EventKeys.PARAM_COURSE_ID);
        if (!mCourseId.equals(courseId)) {
            return;
        }

        String chapterId = (String) data.get(EventKeys.PARAM_EXTRA_CHAPTER_ID);
        for (int i = 0; i < mData.size(); i++) {
            CourseCatalog catalog = mData.get(i);
            if (catalog.getId().equals(chapterId)) {
                recyclerView.scrollToPosition(i);
                break;
            }
        }
    }

    /**
     * A row with zero or fewer questions shows a message instead of starting. Otherwise the
     * exercise is tagged as catalog, with the row's id as the tag value.
     */
    private void startExercise(int position) {
        CourseCatalog item = mData.get(position);
        if (item.getQuestionCount() <= 0) {
            showMessage(R.string.ele_exercise_exercise_count_zero);
        } else {
            StartExerciseParam param = new StartExerciseParam.Builder()
                    .setCourseId(mCourseId)
                    .setTitle(item.getName())
                    .setTagType(ExerciseMapUtil.TAG_TYPE_CATALOG)
                    .setTagValue(item.getId())
                    .build();
            StartExerciseActivity.startActivity(getActivity(), param);
        }

        // The select-chapter event is posted whether or not the exercise started.
        postSelectChapterEvent(position);
    }

    /**
     * Skipped when the fragment is detached, because triggerEvent needs an activity. The payload
     * names the top-level chapter, not the clicked row.
     */
    private void postSelectChapterEvent(int position) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        String chapterId = findFirstChapter(position);
        MapScriptable eventParam = new MapScriptable<>();
        eventParam.put(EventKeys.PARAM_EXTRA_CHAPTER_ID, chapterId);
        eventParam.put(EventKeys.PARAM_COURSE_ID, mCourseId);
        AppFactory.instance().triggerEvent(activity, EventKeys.EVENT_EXERCISE_CATALOG_SELECT_CHAPTER, eventParam);
    }

    /**
     * Walks backwards to the nearest row with depth 0, which is the top-level ancestor because
     * descendants always follow their parent. For rows A(0), A1(1), A1a(2), B(0), position 2
     * yields A. Returns null if no depth-0 row precedes the position.
     */
    private String findFirstChapter(int position) {
        for (int i = position; i >= 0; i--) {
            CourseCatalog catalog = mData.get(i);
            if (catalog.getDepth() == 0) {
                return catalog.getId();
            }
        }
        return null;
    }

    /**
     * Posting to the refresh layout's queue runs the load after the view is laid out. The
     * isRefreshing check prevents a second request while one is already running.
     */
    private void autoGetData() {
        srl.post(new Runnable() {
            @Override
            public void run() {
                if (!srl.isRefreshing()) {
                    startRefresh();
                    remoteData();
                }
            }
        });
    }

    /**
     * The response's root catalog is not shown itself; its children become the top-level rows.
     */
    private void remoteData() {
        ServiceManager.INSTANCE.getGatewayClient()
                .getCourseCatalog(mCourseId)
                .compose(applyIoSchedulers())
                .subscribe(new Action1<CourseCatalog>() {
                    @Override
                    public void call(CourseCatalog catalog) {
                        onRefreshComplete();

                        // The old rows are cleared before the empty check, so an empty response
                        // removes stale rows and shows the empty state.
                        mData.clear();
                        List<CourseCatalog> list = catalog.getChild();
                        if (list == null || list.isEmpty()) {
                            mCommonStateLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            mStateViewManager.showEmpty();
                        } else {
                            mData.addAll(list);
                            mCommonStateLayout.setVisibility(View.GONE);
                            mStateViewManager.showContent();
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        adapter.setData(mData);
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure mData keeps its previous rows, but the list is hidden behind
                        // the load-fail state, whose retry reloads.
                        onRefreshComplete();

                        mCommonStateLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        mStateViewManager.showLoadFail();

                        showMessage(R.string.ele_exercise_exercise_load_fail_retry);
                    }
                });
    }

    private void startRefresh() {
        srl.setRefreshing(true);
    }

    private void onRefreshComplete() {
        srl.setRefreshing(false);
    }
}
