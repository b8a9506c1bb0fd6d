package com.nd.ele.exercise;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.ele.android.exp.container.vp.exercise.breakpoint.BreakPointExerciseContainerActivity;
import com.nd.ele.exercise.view.ExerciseCatalogFragment;
import com.nd.ele.exercise.view.SmartExerciseActivity;
import com.nd.ele.exercise.view.StartExerciseActivity;
import com.nd.ele.exercise.view.widget.CommonConfirmDlg;
import com.nd.hy.android.lesson.utils.FragmentClassUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exercise course component's pages and events, opened through the start, against a local exercise server. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {
    /**
     * Every page of the component is opened through this prefix.
     */
    static final String CMP = "cmp://com.nd.sdp.component.e-exercise-course/";
    static final LocalServer server = new LocalServer();

    @BeforeClass
    public static void pointTheComponentAtTheServer() {
        System.setProperty("com.nd.sdp.component.e-exercise-course.exercise_api_host", server.url());
        System.setProperty("com.nd.sdp.component.e-exercise-course.exercise_gateway_host", server.url());
        // The figures routes are under user 7, so the signed-in uid must match them.
        System.setProperty("uc.uid", "7");
    }

    final TestPages.Opened opened = new TestPages.Opened();

    @After
    public void tearDown() {
        opened.destroyAll();
        // The third test signs out, so user 7 is signed back in for the next test.
        UCManager.getInstance().setCurrentUser(new User(7L));
    }

    static Intent go(String page) {
        return TestPages.open(RuntimeEnvironment.getApplication(), page);
    }

    /**
     * Serves a course's figures for user 7. Tag pages add a tag_type query to this path.
     */
    static void stat(String courseId, int questions, int done, int right) {
        server.serve("GET /v1/users/7/courses/" + courseId + "/tag_stat", 200, "{\"question_count\":" + questions
                + ",\"done_question_count\":" + done + ",\"right_question_count\":" + right + "}");
    }

    @Test
    public void coursePageShowsAccuracyAndCatalogueAndStartsExercises() throws Exception {
        // The server is shared, so session counts are taken relative to this starting value.
        final int sessions = server.count("POST /v1/exercise_sessions");
        // 3 questions with 2 done and 2 right are shown as "66", which is 2 of 3 as a whole
        // percent rounded down.
        stat("c1", 3, 2, 2);
        // ch2 has no questions but is still listed.
        server.serve("GET /v1/courses/c1/exercise_catalogs", 200, "{\"id\":\"c1\",\"children\":["
                + "{\"id\":\"ch1\",\"name\":\"Chapter one\",\"question_count\":3,"
                + "\"children\":[{\"id\":\"s1\",\"name\":\"Section one\",\"question_count\":3}]},"
                + "{\"id\":\"ch2\",\"name\":\"Chapter two\",\"question_count\":0}]}");
        server.serve("POST /v1/exercise_sessions", 200, "{\"session_id\":\"se1\",\"exam_id\":\"ex1\"}");
        final Activity page = opened.build(SmartExerciseActivity.class, go(CMP + "index?course_id=c1&course_title=Plane%20Geometry"));
        waitFor("the course's figures and catalogue", () -> texts(page).contains("Chapter two")
                && texts(page).contains("3 questions in all, 2 done"));
        String shown = texts(page);
        // While chapter one is closed its section is not listed, so the chapter row follows right
        // after the "+" button.
        assertTrue(shown, shown.startsWith("Plane Geometry\n66\n3 questions in all, 2 done\nSmart exercise\n+\nChapter one\n3 questions\n"));

        // the chapter opens: its section is shown under it; the section's row opens its exercise
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        // Opening chapter one puts its section row right under it, at child 1.
        list.getChildAt(0).findViewById(R.id.tv_catalog_icon).performClick();
        waitFor("the section", () -> texts(page).contains("Section one"));
        list.getChildAt(1).performClick();
        // The row click starts the tag page at once, with no wait needed.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("s1", next.getStringExtra("tag_value"));
        assertEquals("catalogue", next.getStringExtra("tag_type"));

        // the section's page starts a session on it
        final Activity tag = opened.build(StartExerciseActivity.class, next);
        // The section's page fetches its own figures, which equal the course's here.
        waitFor("the section's figures", () -> texts(tag).contains("3 questions in all, 2 done"));
        assertTrue(texts(tag), texts(tag).startsWith("Section one\n"));
        tag.findViewById(R.id.btn_start_exercise).performClick();
        // Exactly one new session is expected for the section, with tag_type catalogue.
        waitFor("the section's session", () -> server.count("POST /v1/exercise_sessions") == sessions + 1);
        String body = server.request("POST /v1/exercise_sessions");
        assertTrue(body, body.contains("\"tag_type\":\"catalogue\"") && body.contains("\"tag_value\":\"s1\""));
        // the exam player plays the created session
        waitFor("the exercise player", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // peekNextStartedActivity leaves the intent in the queue, so it can be taken here.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BreakPointExerciseContainerActivity.class.getName(), play.getComponent().getClassName());

        // the smart exercise is one on the whole course
        page.findViewById(R.id.rl_exercise_btn).performClick();
        // The smart exercise makes a second session on the whole course, with tag_type course.
        waitFor("the course's session", () -> server.count("POST /v1/exercise_sessions") == sessions + 2);
        body = server.request("POST /v1/exercise_sessions");
        assertTrue(body, body.contains("\"tag_type\":\"course\"") && body.contains("\"tag_value\":\"c1\""));
    }

    @Test
    public void studyPageGetsTheCatalogueTabAndTheViewsRefreshOnTheEvent() throws Exception {
        // The study page finds the catalogue tab fragment but no knowledge-point fragment.
        assertEquals(ExerciseCatalogFragment.class, FragmentClassUtil.getExerciseCatalogFragmentClass());
        assertNull(FragmentClassUtil.getExerciseKnowledgeFragmentClass());

        stat("c3", 4, 0, 0);
        server.serve("GET /v1/courses/c3/exercise_catalogs", 200, "{\"id\":\"c3\",\"children\":[]}");
        final Activity page = opened.build(SmartExerciseActivity.class, go(CMP + "index?course_id=c3&course_title=Physics"));
        waitFor("the course's figures", () -> texts(page).contains("4 questions in all"));
        // The request count is taken before the event, so the refresh shows up as at least one
        // more fetch.
        final int asked = server.count("GET /v1/users/7/courses/c3/tag_stat");
        // The figures change before the event, so the refreshed text proves a new fetch.
        stat("c3", 4, 1, 1);
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("course_id", "c3");
        param.put("can_start_exercise", true);
        AppFactory.instance().triggerEvent(page, "com.nd.ele.exercise.RefreshTopView", param);
        waitFor("the figures again", () -> texts(page).contains("4 questions in all, 1 done"));
        assertTrue(server.count("GET /v1/users/7/courses/c3/tag_stat") > asked);
    }

    @Test
    public void serverErrorsEmptyExercisesAndSignedOutUsersStartNoSession() throws Exception {
        final int sessions = server.count("POST /v1/exercise_sessions");
        stat("c2", 0, 0, 0);
        // A failing catalogue must show the toast and the state layout.
        server.serve("GET /v1/courses/c2/exercise_catalogs", 500, "{\"code\":\"ERROR\",\"message\":\"down\"}");
        final Activity page = opened.build(SmartExerciseActivity.class, go(CMP + "index?course_id=c2&course_title=Chemistry"));
        waitFor("the failure", () -> "Loading failed, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.findViewById(R.id.state_layout).isShown());

        final Activity tag = opened.build(StartExerciseActivity.class,
                go(CMP + "tag?title=Empty%20chapter&course_id=c2&tag_type=knowledge_points&tag_value=k1"));
        // A tag page asks for its figures with its tag_type in the query.
        waitFor("the tag's figures", () -> server.count("GET /v1/users/7/courses/c2/tag_stat?tag_type=knowledge_points") == 1);
        waitFor("its total", () -> texts(tag).contains("0 questions in all, 0 done"));
        assertTrue(texts(tag), texts(tag).startsWith("Empty chapter\n"));
        tag.findViewById(R.id.btn_start_exercise).performClick();
        // A tag with 0 questions must show a toast and start no session.
        assertEquals("This exercise has no questions yet", ShadowToast.getTextOfLatestToast());

        // Signed out, the start button must bring up the confirm dialog. The idle lets its
        // transaction commit.
        UCManager.getInstance().logoutForce();
        tag.findViewById(R.id.btn_start_exercise).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(((FragmentActivity) tag).getSupportFragmentManager().findFragmentByTag(CommonConfirmDlg.TAG));
        // None of the three cases above starts a session.
        assertEquals(sessions, server.count("POST /v1/exercise_sessions"));
    }
}
