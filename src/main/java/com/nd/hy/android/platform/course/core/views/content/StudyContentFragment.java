/*
 * Shows a course's catalog tree as a flat, swipe-refreshable list of chapter, part and resource
 * rows, and keeps each resource row's download state current. The nested Builder packs the course
 * id, root catalog, fold setting and visibility flag into arguments that the @Restore fields read
 * back. afterCreate fills the list from that restored root. bindCatalogs (a continuing stream) and
 * requestCatalogs (a one-shot fetch) then both hand new roots to onCatalogUpdate, which flattens
 * the tree again through convertToCatalogItem. While the fragment is resumed, a download event
 * receiver and a rebuild of ResourceStatusProvider entries from stored download tasks keep the
 * status cache in step, and other modules reach the fragment through MethodBridge exports and
 * string-named EventBus events.
 */
package com.nd.hy.android.platform.course.core.views.content;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.util.Pair;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.lifecycle.FragmentEvent;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.expand.listener.OnPlatformDataListener;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.platform.course.core.views.base.BaseCourseFragment;
import com.nd.hy.android.platform.course.core.views.common.CatalogListItem;
import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.ItemType;
import com.nd.hy.android.platform.course.core.views.common.StudyEvents;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.android.platform.course.core.views.content.status.ResDownloadStatus;
import com.nd.hy.android.platform.course.core.views.content.status.ResourceStatusProvider;
import com.nd.hy.android.platform.course.core.views.widget.AppBarManager;
import com.nd.hy.android.platform.course.core.views.widget.RecyclerLayoutManager;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.message.DownloadEventReceiver;
import com.nd.sdp.ele.android.download.core.message.OnDownloadEventCallback;
import com.nd.sdp.ele.android.download.core.service.EventDispatcher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * 课程内容模块的 Fragment
 */
public class StudyContentFragment extends BaseCourseFragment implements
        StudyEvents, SwipeRefreshLayout.OnRefreshListener, OnDownloadEventCallback {

    /**
     * Tag for the logs written inside Rx callbacks; most other logs use the literal
     * "StudyContent".
     */
    private static final String TAG = StudyContentFragment.class.getSimpleName();
    private static final String COURSE_ID = "courseId";
    private static final String PLATFORM_CATALOG = "platformCatalog";
    private static final String CATALOG_EXPANDABLE = "catalogExpandable";
    private static final String CATALOG_VISIBLE_FLAG = "catalogVisibleFlag";

    /**
     * 可见 Flag：章
     */
    public static final int VISIBLE_CHAPTER = 0x1;
    /**
     * 可见 Flag：节
     */
    public static final int VISIBLE_PART = 0x1 << 1;
    /**
     * 可见 Flag：资源
     */
    public static final int VISIBLE_RESOURCE = 0x1 << 2;
    /**
     * 可见 Flag：所有
     */
    public static final int VISIBLE_ALL = 7;

    /**
     * Swipe layout whose spinner is switched off on every path that ends a catalog load: update,
     * error, unsubscribe, or a missing data provider.
     */
    SwipeRefreshLayout mSrlCourseContent;
    RecyclerView mRvCourseContent;
    /**
     * Recreated on every setupRecyclerView call and bound to the host activity's AppBarManager
     * when the activity provides one.
     */
    RecyclerLayoutManager mLayoutManager;
    /**
     * Created only while null, so the adapter and its rows outlive a rebuilt view as long as the
     * fragment instance lives.
     */
    private StudyListAdapter mStudyListAdapter;
    /**
     * Shows the centred empty state inside fl_common_state; this class only ever asks it for
     * showEmpty.
     */
    private StateViewManager mStateViewManager;
    /**
     * Scroll container of the empty state; it is visible only while the adapter has zero rows.
     */
    private NestedScrollView mCommonStateLayout;

    /**
     * Course key passed to the data manager's bindRootCatalog and getRootCatalog.
     */
    @Restore(COURSE_ID)
    private String mCourseId;

    /**
     * Starts as the Builder's root, which is an empty PlatformCatalog unless one was set. It is
     * replaced by every non-null root that arrives and is returned by the GetCatalog export.
     */
    @Restore(PLATFORM_CATALOG)
    private PlatformCatalog mRootCatalog;

    /**
     * When true, rows under a collapsed chapter are stored on the chapter row instead of being
     * shown inline.
     */
    @Restore(CATALOG_EXPANDABLE)
    private boolean mCatalogExpandable;

    /**
     * Bitmask of the VISIBLE_* bits; it is handed to the policy and to every flattening pass.
     */
    @Restore(CATALOG_VISIBLE_FLAG)
    private int mCatalogVisibleFlag;
    private final BehaviorSubject<FragmentEvent> mLifecycleSubject = BehaviorSubject.create();

    /**
     * {@link ICourseStudyPolicy} 在 {@link #onAttach(Activity)} 时赋值
     */
    private ICourseStudyPolicy mCourseStudyPolicy;
    /**
     * Non-null only between registerDownloadEvent and unregisterDownloadEvent; the null check
     * there prevents a second registration.
     */
    private DownloadEventReceiver mDownloadEventReceiver;
    /**
     * Set at the end of afterCreate. From then on every onStart rebinds the catalog stream, and
     * each rebind replaces the earlier subscription.
     */
    private boolean mReCreate = false;

    /**
     * Becomes true only after a fetch returns a non-null root, so a view rebuilt on the same
     * instance does not fetch again from afterCreate.
     */
    private boolean isCatalogRequested = false;

    /**
     * The single live catalog-stream subscription; bindCatalogs replaces it and onDestroy ends it.
     */
    private Subscription mBindCatalogsSubscription;

    /**
     * The policy is taken only from an activity that implements ICourseStudyPolicy.
     * setupRecyclerView and isSwipeRefreshEnabled call it without a null check, so the host
     * activity must implement that interface.
     */
    @Override
    public void onAttach(Activity activity) {
        Log.e("StudyContent", "onAttach");
        super.onAttach(activity);
        if (activity instanceof ICourseStudyPolicy) {
            mCourseStudyPolicy = (ICourseStudyPolicy) activity;
        }
    }

    @Override
    public void onDetach() {
        Log.e("StudyContent", "onDetach");
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left.
        mCourseStudyPolicy = null;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Log.e("StudyContent", "createView");
        // With no parent given, the root's layout_* attributes are not applied here, and the
        // returned view is not attached by this call.
        return inflater.inflate(R.layout.ele_cs_fragment_course_content, null, false);
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        Log.e("StudyContent", "afterCreate");
        //注册导出方法及事件接收
        MethodBridge.registerAnnotatedClass(this);

        mSrlCourseContent = findViewById(R.id.srl_course_content, SwipeRefreshLayout.class);
        mRvCourseContent = findViewById(R.id.rv_course_content, RecyclerView.class);
        mSrlCourseContent.setVisibility(View.VISIBLE);

        mCommonStateLayout = findViewById(R.id.note_state_layout, NestedScrollView.class);

        FrameLayout stateContainerView = findViewById(R.id.fl_common_state, FrameLayout.class);
        // The state view is built inside the frame container in centred mode; it is what showEmpty
        // later draws into.
        mStateViewManager = StateViewManager.in(stateContainerView)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .build();


        // Must run after the views are found, because it fills the adapter from mRootCatalog and
        // attaches it to the RecyclerView.
        setupRecyclerView();

        //设置刷新圈的颜色
        TypedArray ta = getActivity().getTheme().obtainStyledAttributes(new int[]{
                R.attr.ele_cs_course_study_refresh_color_scheme});
        // Reads the refresh colour resource from a theme attribute and falls back to the default
        // colour when the theme leaves it unset. recycle hands the TypedArray back once the id has
        // been read.
        int schemeResId = ta.getResourceId(0, R.color.ele_cs_refresh_color_scheme);
        ta.recycle();
        mSrlCourseContent.setColorSchemeResources(schemeResId);

        //设置刷新圈的背景
        ta = getActivity().getTheme().obtainStyledAttributes(new int[]{
                R.attr.ele_cs_course_study_refresh_background});
        int bgResId = ta.getResourceId(0, R.color.ele_cs_refresh_background);
        ta.recycle();
        mSrlCourseContent.setProgressBackgroundColorSchemeResource(bgResId);
        mSrlCourseContent.setOnRefreshListener(this);
        // Whether pull-to-refresh is enabled comes from the host's policy, so a host can turn the
        // gesture off.
        mSrlCourseContent.setEnabled(isSwipeRefreshEnabled());

        //将本地 Data 解析的 Catalog 抛给外部
        if (mRootCatalog != null &&
                ((mRootCatalog.getChildren() != null && !mRootCatalog.getChildren().isEmpty()) ||
                (mRootCatalog.getResources() != null && !mRootCatalog.getResources().isEmpty()))
                && getActivity() instanceof OnPlatformDataListener) {
            ((OnPlatformDataListener) getActivity()).onCatalogUpdate(mRootCatalog);
        }

        // Starts the continuing catalog stream before the one-shot fetch below, so whichever
        // answers first refreshes the list.
        bindCatalogs();

        // Fetches only while no earlier fetch has produced a root. silence false shows the refresh
        // spinner during the fetch.
        if (!isCatalogRequested) {
            requestCatalogs(false);
        }
        mReCreate = true;
    }

    @Override
    public void onStart() {
        Log.e("StudyContent", "onStart");
        super.onStart();
        // After the first creation, each start binds the stream again; bindCatalogs ends the
        // previous subscription first, so only one stays live.
        if (mReCreate) {
            bindCatalogs();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.e("StudyContent", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        // The app bar is looked up in the host activity's views, so the activity layout must
        // contain abl_course_study. By this callback the activity's content is already set.
        AppBarLayout appBarLayout = (AppBarLayout) getActivity().findViewById(R.id.abl_course_study);
        setAppBarLayout(appBarLayout);
        setSwipeRefreshLayout(mSrlCourseContent);
    }

    /**
     * 外部设置 SwipeRefresh 支持后才允许刷新
     */
    @Override
    protected boolean isSwipeRefreshEnabled() {
        // Delegates to the policy assigned in onAttach.
        return mCourseStudyPolicy.isSwipeRefreshEnabled();
    }

    /**
     * Flattens a catalog tree, depth first, into list rows, filtered by the visibility flags.
     * Level 0 is the root and never gets a row of its own, level 1 is a chapter, and level 2 and
     * deeper are parts. With the flag 5 (chapter and resource), part rows are dropped, but the
     * resources under them still come through. Rows fold only under a shown chapter row.
     */
    private List<CatalogListItem<?>> convertToCatalogItem(@Nullable PlatformCatalog catalog, int level, @CatalogVisibleFlag int catalogVisibleFlag) {
        // A local list despite its field-style name; a fresh list is built on each call.
        List<CatalogListItem<?>> mCatalogList;

        if (catalog == null) {
            mCatalogList = new ArrayList<>();
        } else {
            mCatalogList = new ArrayList<>();

            // Level routing: level 0 adds no row, level 1 needs bit 1 and levels 2 and up need bit
            // 2. With flag 3 (chapter and part), chapter and part rows appear but no resource
            // rows.
            if (level > 1) {
                if ((catalogVisibleFlag & VISIBLE_PART) == VISIBLE_PART) {
                    mCatalogList.add(new CatalogListItem<>(ItemType.valueOfLevel(level), catalog, catalog.getTitle()));
                }
            } else if (level > 0) {
                if ((catalogVisibleFlag & VISIBLE_CHAPTER) == VISIBLE_CHAPTER)
                    mCatalogList.add(new CatalogListItem<>(ItemType.valueOfLevel(level), catalog, catalog.getTitle()));
            }

            List<PlatformResource> resources = catalog.getResources();
            // Resource rows are built only when bit 4 is set and the list is non-null; a null list
            // simply yields none.
            if (((catalogVisibleFlag & VISIBLE_RESOURCE) == VISIBLE_RESOURCE) && resources != null) {
                List<CatalogListItem<?>> tempResCatalogList = new ArrayList<>();
                for (PlatformResource res : resources) {
                    tempResCatalogList.add(new CatalogListItem<>(ItemType.RESOURCE, res, res.getTitle()));
                }

                if (!tempResCatalogList.isEmpty()) {
                    // Marks the ends of this catalog's own run of resources. With three resources,
                    // index 0 is first and index 2 is last; a single resource is both first and
                    // last.
                    tempResCatalogList.get(0).setFirstChild(true);
                    tempResCatalogList.get(tempResCatalogList.size() - 1).setLastChild(true);
                }

                //仅在章这一层（level == 1）做折叠处理，折叠到章的条目下
                if (mCatalogExpandable && level == 1 && !catalog.isExpand()
                        && (catalogVisibleFlag & VISIBLE_CHAPTER) == VISIBLE_CHAPTER) {
                    // At level 1 with the chapter bit set, the chapter row is the only row added
                    // so far, so the last row is that chapter row.
                    CatalogListItem<?> chapterListItem = mCatalogList.get(mCatalogList.size() - 1);
                    appendCollapsedChildren(chapterListItem, tempResCatalogList);
                } else {
                    // Expanded chapters, non-expandable lists, and deeper levels keep resource
                    // rows inline, right after the catalog's own row.
                    mCatalogList.addAll(tempResCatalogList);
                }
            }

            List<PlatformCatalog> catalogs = catalog.getChildren();
            if (catalogs != null) {
                for (PlatformCatalog clg : catalogs) {
                    // Each child's whole subtree is flattened first, at the next level, before
                    // deciding whether to fold it.
                    List<CatalogListItem<?>> tempC = convertToCatalogItem(clg, level + 1, catalogVisibleFlag);
                    // The child's own isExpand decides the fold here, while the resource run above
                    // follows the chapter's flag. So under a collapsed chapter, an expanded part
                    // still stays inline.
                    if (mCatalogExpandable && level == 1 && !clg.isExpand()
                            && (catalogVisibleFlag & VISIBLE_CHAPTER) == VISIBLE_CHAPTER) {
                        // Rows from collapsed children are attached to the chapter row, the first
                        // row here, even when earlier inline children have added rows after it.
                        CatalogListItem<?> chapterListItem = mCatalogList.get(0);
                        appendCollapsedChildren(chapterListItem, tempC);
                    } else {
                        mCatalogList.addAll(tempC);
                    }
                }
            }
        }
        return mCatalogList;
    }

    /**
     * The first call stores the given list itself as the chapter's hidden rows and marks the row
     * unexpanded. Later calls append to that same list, so the list passed first keeps growing.
     */
    private void appendCollapsedChildren(CatalogListItem chapterListItem, List<CatalogListItem<?>> tempC) {
        if (chapterListItem.getCollapsedChildren() == null) {
            chapterListItem.setCollapsedChildren(tempC);
            chapterListItem.setExpanded(false);
        } else {
            chapterListItem.getCollapsedChildren().addAll(tempC);
        }
    }


    private void setupRecyclerView() {
        if (mStudyListAdapter == null) {
            // The adapter starts with no data; setData just below gives it rows.
            mStudyListAdapter = new StudyListAdapter(null, mCourseStudyPolicy);
        }

        // Tells the policy the visibility flag before any rows are built.
        mCourseStudyPolicy.setCatalogVisibleFlag(this.mCatalogVisibleFlag);
        // Builds rows from the restored root, so catalog data passed through the Builder shows
        // before any load finishes.
        mStudyListAdapter.setData(convertToCatalogItem(mRootCatalog, 0, mCatalogVisibleFlag));
        mStudyListAdapter.setExpandable(mCatalogExpandable);

        mLayoutManager = new RecyclerLayoutManager(getContext());
        mRvCourseContent.setLayoutManager(mLayoutManager);
        if (getActivity() instanceof AppBarManager) {
            mLayoutManager.setAppBarManager((AppBarManager) getActivity());
        }

        //设置条目移动的动画时间
        mRvCourseContent.getItemAnimator().setMoveDuration(120L);
        mRvCourseContent.setAdapter(mStudyListAdapter);

        // Without a data provider nothing will load later, so the empty state is decided now from
        // the row count. With a provider it stays hidden until onCatalogUpdate or onCatalogError
        // decides.
        if (!hasDataProvider()) {
            mCommonStateLayout.setVisibility(mStudyListAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            mStateViewManager.showEmpty();

        } else {
            mCommonStateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 通过资源查找其后的下一个资源并打开
     */
    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnNextResource")
    private void nextResource(PlatformResource platformResource) {
        // Cleared before handling, so a sticky copy of this request does not stay on the bus once
        // it has been served.
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnNextResource");

        // The adapter searches its current rows; when the given resource has no successor, such as
        // the last one, no open event is posted.
        PlatformResource next = mStudyListAdapter.findNextResourceBy(platformResource);
        if (next != null) {
            EventBus.postEvent("com.nd.hy.android.platform.course.OnOpenResource", next);
        }
    }

    /**
     * 通过资源查找其后的下一个多媒体资源并打开
     */
    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnNextMediaResource")
    private void nextMediaResource(PlatformResource platformResource) {
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnNextMediaResource");

        // Same flow as nextResource, but the adapter looks only for a following media resource.
        PlatformResource next = mStudyListAdapter.findNextMediaResourceBy(platformResource);
        if (next != null) {
            EventBus.postEvent("com.nd.hy.android.platform.course.OnOpenResource", next);
        }
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.AfterOpenResource")
    private void afterResource(PlatformResource platformResource) {
        // setRecord returns -1 when no row has this uuid; only a found record redraws the list.
        if (mStudyListAdapter.setRecord(platformResource.getUuid()) != -1) {
            mStudyListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fragment 显示时注册相关数据及事件监听
     */
    @Override
    protected void onReadyResume() {
        Log.e("StudyContent", "onReadyResume");
        super.onReadyResume();
        //注册导出方法及事件接收
        MethodBridge.registerAnnotatedClass(this);
        // Download events are taken only while the fragment is resumed; onPause releases the
        // receiver.
        registerDownloadEvent();
        //重新更新一下下载状态
        refreshDownloadCache();
    }

    @Override
    public void onPause() {
        Log.e("StudyContent", "onPause");
        super.onPause();
        // Pairs with registerDownloadEvent in onReadyResume.
        unregisterDownloadEvent();
    }

    @Override
    public void onDestroy() {
        Log.e("StudyContent", "onDestroy");
        super.onDestroy();
        // Signals DESTROY on the lifecycle subject before the bridge registration is dropped.
        mLifecycleSubject.onNext(FragmentEvent.DESTROY);
        MethodBridge.unregisterAnnotatedClass(this);
        // Ending the stream here also stops the spinner through its doOnUnsubscribe action.
        if (mBindCatalogsSubscription != null) {
            mBindCatalogsSubscription.unsubscribe();
        }
    }


    @ReceiveEvents(name = "com.nd.hy.android.platform.course.RefreshContentList")
    private void refreshDownloadCache() {
        // With no rows there is nothing to rebuild, so the cache is only cleared.
        if (mStudyListAdapter == null || mStudyListAdapter.getData() == null || mStudyListAdapter.getData().isEmpty()) {
            //目录为空，清除缓存
            ResourceStatusProvider.INSTANCE.clearAll();
        } else {
            Log.i("StudyContent", "refreshDownloadCache");
            // The whole shared status cache is wiped and rebuilt below from the stored tasks of
            // the listed resources.
            ResourceStatusProvider.INSTANCE.clearAll();
            //遍历每条resource，按下载任务更新其下载状态
            Observable
                    .defer(new Func0<Observable<Pair<List<Pair<ResourceType, String>>, List<DownloadTask>>>>() {
                        @Override
                        public Observable<Pair<List<Pair<ResourceType, String>>, List<DownloadTask>>> call() {
                            Observable<Pair<List<Pair<ResourceType, String>>, List<DownloadTask>>> observable = null;
                            if (mStudyListAdapter.getData() == null || mStudyListAdapter.getData().isEmpty()) {
                                // Emits null when the rows emptied in the meantime; the subscriber
                                // returns early on null.
                                observable = Observable.just(null);
                            } else {
                                //收集各资源的类型与 uuid
                                List<Pair<ResourceType, String>> resourceTypeUuidPairs = new ArrayList<>();
                                List<CatalogListItem<?>> originList = mStudyListAdapter.getData();
                                // Collects type and uuid for resource rows that have both. Chapter
                                // and part rows carry PlatformCatalog data and are skipped.
                                for (int i = 0; i < originList.size(); i++) {
                                    Object data = originList.get(i).getData();
                                    if (data instanceof PlatformResource && ((PlatformResource) data).getUuid() != null && ((PlatformResource) data).getType() != null) {
                                        resourceTypeUuidPairs.add(new Pair<ResourceType, String>(((PlatformResource) data).getType(), ((PlatformResource) data).getUuid()));
                                    }
                                }
                                //get database cache
                                List<DownloadTask> downloadTasks = DownloadHelper.getDownloadTask(resourceTypeUuidPairs);
                                // Pairs the queried keys with the tasks found for them, so the
                                // subscriber can fill entries for resources that have no task.
                                observable = Observable.just(new Pair<List<Pair<ResourceType, String>>, List<DownloadTask>>(resourceTypeUuidPairs, downloadTasks));
                            }
                            return observable;
                        }
                    })
                    .compose(applyIoSchedulers())
                    .subscribe(new Action1<Pair<List<Pair<ResourceType, String>>, List<DownloadTask>>>() {
                        @Override
                        public void call(Pair<List<Pair<ResourceType, String>>, List<DownloadTask>> result) {
                            Log.e("StudyContent", "handle downloadTasks");
                            if (result == null) {
                                return;
                            }
                            //处理未被缓存的资源
                            if (result.first != null) {
                                // Every listed resource gets an entry, an empty status when none
                                // exists yet, so a resource without a task still has a cache
                                // entry.
                                for (Pair<ResourceType, String> tmp : result.first) {
                                    if (!ResourceStatusProvider.INSTANCE.containsDownloadStatus(tmp.first, tmp.second)) {
                                        ResourceStatusProvider.INSTANCE.putEmptyDownloadStatus(tmp.first, tmp.second);
                                    }
                                }
                            }
                            //处理下载任务
                            if (result.second != null) {
                                StringBuilder sBuilder = new StringBuilder();
                                for (DownloadTask downloadTask : result.second) {
                                    // When a task's file is gone, its title is collected for the
                                    // notice, its status entry is removed and the task is deleted
                                    // through DownloadManager.
                                    if (!DownloadHelper.checkDownloadFileExist(downloadTask)) {//download file has been deleted.
                                        sBuilder.append(downloadTask.getTitle());
                                        sBuilder.append(",");
                                        ResourceStatusProvider.INSTANCE.removeDownloadStatus(downloadTask.getTaskId(), downloadTask.getDescription());
                                        DownloadManager.getInstance().delete(downloadTask.getTaskId(), true);
                                    } else {
                                        // An entry that already exists is left as it is; only
                                        // missing entries are filled from the stored task.
                                        if (ResourceStatusProvider.INSTANCE.getDownloadStatus(downloadTask.getTaskId()) == null) {
                                            ResourceStatusProvider.INSTANCE.putDownloadStatus(downloadTask.getTaskId(), downloadTask.getDescription(), new ResDownloadStatus(downloadTask.getStatus(), downloadTask.getProgress(), downloadTask.getFileSize()));
                                        }
                                    }
                                }

                                // Titles are joined with a trailing comma, and the substring below
                                // drops it: "A,B," becomes "A,B".
                                String deletedFileTitle = sBuilder.toString();
                                // A fragment left before the reload ends has no context for the toast.
                                if (!TextUtils.isEmpty(deletedFileTitle) && isAdded()) {
                                    Toast.makeText(getActivity(), getString(R.string.ele_cs_download_file_deleted, deletedFileTitle.substring(0, deletedFileTitle.length() - 1)), Toast.LENGTH_LONG).show();
                                }
                                Log.e("StudyContent", "cache size = " + result.second.size());
                            }
                            // Redraws every row so each resource reads its rebuilt status.
                            mStudyListAdapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    private void registerDownloadEvent() {
        if (mDownloadEventReceiver == null) {
            mDownloadEventReceiver = new DownloadEventReceiver(this, 1000L);
            mDownloadEventReceiver.registerDownloadEvent(getContext());
        }
    }

    private void unregisterDownloadEvent() {
        if (mDownloadEventReceiver == null) {
            return;
        }
        mDownloadEventReceiver.unregisterDownloadEvent(getContext());
        // Cleared so the next registerDownloadEvent creates and registers a new receiver.
        mDownloadEventReceiver = null;
    }

    /**
     * Reacts to download events, but only to completed ones: it reloads the task, stores its final
     * status and refreshes the matching row.
     */
    @Override
    public void onDownloadEvent(final Bundle event) {
        Observable.just(event)
                .filter(new Func1<Bundle, Boolean>() {
                    @Override
                    public Boolean call(Bundle bundle) {
                        // The filter tests the captured event, which is the same Bundle it
                        // receives; events that are not completions are dropped.
                        return EventDispatcher.isCompleted(event);
                    }
                })
                .compose(applyIoSchedulers())
                .subscribe(new Action1<Bundle>() {
                    @Override
                    public void call(Bundle bundle) {
                        long taskId = EventDispatcher.getTaskId(event);
                        DownloadTask downloadTask = DownloadManager.getInstance().getDownloadTask(taskId);
                        // The status is stored before the row refresh, so the holder reads the new
                        // value.
                        updateDownloadStatus(downloadTask);
                        if (downloadTask != null) {
                            // Rows are found by the task description, the same value stored beside
                            // the task id in the status cache.
                            mStudyListAdapter.updateDownloadViewHolder(downloadTask.getDescription());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged, so one failed lookup does not stop later events
                        // from being handled.
                        Log.e(TAG, throwable.getMessage());
                    }
                });


    }

    private void updateDownloadStatus(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        // Overwrites any existing entry, unlike refreshDownloadCache, which only fills missing
        // ones.
        ResourceStatusProvider.INSTANCE.putDownloadStatus(downloadTask.getTaskId(), downloadTask.getDescription(), new ResDownloadStatus(downloadTask.getStatus(), downloadTask.getProgress(), downloadTask.getFileSize()));
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the course info through the bridge as well as the catalog, with
        // the spinner shown.
        MethodBridge.call("com.nd.hy.android.platform.course.RequestCourseInfo");
        requestCatalogs(false);
    }

    /**
     * This subscribes to a stream of catalog changes from the data manager. It runs from
     * afterCreate and again from every onStart after creation; each call replaces the previous
     * subscription, and onDestroy ends the last one.
     */
    private void bindCatalogs() {
        // Without a data manager there is no stream to bind, and the list keeps whatever it has.
        if (hasDataProvider()) {

            // A null observable means the manager offers no stream for this course, and nothing is
            // bound.
            Observable<PlatformCatalog> observable = getDataManager().bindRootCatalog(mCourseId);
            if (observable != null) {
                // The old subscription is ended first so that two streams never update the list at
                // once.
                if (mBindCatalogsSubscription != null) {
                    mBindCatalogsSubscription.unsubscribe();
                }
                mBindCatalogsSubscription = observable.compose(applyIoSchedulers())
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                // Runs whenever the subscription ends, including replacement and
                                // onDestroy; the null check covers a view that was never created.
                                if (mSrlCourseContent != null) {
                                    mSrlCourseContent.setRefreshing(false);
                                }
                            }
                        })
                        .subscribe(new Action1<PlatformCatalog>() {
                            @Override
                            public void call(PlatformCatalog platformCatalog) {
                                Log.i(TAG, "bindCatalogs catch new PlatformCatalog");
                                if (platformCatalog == null) {
                                    Log.i(TAG, "bindCatalogs PlatformCatalog is null");
                                    return;
                                }
                                // Each non-null root emitted by the stream goes through the same
                                // path as a fetched one.
                                onCatalogUpdate(platformCatalog);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onCatalogError(throwable);
                            }
                        });
            }
        }
    }

    /**
     * 请求目录数据
     */
    private void requestCatalogs(final boolean silence) {
        Log.d("StudyContent", "start refresh study content! hasDataProvider? " + hasDataProvider());
        if (hasDataProvider()) {
            final Observable<PlatformCatalog> observable = getDataManager().getRootCatalog(mCourseId);
            if (observable != null) {
                // silence true, used by the RequestCatalog export, skips the spinner; it is posted
                // so that it starts after the layout is ready.
                if (!silence)
                    mSrlCourseContent.post(new Runnable() {
                        @Override
                        public void run() {
                            mSrlCourseContent.setRefreshing(true);
                        }
                    });
                // Only the last root the fetch emits is used. An empty result becomes null, which
                // onCatalogUpdate logs while keeping the old rows.
                observable.compose(applyIoSchedulers())
                        .lastOrDefault(null)
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                if (mSrlCourseContent != null) {
                                    mSrlCourseContent.setRefreshing(false);
                                }
                            }
                        })
                        .subscribe(new Action1<PlatformCatalog>() {
                            @Override
                            public void call(PlatformCatalog platformCatalog) {
                                // Only a real root marks the catalog as fetched; a null result
                                // lets the next afterCreate try again.
                                if (platformCatalog != null)
                                    isCatalogRequested = true;
                                onCatalogUpdate(platformCatalog);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onCatalogError(throwable);
                            }
                        });
            }
        } else {
            // No provider means no load will start, so any spinner is stopped at once.
            mSrlCourseContent.setRefreshing(false);
        }
    }

    private void onCatalogUpdate(PlatformCatalog platformCatalog) {
        Log.d("StudyContent", "catch new PlatformCatalog");
        // A null root leaves the current rows and mRootCatalog untouched; the spinner and empty
        // state below are still updated.
        if (platformCatalog == null) {
            Log.e(TAG, "requestCatalogs get null");
        } else {
            // Saved first so GetCatalog and the host listener see the same root as the rows.
            mRootCatalog = platformCatalog;
            // The whole list is flattened again from the new root with the current flag, and all
            // rows are replaced.
            mStudyListAdapter.setData(convertToCatalogItem(platformCatalog, 0, mCatalogVisibleFlag));
            mStudyListAdapter.notifyDataSetChanged();

            //将新的 Catalog 抛给外部
            if (getActivity() instanceof OnPlatformDataListener)
                ((OnPlatformDataListener) getActivity()).onCatalogUpdate(mRootCatalog);
        }

        mSrlCourseContent.setRefreshing(false);
        // The empty state shows only when flattening produced no rows, for example a root without
        // chapters or resources, or a flag that hides everything present.
        mCommonStateLayout.setVisibility(mStudyListAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        mStateViewManager.showEmpty();
    }

    private void onCatalogError(Throwable throwable) {
        // On error the rows already shown are kept; only the spinner and empty state change before
        // the host is told.
        Log.e("StudyContent", "getRootCatalog()", throwable);
        mSrlCourseContent.setRefreshing(false);
        mCommonStateLayout.setVisibility(mStudyListAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        mStateViewManager.showEmpty();

        if (getActivity() instanceof OnPlatformDataListener) {
            ((OnPlatformDataListener) getActivity()).onCatalogError(throwable);
        }
    }

    /**
     * 是否提供了数据接口
     */
    private boolean hasDataProvider() {
        // Every load path checks this first; BaseCourseFragment supplies the data manager.
        return getDataManager() != null;
    }

    /**
     * 设置学习记录
     * 更新本地学习记录，需要时滚动定位到该资源
     *
     * @param resUuid     资源Uuid
     * @param isScroll    是否滚动定位
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.updateCatalogStudyRecord")
    private void updateCatalogStudyRecord(String resUuid, boolean isScroll) {
        if (mStudyListAdapter != null) {
            // setRecord returns the row position for the uuid, or -1 when no row matches; -1 skips
            // both the scroll and the redraw.
            final int position = mStudyListAdapter.setRecord(resUuid);
            if (position != -1) {
                if (isScroll) {
                    //在下一次布局完成时滚动到指定的位置
                    if (getActivity() instanceof CourseStudyActivity && ((CourseStudyActivity) getActivity()).getCurrentTabItem().getFragmentClazz() == StudyContentFragment.class) {
                        // The scroll waits for the next layout pass, which follows
                        // notifyDataSetChanged below. It is set up only while the content tab is
                        // current, and the listener removes itself so it fires once.
                        mRvCourseContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                scrollToPosition(position, false);
                                mRvCourseContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        });
                    }
                }
                // Redraws the rows so the new study record is shown.
                mStudyListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 滚动目录到指定位置
     *
     * @param position 指定位置
     * @param smooth   是否平滑
     */
    @SuppressWarnings("unused")
    @ExportMethod(name = "com.nd.hy.android.platform.course.scrollCatalogToPosition")
    private void scrollToPosition(int position, boolean smooth) {
        // Does nothing when called before the view exists.
        if (mRvCourseContent != null) {
            if (smooth) {
                mRvCourseContent.smoothScrollToPosition(position);
            } else {
                mRvCourseContent.scrollToPosition(position);
            }
        }
    }

    /**
     * 获取目录显示的级别（可见类型）
     *
     * @return 见 {@link #VISIBLE_CHAPTER}、{@link #VISIBLE_PART}、{@link #VISIBLE_RESOURCE}、{@link #VISIBLE_ALL}
     */
    @SuppressWarnings("unused")
    @ExportMethod(name = "com.nd.hy.android.platform.course.getCatalogVisibleFlag")
    private int getCatalogVisibleFlag() {
        // Returns the same bitmask the flattening uses, such as 7 when all levels are shown.
        return mCatalogVisibleFlag;
    }

    /**
     * 目录请求
     * 内部功能方法，静默刷新目录
     */
    @SuppressWarnings("unused")
    @ExportMethod(name = "com.nd.hy.android.platform.course.RequestCatalog")
    private void requestCatalogsSilence() {
        // A reload without the spinner, for callers that refresh in the background.
        requestCatalogs(true);
    }

    /**
     * 获取当前课程最新的目录数据
     * 内部功能方法，上层开发者请勿调用
     *
     * @return 课程目录/章/展示章/节/小节/资源
     */
    @SuppressWarnings("unused")
    @ExportMethod(name = "com.nd.hy.android.platform.course.GetCatalog")
    public PlatformCatalog getPlatformCatalog() {
        // Returns the root last received, or the one restored from arguments.
        return mRootCatalog;
    }

    /**
     * 用于创建内容 Tab
     */
    public static class Builder {
        /**
         * Collected settings that build turns into fragment arguments.
         */
        PlatformCatalog mRoot;
        boolean mExpandable;
        int mCatalogVisibleFlag;
        int mTitleResId;
        String mCourseId;

        public Builder(@NonNull int titleResId, @NonNull String courseId) {
            // Defaults: an empty root, no folding, and all levels visible.
            mRoot = new PlatformCatalog();
            mExpandable = false;
            mCatalogVisibleFlag = VISIBLE_ALL;
            mTitleResId = titleResId;
            mCourseId = courseId;
        }

        /**
         * 设置课程目录的父节点
         *
         * @param rootCatalog 根节点
         */
        public Builder setRoot(@NonNull PlatformCatalog rootCatalog) {
            mRoot = rootCatalog;
            return this;
        }

        /**
         * 设置课程目录的子节点
         * 即 <code>{@link #setRoot(PlatformCatalog)}.setChildren(catalogs)</code>
         */
        public Builder setRootCatalogs(@NonNull List<PlatformCatalog> rootCatalogs) {
            // Wraps the list under a new empty root and replaces any root set earlier.
            PlatformCatalog catalog = new PlatformCatalog();
            catalog.setChildren(rootCatalogs);
            mRoot = catalog;
            return this;
        }

        /**
         * 目录是否支持展开或折叠
         */
        public Builder setExpandable(boolean expandable) {
            mExpandable = expandable;
            return this;
        }

        /**
         * 设置目录显示的级别，默认全显示
         *
         * @param catalogVisibleFlag 可见类型 {@link #VISIBLE_CHAPTER}、{@link #VISIBLE_PART}、{@link #VISIBLE_RESOURCE}、{@link #VISIBLE_ALL}
         */
        public Builder setCatalogVisibleFlag(@CatalogVisibleFlag int catalogVisibleFlag) {
            mCatalogVisibleFlag = catalogVisibleFlag;
            return this;
        }

        public StudyTabItem build() {
            StudyTabItem studyTabItem = new StudyTabItem();
            Bundle args = new Bundle();

            // Every value, including the boolean and the int, is stored as Serializable and read
            // back by the matching @Restore fields.
            args.putSerializable(StudyContentFragment.COURSE_ID, mCourseId);
            args.putSerializable(StudyContentFragment.PLATFORM_CATALOG, mRoot);
            args.putSerializable(StudyContentFragment.CATALOG_EXPANDABLE, mExpandable);
            args.putSerializable(StudyContentFragment.CATALOG_VISIBLE_FLAG, mCatalogVisibleFlag);

            studyTabItem.setArguments(args);
            // The tab records the fragment class, so the tab host creates this fragment with these
            // arguments.
            studyTabItem.setFragmentClazz(StudyContentFragment.class);
            studyTabItem.setTitleResId(mTitleResId);
            studyTabItem.setType(1);
            return studyTabItem;
        }
    }

    /**
     * flag=true lets lint accept bitwise combinations such as VISIBLE_CHAPTER | VISIBLE_RESOURCE,
     * which is 5; with SOURCE retention the annotation does not exist at run time.
     */
    @IntDef(flag=true, value={
            VISIBLE_CHAPTER,
            VISIBLE_PART,
            VISIBLE_RESOURCE,
            VISIBLE_ALL
    })

    @Retention(RetentionPolicy.SOURCE)
    public @interface CatalogVisibleFlag {}
}
