/*
 * Drives the course component's study, introduction, exam, note, learner and list pages through
 * cmp addresses. Each test first gives the shared LocalServer the routes it needs for its own
 * course id. The hosts and the user id are set as system properties once, in a BeforeClass method,
 * before any page starts the component. Pages are built through the opened tracker so tearDown can
 * destroy them all, and server counts, recorded requests and toasts show what each page asked for
 * and was told. The last test draws a note view through the app factory's synchronous event
 * instead of through a page.
 */
package com.nd.hy.android.course;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.hy.android.course.activity.CourseExamActivity;
import com.nd.hy.android.course.activity.CourseInfoActivity;
import com.nd.hy.android.course.activity.CourseListActivity;
import com.nd.hy.android.course.activity.CourseNoteActivity;
import com.nd.hy.android.course.activity.CourseNoteListActivity;
import com.nd.hy.android.course.activity.CourseUserActivity;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The course component's pages and note views, opened through the start against a local course server. */
@RunWith(RobolectricTestRunner.class)
public class CourseComponentTest {
    /**
     * Prefix of every page address; open appends the page name and its query.
     */
    static final String CMP = "cmp://com.nd.sdp.component.elearning-course/";
    /**
     * Shared by all tests of the class; each test serves the routes it needs before it opens its
     * page.
     */
    static final LocalServer server = new LocalServer();

    /** Before the first start: the component reads its hosts when it is set up. */
    @BeforeClass
    public static void pointTheComponentAtTheServer() {
        // All three hosts point at the same server, so course, note and business-data calls all
        // reach the routes served by the tests.
        for (String key : new String[]{"ecourse_host", "ecourse_note_host", "ecourse_biz_data_host"}) {
            System.setProperty(CourseComponent.COMPONENT_ID + "." + key, server.url());
        }
        // The user id the component is given for every test.
        System.setProperty("uc.uid", "7");
    }

    final TestPages.Opened opened = new TestPages.Opened();

    @After
    public void tearDown() {
        opened.destroyAll();
    }

    /**
     * Builds a course JSON whose counts give the text "3 videos,2 documents"; more is spliced in
     * after the fixed fields, so when it is not empty it must start with a comma.
     */
    static String course(String id, String more) {
        return "{\"id\":\"" + id + "\",\"title\":\"Fire safety\",\"description\":\"<p>How to leave a building</p>\","
                + "\"user_suit\":\"New staff\",\"is_accessed\":true,\"status_code\":10,\"video_count\":3,"
                + "\"document_count\":2,\"biz_view_config\":{\"catalogue\":{\"enabled\":true},\"exam\":{\"enabled\":true,"
                + "\"count\":1}}" + more + "}";
    }

    <T extends Activity> T open(Class<T> page, String address) {
        // The built page is kept in opened, so tearDown destroys it even when the test fails.
        return opened.build(page, TestPages.open(RuntimeEnvironment.getApplication(), CMP + address));
    }

    @Test
    public void studyPageShowsTheCourseItsIntroductionAndCatalogue() throws Exception {
        // The study check answers true, so the page goes on to load the course and its tabs.
        server.serve("GET /v1/courses/c1/actions/study", 200, "{\"result\":true}");
        server.serve("GET /v1/courses/c1", 200, course("c1", ""));
        // One chapter holding one resource, whose url also points at the local server.
        server.serve("GET /v1/courses/c1/catalogs", 200, "[{\"id\":\"ch1\",\"title\":\"Chapter one: alarms\","
                + "\"resources\":[{\"id\":\"r1\",\"title\":\"The alarm bell\",\"type\":1,\"url\":\"" + server.url()
                + "/files/bell.mp4\"}]}]");
        server.serve("GET /v1/courses/c1/exams", 200, "{\"total\":0,\"items\":[]}");
        CourseStudyActivity page = open(CourseStudyActivity.class, "ecourse?courseId=c1");
        waitFor("the course's introduction", () -> texts(page).contains("3 videos,2 documents"));
        String shown = texts(page);
        assertTrue(shown, shown.contains("Fire safety") && shown.contains("New staff"));
        assertTrue(shown, shown.contains("Introduction") && shown.contains("Catalogue"));
        // the catalogue tab asks for its rows on its own worker thread
        until(() -> server.count("GET /v1/courses/c1/catalogs") >= 1);
        // The assertion repeats the waited-for condition, so the test's verdict rests on an
        // assert.
        assertTrue(server.count("GET /v1/courses/c1/catalogs") >= 1);
    }

    @Test
    public void examTabOfACourseWithNoExamsShowsNoCount() throws Exception {
        server.serve("GET /v1/courses/c9/actions/study", 200, "{\"result\":true}");
        // Only the exam count inside biz_view_config contains "count":1, so this sets exactly that
        // count to 0 and leaves video_count and document_count as they were.
        server.serve("GET /v1/courses/c9", 200, course("c9", "").replace("\"count\":1", "\"count\":0"));
        server.serve("GET /v1/courses/c9/exams", 200, "{\"total\":0,\"items\":[]}");
        CourseStudyActivity page = open(CourseStudyActivity.class, "ecourse?courseId=c9");
        waitFor("the course's introduction", () -> texts(page).contains("3 videos,2 documents"));
        // no exams: the tab's plain title, no count
        assertTrue(texts(page), texts(page).contains("Catalogue\nExams\nFire safety"));
    }

    @Test
    public void studyPageTellsTheServersReasonWhenItsRuleKeepsTheUserOut() throws Exception {
        // result false with a prompt action: the page must show this message and load nothing
        // more.
        server.serve("GET /v1/courses/c8/actions/study", 200, "{\"result\":false,\"action\":{\"code\":\"prompt\","
                + "\"message\":\"Enrol in the course first\"}}");
        server.serve("GET /v1/courses/c8", 200, course("c8", ""));
        open(CourseStudyActivity.class, "ecourse?courseId=c8");
        waitFor("the server's reason", () -> "Enrol in the course first".equals(ShadowToast.getTextOfLatestToast()));
        // Zero catalogue requests shows that the page stopped at the study check.
        assertEquals(0, server.count("GET /v1/courses/c8/catalogs"));
    }

    @Test
    public void introductionShowsTheCountsAndThePriorCoursesToPass() throws Exception {
        // The extra fields repeat video_count and document_count after the fixed ones; the
        // expected text has no video count, so the page must read the later values 0 and 1 and
        // leave out a zero count.
        server.serve("GET /v1/courses/c2", 200, course("c2", ",\"video_count\":0,\"document_count\":1,\"exam_count\":2,"
                + "\"unlock_type\":1,\"pass_all_prior_course\":false,\"prior_courses\":[{\"id\":\"p1\",\"title\":\"First aid\","
                + "\"pass_status\":false}]"));
        Activity page = open(CourseInfoActivity.class, "info?courseId=c2");
        waitFor("the course", () -> texts(page).contains("Fire safety"));
        String shown = texts(page);
        // each count's separator but the last one
        assertTrue(shown, shown.contains("1 documents,2 exams\n"));
        // unlock_type 1 with pass_all_prior_course false, and the prior course First aid not
        // passed, must show the unlock rule and that course.
        assertTrue(shown, shown.contains("Pass all the prior courses to unlock this course") && shown.contains("First aid"));
    }

    @Test
    public void introductionShowsTheFailureWhenTheServerFails() throws Exception {
        // A 500 for the course itself, so the introduction has nothing to show.
        server.serve("GET /v1/courses/c9", 500, "{\"code\":\"ELEARNING_COURSE/DOWN\",\"message\":\"down\"}");
        Activity page = open(CourseInfoActivity.class, "info?courseId=c9");
        waitFor("the failure", () -> texts(page).contains("Loading failed"));
        // After the failure no course title may appear.
        assertFalse(texts(page), texts(page).contains("Fire safety"));
    }

    /**
     * accessed and autoAccess become the is_accessed and auto_access flags of a one-exam list, the
     * two values that decide what a tap on the exam does.
     */
    static String exams(boolean accessed, boolean autoAccess) {
        return "{\"total\":1,\"is_accessed\":" + accessed + ",\"auto_access\":" + autoAccess + ",\"items\":[{\"exam_id\":\"e1\","
                + "\"title\":\"Final test\",\"exam_source_type\":1,\"business_type\":\"online_exam\","
                + "\"begin_time\":\"2026-12-01\",\"end_time\":\"2026-12-31\"}]}";
    }

    static void tapFirst(Activity page, int listId) {
        RecyclerView list = (RecyclerView) page.findViewById(listId);
        // A RecyclerView creates its row views only when it is laid out, so it is measured and
        // laid out at a fixed 480 by 800 before getChildAt(0) can return the first row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
    }

    @Test
    public void anExamEnrolsFirstWhereTheCourseDoesSoElseAsksForEnrolment() throws Exception {
        // c3 is not enrolled but has auto_access, so a tap posts the enrolment; c4 has neither, so
        // a tap is refused.
        server.serve("GET /v1/courses/c3/exams", 200, exams(false, true));
        server.serve("POST /v1/courses/c3/access", 200, "{\"result\":true}");
        server.serve("GET /v1/courses/c4/exams", 200, exams(false, false));
        Activity auto = open(CourseExamActivity.class, "exam?courseId=c3");
        Activity closed = open(CourseExamActivity.class, "exam?courseId=c4");
        waitFor("the exams", () -> texts(auto).contains("Final test") && texts(closed).contains("Final test"));
        // only the list that holds the row acts: the other open course asks for no enrolment
        tapFirst(auto, R.id.ele_rv_course_exam_list);
        // Exactly one enrolment for c3: the tap on its own row, and none from the c4 page.
        waitFor("the enrolment", () -> server.count("POST /v1/courses/c3/access") == 1);

        tapFirst(closed, R.id.ele_rv_course_exam_list);
        until(() -> "Enrol in the course first".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Enrol in the course first", ShadowToast.getTextOfLatestToast());
        // A refused tap must never post an enrolment for c4.
        assertEquals(0, server.count("POST /v1/courses/c4/access"));
    }

    @Test
    public void aNoteIsSavedOnlyWithTextThenChangedInPlace() throws Exception {
        // Creating the note answers id n1, so a later save goes to PUT /v1/notes/n1, which answers
        // 500 with a message.
        server.serve("POST /v1/notes", 200, "{\"id\":\"n1\",\"content\":\"Exits first\",\"target_id\":\"c5\"}");
        server.serve("PUT /v1/notes/n1", 500, "{\"code\":\"NOTE/TOO_LONG\",\"message\":\"The note is too long\"}");
        Activity page = open(CourseNoteActivity.class, "note?courseId=c5");
        TextView save = (TextView) page.findViewById(R.id.e_lesson_header_right);
        EditText note = (EditText) page.findViewById(R.id.e_course_note);
        assertEquals("Save", save.getText().toString());
        // Blank text only: save stays disabled and nothing is posted.
        note.setText("   ");
        assertFalse(save.isEnabled());
        assertEquals(0, server.count("POST /v1/notes"));

        note.setText("Exits first");
        assertTrue(save.isEnabled());
        save.performClick();
        waitFor("the saved note", () -> "Note saved".equals(ShadowToast.getTextOfLatestToast()));
        String sent = server.request("POST /v1/notes");
        // The body must carry the typed text and the course id as target_id.
        assertTrue(sent, sent.contains("\"content\":\"Exits first\"") && sent.contains("\"target_id\":\"c5\""));

        // the created note has its id: a second save changes it, and the server's refusal shows
        note.setText("Exits first, then the stairs");
        save.performClick();
        waitFor("the refusal", () -> "The note is too long".equals(ShadowToast.getTextOfLatestToast()));
        // Still one POST: the second save went to PUT with the id taken from the first answer.
        assertEquals(1, server.count("POST /v1/notes"));
        assertEquals(1, server.count("PUT /v1/notes/n1"));
    }

    @Test
    public void noteListLearnersAndCourseListShowTheServersRows() throws Exception {
        server.serve("GET /v1/notes/search", 200, "{\"total\":1,\"items\":[{\"id\":\"n2\",\"content\":\"Count the doors\","
                + "\"update_time\":\"2026-12-10 09:00\"}]}");
        server.serve("GET /v1/courses/c6/users", 200, "{\"total\":1,\"items\":[{\"user_id\":8,\"user_name\":\"Ada\","
                + "\"progress\":40}]}");
        server.serve("GET /v1/courses/search", 200, "{\"total\":1,\"items\":[{\"course_id\":\"c7\",\"title\":\"Ladders\"}]}");
        Activity notes = open(CourseNoteListActivity.class, "notelist?courseId=c6");
        waitFor("the note", () -> texts(notes).contains("Count the doors"));
        // The note search must ask for the page's course id.
        assertTrue(server.request("GET /v1/notes/search").contains("target_id=c6"));
        Activity users = open(CourseUserActivity.class, "users?courseId=c6");
        waitFor("the learner", () -> texts(users).contains("Ada"));
        Activity list = open(CourseListActivity.class, "courselist");
        waitFor("the course", () -> texts(list).contains("Ladders"));
    }

    @Test
    public void noteViewEventDrawsWhereTheNoteWasWritten() {
        FrameLayout group = new FrameLayout(RuntimeEnvironment.getApplication());
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("view_group", group);
        // location is in seconds: 65 s is 1 minute and 5 seconds, shown as 01:05.
        param.put("biz_data", "{\"courseId\":\"c1\",\"resourceId\":\"r1\",\"resourceType\":1,\"location\":65}");
        param.put("other_data", "{\"total\":3,\"resourceName\":\"The alarm bell\",\"courseName\":\"Fire safety\"}");
        // Synchronous event: the answers come back from this call, so the view is already drawn
        // into group when the checks below run.
        MapScriptable[] answer = AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(),
                "all_note_biz_view_course_biz_view", param);
        // The first answer's result true means the handler took the parameters and drew the view.
        assertEquals(true, answer[0].get("result"));
        String shown = texts(group);
        assertTrue(shown, shown.contains("The alarm bell") && shown.contains("01:05"));
    }
}
