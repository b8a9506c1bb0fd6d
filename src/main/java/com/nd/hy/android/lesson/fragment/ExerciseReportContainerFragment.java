/*
 * Adds a tab for a course's exercise report but builds none of the report view itself. On first
 * creation it fires the app-factory event "show_course_exercise_report_tab" and passes its child
 * fragment manager, the fl_container view id and the course id, so the event handler can place its
 * own content in that container.
 */
package com.nd.hy.android.lesson.fragment;

import android.os.Bundle;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ExerciseReportContainerFragment extends BaseCourseFragment {
    private static final String BUSINESS_COURSE_ID = "business_course_id";

    /**
     * Filled from the argument that createTabItem stores under the same key.
     */
    @Restore(BUSINESS_COURSE_ID)
    private String mBusinessCourseId;

    /**
     * Guard so the event fires at most once per instance. It is set inside
     * sendContainerInfoSdpEvent before the event is sent.
     */
    private boolean mIsAddFragment;

    private static final String TAG = ExerciseReportContainerFragment.class.getSimpleName();


    /**
     * The course id travels in the tab arguments and comes back through mBusinessCourseId. The tab
     * is not auto-shown.
     */
    public static StudyTabItem createTabItem(String businessCourseId){
        Bundle bundle = new Bundle();
        bundle.putString(BUSINESS_COURSE_ID, businessCourseId);
        StudyTabItem item = new StudyTabItem();
        item.setArguments(bundle);
        item.setFragmentClazz(ExerciseReportContainerFragment.class);
        item.setTitleResId(R.string.ele_lesson_tab_exercise_report);
        item.setAutoShow(false);
        item.setType(10);
        return item;

    }
    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_fragment_tab_container;
    }

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        if (!mIsAddFragment) {
            sendContainerInfoSdpEvent();
        }
    }

    private void sendContainerInfoSdpEvent(){
        mIsAddFragment=true;
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("fragment_manager", getChildFragmentManager());
        mapScriptable.put("fragment_container_id", R.id.fl_container);
        mapScriptable.put("course_id", mBusinessCourseId);
        AppFactory.instance().triggerEvent(getActivity(), "show_course_exercise_report_tab", mapScriptable);
    }
}
