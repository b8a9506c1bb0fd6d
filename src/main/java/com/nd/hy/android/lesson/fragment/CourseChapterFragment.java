package com.nd.hy.android.lesson.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.lesson.core.expand.listener.OnChapterReady;
import com.nd.hy.android.lesson.core.expand.listener.OnPlatformDataListener;
import com.nd.hy.android.lesson.core.model.OpenResourceInfo;
import com.nd.hy.android.lesson.core.model.PlatformCatalogVo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.hy.android.lesson.core.service.StudyDataManager;
import com.nd.hy.android.lesson.core.utils.ResTransformUtil;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.hy.android.lesson.plugins.helper.NextResourceHelper;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 学习目录：the study page's tab of the course's catalogue (chapters, lessons and their resources).
 * The page hears of each catalogue from the server; "start" opens the first resource, "go on" and
 * a note's link the one they name.
 */
public class CourseChapterFragment extends CourseTreeFragment {

    /**
     * Bridge and event-bus names. They must match exactly the names the other side registers or
     * posts, or calls and events are silently lost.
     */
    private static final String OPEN_RESOURCE = "com.nd.hy.android.lesson.fragment.openResourceWithLocation";
    private static final String EVENT_START_OR_GO_ON = "com.nd.hy.android.platform.course.StartOrGoOn";
    private static final String EVENT_FIND_AND_OPEN = "com.nd.hy.android.platform.course.FindAndOpenResourceWithId";

    private PlatformChapterTree mTree;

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
    protected Observable<List<TreeNode>> getRows(final boolean isNetwork) {
        final StudyDataManager dataManager = getDataManager();
        // Cache (bind...) or server (get...), chosen once and used for the lessons' resources
        // below as well.
        Observable<PlatformCatalogVo> catalog = isNetwork
                ? dataManager.getChapterCatalog(mCourseId) : dataManager.bindChapterCatalog(mCourseId);
        return catalog.flatMap(new Func1<PlatformCatalogVo, Observable<List<TreeNode>>>() {
            @Override
            public Observable<List<TreeNode>> call(PlatformCatalogVo catalogVo) {
                final PlatformChapterTree tree = new PlatformChapterTree(catalogVo);
                // concatMap fetches lessons one at a time in catalogue order, so addResources runs
                // in that order. toList emits only after every lesson's observable completes, and
                // an error in any lesson fails the whole load.
                return Observable.from(tree.getLessonIds())
                        .concatMap(new Func1<String, Observable<List<PlatformResourceVo>>>() {
                            @Override
                            public Observable<List<PlatformResourceVo>> call(final String lessonId) {
                                Observable<List<PlatformResourceVo>> resources = isNetwork
                                        ? dataManager.getResourcesByLesson(mCourseId, lessonId)
                                        : dataManager.bindResourcesByLesson(mCourseId, lessonId);
                                return resources.doOnNext(new Action1<List<PlatformResourceVo>>() {
                                    @Override
                                    public void call(List<PlatformResourceVo> resourceVos) {
                                        tree.addResources(lessonId, resourceVos);
                                    }
                                });
                            }
                        })
                        .toList()
                        .map(new Func1<List<List<PlatformResourceVo>>, List<TreeNode>>() {
                            @Override
                            public List<TreeNode> call(List<List<PlatformResourceVo>> ignored) {
                                // Set only after all resources are added, so onRowsLoaded hands
                                // the activity a filled tree. Cache loads set it too.
                                mTree = tree;
                                // The collected lists are ignored; doOnNext has already put each
                                // one into the tree.
                                return tree.getDataForRecylerView();
                            }
                        });
            }
        });
    }

    @Override
    protected void onRowsLoaded(List<TreeNode> rows) {
        // Runs only after server rows are shown, so the list comes from the rows just set on the
        // adapter, in catalogue order.
        NextResourceHelper.setCatalog(mCourseId, getResourceRows());
        FragmentActivity activity = getActivity();
        if (activity instanceof OnPlatformDataListener) {
            ((OnPlatformDataListener) activity).onCatalogUpdate(mTree);
        }
        if (activity instanceof OnChapterReady) {
            ((OnChapterReady) activity).onChapterReady();
        }
    }

    @Override
    protected void onLoadError(Throwable throwable) {
        FragmentActivity activity = getActivity();
        // onBeforeCatalogError returning true means the activity has dealt with the error, and
        // onCatalogError is then skipped.
        if (activity instanceof OnPlatformDataListener
                && !((OnPlatformDataListener) activity).onBeforeCatalogError(throwable)) {
            ((OnPlatformDataListener) activity).onCatalogError(throwable);
        }
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.RequestCatalog")
    public void requestCatalog() {
        request();
    }

    /**
     * Resources only, in the adapter's row order; chapter and lesson rows are left out. The list
     * is empty until rows are shown.
     */
    private List<PlatformResourceVo> getResourceRows() {
        List<PlatformResourceVo> resources = new ArrayList<>();
        for (TreeNode row : mAdapter.getRealData()) {
            if (row.isResource()) {
                resources.add(row.getResInfo());
            }
        }
        return resources;
    }

    private void openResource(PlatformResourceVo resource, long location) {
        MethodBridge.call(OPEN_RESOURCE, ResTransformUtil.mapToResource(resource), location);
    }

    /** "type_start" opens the catalogue's first resource; "type_go_on" the one with the given id. */
    @ReceiveEvents(name = EVENT_START_OR_GO_ON)
    private void onStartOrGoOn(MapScriptable map) {
        List<PlatformResourceVo> resources = getResourceRows();
        // The sticky event is cleared only when it can be handled. With no rows yet it stays for a
        // later delivery.
        if (map == null || resources.isEmpty()) {
            return;
        }
        EventBus.clearStickyEvents(EVENT_START_OR_GO_ON);
        // Any type other than "type_go_on", and a go-on id not in the catalogue, both open the
        // first resource.
        PlatformResourceVo resource = "type_go_on".equals(map.get("type"))
                ? findResource(resources, (String) map.get("resource_id")) : null;
        // -1 is passed as the location for start and go on.
        openResource(resource != null ? resource : resources.get(0), -1L);
    }

    @ReceiveEvents(name = EVENT_FIND_AND_OPEN)
    private void onFindAndOpen(OpenResourceInfo info) {
        // Unlike start or go on, an id that is not found opens nothing and leaves the event
        // sticky.
        PlatformResourceVo resource = info == null ? null : findResource(getResourceRows(), info.getResourceId());
        if (resource != null) {
            EventBus.clearStickyEvents(EVENT_FIND_AND_OPEN);
            openResource(resource, info.getLocation());
        }
    }

    private static PlatformResourceVo findResource(List<PlatformResourceVo> resources, String resourceId) {
        for (PlatformResourceVo resource : resources) {
            // TextUtils.equals counts two nulls as equal, so a null id matches a resource with no
            // id.
            if (TextUtils.equals(resource.getResourceId(), resourceId)) {
                return resource;
            }
        }
        return null;
    }
}
