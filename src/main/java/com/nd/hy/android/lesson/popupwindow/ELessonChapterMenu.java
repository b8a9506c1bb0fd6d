package com.nd.hy.android.lesson.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.lesson.adapter.ELessonMenuKnowledgeAdapter;
import com.nd.hy.android.lesson.core.model.PlatformKnowledgeVo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.PlatformKnowledgeTree;
import com.nd.hy.android.lesson.core.service.StudyDataManager;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The player's side menu of the course's knowledge points and their resources (the one playing
 * marked); it closes when a resource is picked.
 */
public class ELessonChapterMenu extends PopupWindow {

    private final RecyclerView mList;
    private final String mCourseId;
    private final PlatformResourceVo mResource;

    public ELessonChapterMenu(Context context, String courseId, PlatformResourceVo resource) {
        super(context);
        mCourseId = courseId;
        mResource = resource;
        mList = new RecyclerView(context);
        mList.setLayoutManager(new LinearLayoutManager(context));
        mList.setBackgroundColor(ContextCompat.getColor(context, R.color.e_lesson_color14));
        setContentView(mList);
        // Half the screen's width at full height, so it opens as a side panel.
        setWidth(context.getResources().getDisplayMetrics().widthPixels / 2);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Outside touches dismiss a PopupWindow only when it has a background on older platforms;
        // colour 0 keeps it transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        // Registered so the pick event reaches onResourcePicked of this instance.
        EventBus.registerAnnotatedReceiver(this);
        // Knowledge loads on the io thread and the adapter is set on the main thread; until then
        // the list is empty.
        new StudyDataManager().bindKnowledge(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<PlatformKnowledgeVo>>() {
                    @Override
                    public void call(List<PlatformKnowledgeVo> knowledges) {
                        showKnowledge(knowledges);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the adapter still gets set, with a null tree, so the menu
                        // shows instead of staying blank.
                        showKnowledge(null);
                    }
                });
    }

    private void showKnowledge(List<PlatformKnowledgeVo> knowledges) {
        PlatformKnowledgeTree tree = knowledges == null ? null : new PlatformKnowledgeTree(knowledges);
        mList.setAdapter(new ELessonMenuKnowledgeAdapter(mCourseId, mResource, tree));
    }

    /**
     * Sent when a resource is picked; closing the menu is all this does.
     */
    @ReceiveEvents(name = "com.nd.hy.android.platform.course.DismissMenuPop")
    private void onResourcePicked() {
        dismiss();
    }
}
