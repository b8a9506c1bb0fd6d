package com.nd.hy.android.lesson.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.lesson.core.expand.listener.OnChapterReady;
import com.nd.hy.android.lesson.core.expand.listener.OnPlatformDataListener;
import com.nd.hy.android.lesson.core.model.OpenResourceInfo;
import com.nd.hy.android.lesson.core.model.PlatformCatalogVo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.core.views.common.CatalogListItem;
import com.nd.hy.android.lesson.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.lesson.core.views.common.ItemType;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.hy.android.lesson.core.views.content.BaseStudyViewHolder;
import com.nd.hy.android.lesson.plugins.helper.NextResourceHelper;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 学习目录：the study page's tab of the course's catalogue (chapters, parts and resources, laid out
 * by the page's study policy), first from the cache, then from the server. A tap on a resource
 * opens it; "start" opens the first resource and "go on" the one named.
 */
public class CourseChapterFragment extends BaseCourseFragment {

    private static final String COURSE_ID = "course_id";
    private static final String OPEN_RESOURCE = "com.nd.hy.android.lesson.fragment.openResourceWithLocation";
    private static final String EVENT_START_OR_GO_ON = "com.nd.hy.android.platform.course.StartOrGoOn";
    private static final String EVENT_FIND_AND_OPEN = "com.nd.hy.android.platform.course.FindAndOpenResourceWithId";

    @Restore(COURSE_ID)
    private String mCourseId;

    private SwipeRefreshLayout mSrlRefresh;
    private RecyclerView mRecyclerView;
    private NestedScrollView mStateLayout;
    private StateViewManager mStateViewManager;
    private final List<CatalogListItem> mItems = new ArrayList<>();
    private CatalogAdapter mAdapter;
    private boolean mIsShowed;

    public static StudyTabItem createTabItem(String courseId) {
        Bundle args = new Bundle();
        args.putString(COURSE_ID, courseId);
        StudyTabItem item = new StudyTabItem();
        item.setArguments(args);
        item.setFragmentClazz(CourseChapterFragment.class);
        item.setTitleResId(R.string.e_lesson_str_course_chapter);
        item.setAutoShow(false);
        item.setType(2);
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
        mAdapter = new CatalogAdapter((ICourseStudyPolicy) getActivity());
        mRecyclerView.setAdapter(mAdapter);
        FrameLayout stateContainer = findViewCall(R.id.fl_common_state);
        mStateViewManager = StateViewManager.in(stateContainer).showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mStateViewManager.showLoading();
                        requestCatalog();
                    }
                }).build();
        mStateViewManager.showLoading();
        mSrlRefresh.setEnabled(((ICourseStudyPolicy) getActivity()).isSwipeRefreshEnabled());
        mSrlRefresh.setColorSchemeResources(R.color.ele_lesson_refresh_color_scheme);
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestCatalog();
            }
        });
        load(getDataManager().bindChapterCatalog(mCourseId), false);
        requestCatalog();
    }

    @Override
    public void onDestroyView() {
        MethodBridge.unregisterAnnotatedClass(this);
        super.onDestroyView();
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.RequestCatalog")
    public void requestCatalog() {
        if (getDataManager() != null) {
            load(getDataManager().getChapterCatalog(mCourseId), true);
        }
    }

    private void load(Observable<PlatformCatalogVo> observable, final boolean isNetwork) {
        observable.compose(this.<PlatformCatalogVo>applyIoSchedulers())
                .subscribe(new Action1<PlatformCatalogVo>() {
                    @Override
                    public void call(PlatformCatalogVo catalog) {
                        mSrlRefresh.setRefreshing(false);
                        if (catalog != null && (isNetwork || !mIsShowed)) {
                            show(catalog);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mSrlRefresh.setRefreshing(false);
                        if (!isNetwork) {
                            return;
                        }
                        OnPlatformDataListener listener = (OnPlatformDataListener) getActivity();
                        if (listener != null && !listener.onBeforeCatalogError(throwable)) {
                            listener.onCatalogError(throwable);
                        }
                        if (!mIsShowed) {
                            showState();
                            mStateViewManager.showLoadFail();
                        }
                    }
                });
    }

    private void show(PlatformCatalogVo catalog) {
        mIsShowed = true;
        PlatformChapterTree tree = new PlatformChapterTree(catalog);
        mItems.clear();
        mItems.addAll(tree.getCatalogListItems());
        NextResourceHelper.setCatalog(mCourseId, getResources(mItems));
        mAdapter.notifyDataSetChanged();
        if (mItems.isEmpty()) {
            showState();
            mStateViewManager.showEmpty();
        } else {
            mStateViewManager.showContent();
            mStateLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        if (getActivity() instanceof OnPlatformDataListener) {
            ((OnPlatformDataListener) getActivity()).onCatalogUpdate(tree);
        }
        if (getActivity() instanceof OnChapterReady) {
            ((OnChapterReady) getActivity()).onChapterReady();
        }
    }

    private void showState() {
        mRecyclerView.setVisibility(View.GONE);
        mStateLayout.setVisibility(View.VISIBLE);
    }

    private static List<PlatformResource> getResources(List<CatalogListItem> items) {
        List<PlatformResource> resources = new ArrayList<>();
        for (CatalogListItem item : items) {
            if (item.getItemType() == ItemType.RESOURCE) {
                resources.add((PlatformResource) item.getData());
            }
        }
        return resources;
    }

    private void openResource(PlatformResource resource, long location) {
        MethodBridge.call(OPEN_RESOURCE, resource, location);
    }

    /** "type_start" opens the catalogue's first resource; "type_go_on" the one with the given id. */
    @ReceiveEvents(name = EVENT_START_OR_GO_ON)
    private void onStartOrGoOn(MapScriptable map) {
        List<PlatformResource> resources = getResources(mItems);
        if (map == null || resources.isEmpty()) {
            return;
        }
        EventBus.clearStickyEvents(EVENT_START_OR_GO_ON);
        if ("type_go_on".equals(map.get("type"))) {
            PlatformResource resource = findResource(resources, (String) map.get("resource_id"));
            openResource(resource != null ? resource : resources.get(0), -1L);
        } else {
            openResource(resources.get(0), -1L);
        }
    }

    @ReceiveEvents(name = EVENT_FIND_AND_OPEN)
    private void onFindAndOpen(OpenResourceInfo info) {
        PlatformResource resource = info == null ? null : findResource(getResources(mItems), info.getResourceId());
        if (resource != null) {
            EventBus.clearStickyEvents(EVENT_FIND_AND_OPEN);
            openResource(resource, info.getLocation());
        }
    }

    private static PlatformResource findResource(List<PlatformResource> resources, String resourceId) {
        for (PlatformResource resource : resources) {
            if (TextUtils.equals(resource.getResourceId(), resourceId)) {
                return resource;
            }
        }
        return null;
    }

    /** The catalogue rows, each made and filled by the page's study policy. */
    private class CatalogAdapter extends RecyclerView.Adapter<BaseStudyViewHolder> {

        private final ICourseStudyPolicy mPolicy;

        CatalogAdapter(ICourseStudyPolicy policy) {
            mPolicy = policy;
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mItems.get(position).getItemType().ordinal();
        }

        @Override
        public BaseStudyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemType type = ItemType.values()[viewType];
            View view = LayoutInflater.from(parent.getContext()).inflate(mPolicy.getItemLayoutId(type), parent, false);
            return mPolicy.getViewHolderFromType(view, type);
        }

        @Override
        public void onBindViewHolder(BaseStudyViewHolder holder, int position) {
            final CatalogListItem item = mItems.get(position);
            holder.onPopulateView(position, item);
            if (item.getItemType() == ItemType.RESOURCE) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openResource((PlatformResource) item.getData(), -1L);
                    }
                });
            }
        }
    }
}
