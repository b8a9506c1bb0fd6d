package com.nd.hy.android.lesson;

import android.content.Intent;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.hy.android.lesson.core.views.CourseStudyActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

/**
 * What the course study page tests share: a local course server that each test class starts afresh
 * (the lesson and the course components ask it), and the lesson's course and study page.
 */
public abstract class CourseServerTest {
    protected static final String COURSES = "/v1/business_courses/";
    protected static final String PAGE = "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=";
    /**
     * Not final, because each test class's setup makes a new server.
     */
    protected static LocalServer server;

    /** Before the first test's start, so the components start with the local server. */
    @BeforeClass
    public static void pointTheCourseComponentsAtTheServer() {
        server = new LocalServer();
        System.setProperty("com.nd.sdp.component.elearning-businesscourse.gateway_host", server.url());
        System.setProperty("com.nd.sdp.component.elearning-course.ecourse_host", server.url());
        // The study page tests ask the server as user 7.
        System.setProperty("uc.uid", "7");
    }

    protected final TestPages.Opened opened = new TestPages.Opened();

    @After
    public void close() {
        opened.destroyAll();
    }

    /** The lesson's course with one chapter, one lesson and one document (d1) in it. */
    protected static void serveCourse(String id) {
        String course = COURSES + id;
        // A true result lets the study page go on. A test can serve this path again with a
        // refusal.
        server.serve("GET " + course + "/actions/study", 200, "{\"result\":true}");
        // With only the catalogue enabled, the page shows the catalogue.
        server.serve("GET " + course, 200, "{\"business_course_id\":\"" + id + "\",\"title\":\"Java basics\",\"status_code\":10,"
                + "\"is_accessed\":true,\"business_type\":\"course\",\"context_id\":\"ctx\","
                + "\"biz_view_config\":{\"catalogue\":{\"enabled\":true}}}");
        server.serve("GET " + course + "/catalogs", 200, "{\"name\":\"root\",\"children\":[{\"name\":\"Chapter One\","
                + "\"lessons\":[{\"id\":\"l1\",\"name\":\"Lesson One\"}]}]}");
        // d1 is a type 1 resource, the document the download tests use.
        server.serve("GET " + course + "/lessons/l1/resources", 200, "[{\"resource_id\":\"d1\",\"lesson_id\":\"l1\","
                + "\"name\":\"Intro notes\",\"type\":1,\"status\":0,\"extra_data\":{}}]");
    }

    protected static CourseStudyActivity openStudyPage(TestPages.Opened opened, String id) {
        // The page is opened through its cmp link, the way the component's start opens it.
        Intent intent = TestPages.open(RuntimeEnvironment.getApplication(), PAGE + id);
        return opened.build(CourseStudyActivity.class, intent);
    }
}
