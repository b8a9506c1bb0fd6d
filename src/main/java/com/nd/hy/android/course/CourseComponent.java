package com.nd.hy.android.course;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.course.activity.CourseExamActivity;
import com.nd.hy.android.course.activity.CourseInfoActivity;
import com.nd.hy.android.course.activity.CourseListActivity;
import com.nd.hy.android.course.activity.CourseNoteActivity;
import com.nd.hy.android.course.activity.CourseNoteListActivity;
import com.nd.hy.android.course.activity.CourseUserActivity;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.NoteHandleUtil;
import com.nd.hy.android.elearning.course.data.client.CourseDataClient;
import com.nd.hy.android.lesson.activity.CourseDownloadActivity;
import com.nd.hy.android.platform.course.core.views.common.NoteUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The e-learning course component (elearning-course) that the config names: it points the course
 * data at the configured course and note servers, opens the course pages (the study page, its
 * introduction and exams on their own, notes, learners, the course list and all downloads) and
 * draws the notes' course views that the note component asks for.
 */
public class CourseComponent extends ComponentBase {

    /**
     * Also the key of the service config read by getHost.
     */
    public static final String COMPONENT_ID = "com.nd.sdp.component.elearning-course";
    public static final String PAGE_COURSE = "ecourse";
    public static final String PAGE_INFO = "info";
    public static final String PAGE_EXAM = "exam";
    public static final String PAGE_NOTE = "note";
    public static final String PAGE_NOTE_LIST = "notelist";
    public static final String PAGE_USERS = "users";
    public static final String PAGE_COURSE_LIST = "courselist";
    public static final String PAGE_ALL_DOWNLOAD_LIST = "alldownloadlist";
    public static final String PARAM_COURSE_ID = "courseId";

    /**
     * The same strings serve as the event names and as the handler names passed to registerEvent.
     */
    static final String EVENT_EDIT_NOTE_TOP = "edit_note_top_biz_view_course_biz_view";
    static final String EVENT_MY_NOTE = "my_note_biz_view_course_biz_view";
    static final String EVENT_EDIT_NOTE = "edit_note_biz_view_course_biz_view";
    static final String EVENT_ALL_NOTE = "all_note_biz_view_course_biz_view";
    static final String EVENT_ALL_COURSE_MY_NOTE = "all_course_my_note_biz_view_course_biz_view";

    @Override
    public void onInit() {
        // Hosts are resolved once, at init. A host missing from both config levels is passed on as
        // null.
        CourseDataClient.init(getHost("ecourse_host"), getHost("ecourse_note_host"));
        NoteUtil.setBizUrlHost(getHost("ecourse_biz_data_host"));
        CourseLaunchUtil.onInit();
        for (String event : new String[]{EVENT_EDIT_NOTE_TOP, EVENT_MY_NOTE, EVENT_EDIT_NOTE, EVENT_ALL_NOTE,
                EVENT_ALL_COURSE_MY_NOTE}) {
            // The final true is the same for all five events, so they are registered alike.
            AppFactory.instance().registerEvent(getContext(), event, getId(), event, true);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        // URL-decoded. It may be null or empty, in which case no course id is passed on.
        String courseId = pageUri.getParamHaveURLDecoder(PARAM_COURSE_ID);
        PageWrapper page;
        if (PAGE_COURSE.equals(pageName)) {
            // The study page is built with the course id directly and skips the setParam below.
            return CourseLaunchUtil.getCourseStudyPage(context, courseId);
        } else if (PAGE_INFO.equals(pageName)) {
            page = new PageWrapper(CourseInfoActivity.class.getName());
        } else if (PAGE_EXAM.equals(pageName)) {
            page = new PageWrapper(CourseExamActivity.class.getName());
        } else if (PAGE_NOTE.equals(pageName)) {
            page = new PageWrapper(CourseNoteActivity.class.getName());
        } else if (PAGE_NOTE_LIST.equals(pageName)) {
            page = new PageWrapper(CourseNoteListActivity.class.getName());
        } else if (PAGE_USERS.equals(pageName)) {
            page = new PageWrapper(CourseUserActivity.class.getName());
        } else if (PAGE_COURSE_LIST.equals(pageName)) {
            // The course list and download pages take no course id, so they return before
            // setParam.
            return new PageWrapper(CourseListActivity.class.getName());
        } else if (PAGE_ALL_DOWNLOAD_LIST.equals(pageName)) {
            return new PageWrapper(CourseDownloadActivity.class.getName());
        } else {
            // Null tells the caller that this component has no page of that name.
            return null;
        }
        // An empty id is left out, so the page gets no extra rather than an empty one.
        if (!TextUtils.isEmpty(courseId)) {
            page.setParam(CourseLaunchUtil.EXTRA_COURSE_ID, courseId);
        }
        return page;
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
        if (param == null) {
            // Events without parameters are not handled and get no result.
            return null;
        }
        if (EVENT_EDIT_NOTE_TOP.equals(eventName)) {
            NoteHandleUtil.handleEditNoteTopBizViewEvent(context, param);
        } else if (EVENT_MY_NOTE.equals(eventName)) {
            // The two "my note" events share a handler. The flag is true here and false for the
            // all-course event.
            NoteHandleUtil.handleMyNoteBizViewEvent(context, param, true);
        } else if (EVENT_EDIT_NOTE.equals(eventName)) {
            NoteHandleUtil.handleEditNoteBizViewEvent(context, param);
        } else if (EVENT_ALL_NOTE.equals(eventName)) {
            NoteHandleUtil.handleAllNoteBizViewEvent(context, param);
        } else if (EVENT_ALL_COURSE_MY_NOTE.equals(eventName)) {
            NoteHandleUtil.handleMyNoteBizViewEvent(context, param, false);
        } else {
            // Null marks an event this component does not handle.
            return null;
        }
        MapScriptable result = new MapScriptable();
        // Success is always reported once a handler has run; the handler's own outcome is not
        // checked.
        result.put("result", true);
        return result;
    }

    /** A server address: the component's property, else its service property. */
    private String getHost(String key) {
        // The component's own property comes first.
        String host = getProperty(key, null);
        // Falls back to the component's service bean only when the property is null or empty and a
        // config manager exists.
        if (TextUtils.isEmpty(host) && AppFactory.instance().getConfigManager() != null) {
            IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean(COMPONENT_ID);
            host = service == null ? null : service.getProperty(key, null);
        }
        // Null when neither level has the key.
        return host;
    }
}
