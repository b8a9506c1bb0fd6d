package com.nd.hy.android.lesson.fragment;

import android.os.Bundle;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.lesson.core.model.PlatformKnowledgeVo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformKnowledgeTree;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;
import com.nd.hy.android.lesson.core.service.StudyDataManager;
import com.nd.hy.android.lesson.core.utils.TreeUtil;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 知识点：the study page's tab of the course's knowledge points, each with its resources.
 */
public class CourseKnowledgeFragment extends CourseTreeFragment {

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
    protected Observable<List<TreeNode>> getRows(final boolean isNetwork) {
        final StudyDataManager dataManager = getDataManager();
        Observable<List<PlatformKnowledgeVo>> knowledges = isNetwork
                ? dataManager.getKnowledge(mCourseId) : dataManager.bindKnowledge(mCourseId);
        return knowledges.flatMap(new Func1<List<PlatformKnowledgeVo>, Observable<List<TreeNode>>>() {
            @Override
            public Observable<List<TreeNode>> call(List<PlatformKnowledgeVo> knowledgeVos) {
                // The tree is built before the null check, so a null list still shows the tree's
                // rows, without any resource requests.
                final PlatformKnowledgeTree tree = new PlatformKnowledgeTree(knowledgeVos);
                if (knowledgeVos == null) {
                    return Observable.just(tree.getDataForRecylerView());
                }
                // One knowledge point at a time, in list order. toList waits for every point's
                // observable to complete, and an error in any of them fails the load.
                return Observable.from(knowledgeVos)
                        .concatMap(new Func1<PlatformKnowledgeVo, Observable<List<PlatformResourceVo>>>() {
                            @Override
                            public Observable<List<PlatformResourceVo>> call(final PlatformKnowledgeVo knowledge) {
                                Observable<List<PlatformResourceVo>> resources = isNetwork
                                        ? dataManager.getResourceByKnowledge(mCourseId, knowledge.getLessonId(), knowledge.getKnowledgeId())
                                        : dataManager.bindResourceByKnowledge(mCourseId, knowledge.getLessonId(), knowledge.getKnowledgeId());
                                return resources.doOnNext(new Action1<List<PlatformResourceVo>>() {
                                    @Override
                                    public void call(List<PlatformResourceVo> resourceVos) {
                                        tree.addResources(knowledge.getKnowledgeId(), resourceVos);
                                    }
                                });
                            }
                        })
                        .toList()
                        .map(new Func1<List<List<PlatformResourceVo>>, List<TreeNode>>() {
                            @Override
                            public List<TreeNode> call(List<List<PlatformResourceVo>> ignored) {
                                // Unlike the catalogue tab, the tree is not kept and onRowsLoaded
                                // is not overridden, so no activity is told.
                                return tree.getDataForRecylerView();
                            }
                        });
            }
        });
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.RequestKnowledgeCatalog")
    public void requestKnowledge() {
        request();
    }

    /** The player's knowledge menu picked a resource: mark it and bring it into view. */
    @ReceiveEvents(name = "com.nd.hy.android.platform.course.KnowledgeListScrollToPosition")
    private void scrollTo(MapScriptable data) {
        // The "resource" entry must be a PlatformResourceVo, or the cast throws. Null data, or no
        // adapter yet, is ignored.
        PlatformResourceVo resource = data == null ? null : (PlatformResourceVo) data.get("resource");
        if (resource != null && mAdapter != null) {
            int index = TreeUtil.computeResourceIndex(mAdapter.getRealData(), resource);
            mAdapter.setCurrentPlayRes(resource);
            mAdapter.setCurrentPlayIndex(index);
            // Rebinds every row, so the row marked before is redrawn along with the new one.
            mAdapter.notifyDataSetChanged();
            // scrollToPosition skips a negative index, so the mark is still set when the resource
            // is not found.
            scrollToPosition(index);
        }
    }
}
