package com.nd.hy.android.course.utils;

import android.content.Context;
import android.os.Bundle;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.course.data.CourseStudyProvider;
import com.nd.hy.android.course.fragment.CourseExamFragment;
import com.nd.hy.android.course.fragment.CourseInfoFragment;
import com.nd.hy.android.platform.course.core.inject.CourseStudyComponent;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.platform.course.core.views.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.android.platform.course.core.views.content.StudyContentFragment;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import org.parceler.Parcels;

import java.util.ArrayList;

/**
 * Opens a course's study page: the platform's page with the course's tabs (introduction,
 * catalogue, exams) and header plugin, its data from the course server.
 */
public class CourseLaunchUtil {

    public static final String EXTRA_COURSE_ID = "course_id";
    public static final String EXTRA_COURSE_NOTE = "course_note";
    static final String COURSE_PAGE = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=";
    static final String EXPANDER_PLUGINS = "ele_course_study_expand";

    /** The study page takes its data and policies from the course part. */
    public static void onInit() {
        // The study page reads its course data and policies through the provider set here.
        CourseStudyComponent.Instance.set(new CourseStudyProvider());
    }

    public static String getCourseComponentUrl(String courseId) {
        return COURSE_PAGE + courseId;
    }

    public static void startCourseStudyActivity(Context context, String courseId) {
        // This and getCourseStudyPage build the same configuration and tabs, so both ways in show
        // the same page.
        CourseStudyActivity.launch(context, courseId, getConfiguration(), getStudyTabs(courseId));
    }

    /** The study page of the course, as the component's getPage gives it. */
    public static PageWrapper getCourseStudyPage(Context context, String courseId) {
        Bundle bundle = new Bundle();
        // The keys are CourseStudyActivity's own; the page reads its course, configuration and
        // tabs under them.
        bundle.putSerializable(CourseStudyActivity.COURSE_ID, courseId);
        bundle.putSerializable(CourseStudyActivity.COURSE_STUDY_CONFIGURATION, getConfiguration());
        // The tab list goes through Parceler's wrap so the bundle can carry it.
        bundle.putParcelable(CourseStudyActivity.STUDY_TAB_ITEMS, Parcels.wrap(getStudyTabs(courseId)));
        PageWrapper page = new PageWrapper(CourseStudyActivity.class.getName());
        page.setBundle(bundle);
        return page;
    }

    private static CourseStudyConfiguration getConfiguration() {
        // The header plugins are found under the expander plugin path.
        return new CourseStudyConfiguration.Builder()
                .setExpanderPluginPath(EXPANDER_PLUGINS)
                .build();
    }

    private static ArrayList<StudyTabItem> getStudyTabs(String courseId) {
        // The order here is the tab order on the page: introduction, catalogue, exams.
        ArrayList<StudyTabItem> tabs = new ArrayList<>();
        tabs.add(CourseInfoFragment.createTabItem(courseId));
        tabs.add(new StudyContentFragment.Builder(R.string.course_str_course_catalog, courseId).build());
        tabs.add(CourseExamFragment.createTabItem(courseId));
        return tabs;
    }
}
