package com.nd.hy.android.lesson;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.hy.android.lesson.core.model.PlatformCatalogVo;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.resource.VideoResource;
import com.nd.hy.android.lesson.core.service.StudyDataManager;
import com.nd.hy.android.lesson.data.exception.InternalServerException;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.hy.android.lesson.data.store.CourseQuitLearningStore;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The lesson's study data as the start sets it up: fetched from the e-learning server the lesson
 * component's properties name, kept for offline reading, and error answers handed on with their code.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonDataTest {
    /**
     * Static so its url exists before the class-level setup writes it into the component's host
     * properties.
     */
    static final LocalServer server = new LocalServer();
    static final String CMP = "com.nd.sdp.component.elearning-businesscourse";

    /** Before the start: the component reads its hosts when it is set up. */
    @BeforeClass
    public static void hosts() {
        // All four hosts point at the local server, so whichever one a call picks, no request
        // leaves the machine.
        for (String key : new String[]{"gateway_host", "exam_new_host", "progress_host", "attendence_gateway_host"}) {
            System.setProperty(CMP + "." + key, server.url());
        }
        // The quit route in the error test uses users/7, so it has to match this uid.
        System.setProperty("uc.uid", "7");
    }

    @Before
    public void start() {
        // Every test builds on the component being set up, so a missing component fails here
        // rather than deep inside a call.
        assertNotNull(AppFactory.instance().getComponent(CMP));
    }

    @Test
    public void courseAndCatalogueComeFromTheConfiguredServerAndAreKept() {
        server.serve("GET /v1/business_courses/c1", 200, "{\"title\":\"Algebra\",\"status_code\":10,"
                + "\"is_accessed\":true,\"is_fav\":true,\"fav_id\":5,\"business_type\":\"teaching_course\"}");
        server.serve("GET /v1/business_courses/c1/catalogs", 200, "{\"name\":\"Algebra\",\"children\":["
                + "{\"business_course_id\":\"ch1\",\"name\":\"Numbers\",\"sort_num\":1,"
                + "\"lessons\":[{\"id\":\"l1\",\"name\":\"Counting\",\"status\":2}]}]}");
        StudyDataManager data = new StudyDataManager();

        PlatformCourseInfo course = data.getCourseInfo("c1").toBlocking().first();
        assertEquals("Algebra", course.getTitle());
        assertEquals(10, course.getStatusCode());
        assertTrue(course.getIsAccessed());
        assertEquals("5", course.getExData().get("courseInfo_fav_id"));
        PlatformCatalogVo catalog = data.getChapterCatalog("c1").toBlocking().first();
        assertEquals("Numbers", catalog.getChildren().get(0).getName());
        assertEquals("Counting", catalog.getChildren().get(0).getLessons().get(0).getName());

        // The bind calls must answer from what the get calls kept, so the request count taken here
        // must be unchanged afterwards.
        int asked = server.requests().size();
        assertEquals("Algebra", data.bindCourseInfo("c1").toBlocking().first().getTitle());
        assertEquals("l1", data.bindChapterCatalog("c1").toBlocking().first()
                .getChildren().get(0).getLessons().get(0).getId());
        assertEquals(asked, server.requests().size());
    }

    @Test
    public void aVideoAsksTheAddressesOfTheFileItPlays() {
        server.serve("GET /v1/business_courses/c2/videos/v1", 200, "{\"title\":\"Intro\",\"duration\":60,"
                + "\"current_pos\":20,\"files\":[{\"type\":\"2\",\"quality\":\"1\"},{\"type\":\"2\",\"quality\":\"3\"}]}");
        server.serve("GET /v1/business_courses/c2/videos/v1/urls", 200,
                "[{\"encrypt\":false,\"urls\":[\"http://127.0.0.1/v1-hd.mp4\"]}]");

        // true comes back as need_progress=true, "l9" as lesson_id, and 3 and 2 as quality=3 and
        // type=2.
        VideoResource video = new StudyDataManager().getVideo("c2", "v1", true, ResourceType.LESSON_VIDEO,
                "l9", 3, 2).toBlocking().first();

        assertTrue(server.request("GET /v1/business_courses/c2/videos/v1?"), server.request(
                "GET /v1/business_courses/c2/videos/v1?").contains("need_progress=true"));
        String urls = server.request("GET /v1/business_courses/c2/videos/v1/urls");
        assertTrue(urls, urls.contains("quality=3") && urls.contains("type=2") && urls.contains("lesson_id=l9"));
        // Only the quality-3 file has its addresses asked for, so the other file costs no second
        // request.
        assertEquals(1, server.count("GET /v1/business_courses/c2/videos/v1/urls"));
        // current_pos is served in seconds and read in milliseconds: 20 becomes 20000.
        assertEquals(20000, video.getLastPosition());
        // The address lands on the second file, the one whose quality matched, and the first keeps
        // an empty list.
        assertEquals("http://127.0.0.1/v1-hd.mp4", video.getFileItems().get(1).getUrls().get(0).getUrl());
        assertTrue(video.getFileItems().get(0).getUrls().isEmpty());
    }

    @Test
    public void serverErrorsReachTheCallerWithTheirCode() {
        server.serve("PUT /v1/business_courses/c3/users/7/actions/quit", 403,
                "{\"code\":\"ELEARNING_COURSE/QUIT_LEARNING_FORBIDDEN\",\"message\":\"Not now\"}");
        server.serve("GET /v1/business_courses/c4", 500, "Internal Server Error");
        try {
            CourseQuitLearningStore.get("c3", "7").network().toBlocking().first();
            fail("quit answered 403");
        } catch (InternalServerException e) {
            assertEquals("ELEARNING_COURSE/QUIT_LEARNING_FORBIDDEN", e.getCode());
            assertEquals("Not now", e.getMessage());
        }
        try {
            new StudyDataManager().getCourseInfo("c4").toBlocking().first();
            fail("course answered 500");
        } catch (InternalServerException e) {
            // A body that is not JSON still fails with a code, built as HTTP_ plus the status.
            assertEquals("HTTP_500", e.getCode());
        }
        // The failed get kept nothing, so bind gives null rather than throwing.
        assertNull(new StudyDataManager().bindCourseInfo("c4").toBlocking().first());
    }
}
