/*
 * Robolectric tests for the training intro and course-choice pages against a LocalServer. The
 * server's URL is set as the train API host in a static initializer. serveTrain registers the
 * rule, intro, progress, course and module-settings answers for a train id, and open starts the
 * intro page through its cmp address and builds it with the Opened tracker. Tests set UCManager's
 * current user, wait for shown text with waitFor or until, and inspect the requests the server
 * recorded. tearDown destroys the built activities and clears the current user, so each test
 * starts signed out.
 */
package com.nd.hy.android.e;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.hy.android.e.train.certification.library.view.activity.EleTrainCertificationTrainIntroActivity;
import com.nd.hy.android.e.train.certification.library.view.activity.EleTrainChooseCourseActivity;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The training pages (com.nd.elearning.train) against a local server standing in for the training server. */
@RunWith(RobolectricTestRunner.class)
public class TrainPagesTest {
    /**
     * Static and package-visible, and shared by every test in the class.
     */
    static final LocalServer server = new LocalServer();

    static {
        // The static initializer runs when the class loads, so the host is set before any page
        // reads it.
        System.setProperty("com.nd.elearning.train.train2_api_host", server.url());
    }

    private final TestPages.Opened opened = new TestPages.Opened();

    @After
    public void tearDown() {
        opened.destroyAll();
        UCManager.getInstance().setCurrentUser(null);
    }

    /** Serves train id's rule (allowed), intro (the extra JSON fields given), progress and courses. */
    static void serveTrain(String id, String introFields) {
        server.serve("GET /v1/trains/" + id + "/action_rule", 200, "{\"result\":true}");
        // introFields is spliced in as raw JSON after user_count, so callers pass comma-separated
        // "key":value pairs without braces. For example "\"regist_type\":0" gives
        // ...,"user_count":12,"regist_type":0}. project_id 5 ties this intro to the
        // module_settings route below.
        server.serve("GET /v1/trains/" + id + "/intro", 200, "{\"id\":\"" + id + "\",\"title\":\"Safety training\","
                + "\"enabled\":true,\"project_id\":5,\"user_count\":12," + introFields + "}");
        // The progress names C1, "Fire basics", as the last course studied.
        server.serve("GET /v1/trains/" + id + "/progress", 200, "{\"regist_status\":2,\"progress\":40,"
                + "\"last_study_course_id\":\"C1\",\"last_study_course_name\":\"Fire basics\"}");
        // C1 is a required course of 1.5 hours, which is shown as "1.5 hours" and "Required".
        server.serve("GET /v1/trains/" + id + "/user_courses", 200,
                "[{\"course_id\":\"C1\",\"title\":\"Fire basics\",\"course_hour\":1.5,\"require\":true}]");
        server.serve("GET /v1/projects/5/module_settings", 200, "{\"items\":[]}");
    }

    EleTrainCertificationTrainIntroActivity open(String id) {
        Intent intent = TestPages.open(RuntimeEnvironment.getApplication(), "cmp://com.nd.elearning.train/etraincert?trainId=" + id);
        // Checks that the trainId query parameter reaches the intent as the "train_id" extra
        // before the page is built.
        assertEquals(id, intent.getStringExtra("train_id"));
        return opened.build(EleTrainCertificationTrainIntroActivity.class, intent);
    }

    @Test
    public void trainPageShowsTheTrainItsCoursesAndExamsAndSwitchesTabOnEvent() throws Exception {
        UCManager.getInstance().setCurrentUser(new User(7));
        // Both tabs are enabled in biz_view_config, and the exam count 2 becomes the tab label
        // "Exams (2)".
        serveTrain("T1", "\"train_status\":1002,\"regist_type\":0,\"is_accessed\":true,"
                + "\"biz_view_config\":{\"course\":{\"enabled\":true},\"exam\":{\"enabled\":true,\"count\":2}}");
        server.serve("GET /v1/trains/T1/exams/pages", 200,
                "{\"total\":1,\"exams\":[{\"id\":\"E1\",\"title\":\"Final exam\"}]}");
        EleTrainCertificationTrainIntroActivity page = open("T1");
        waitFor("Continue studying", () -> texts(page).contains("Continue studying"));
        String shown = texts(page);
        assertTrue(shown, shown.contains("Safety training"));
        // texts puts one view's text on each line, so this checks the three tab labels in order.
        assertTrue(shown, shown.contains("About\nCourses\nExams (2)"));
        until(() -> texts(page).contains("Fire basics\n1.5 hours\nRequired"));

        // the certificate component's "switch to the catalogue" event reaches the page through the component
        ViewPager pager = (ViewPager) page.findViewById(R.id.vp_ele_etc_train_intro);
        AppFactory.instance().triggerEvent(page, "EVENT_SWITCH_TAB_TO_CATALOG", new MapScriptable());
        // The event moves the pager to index 1, the course catalogue.
        until(() -> pager.getCurrentItem() == 1);
        pager.setCurrentItem(2);
        until(() -> texts(page).contains("Final exam"));
        // Exactly one fetch of the exam list, counted with the query mark as the page requests it.
        assertEquals(1, server.count("GET /v1/trains/T1/exams/pages?"));
    }

    @Test
    public void enrolButtonCountsFreePlacesAndAGuestIsAskedToSignIn() throws Exception {
        UCManager.getInstance().setCurrentUser(new User(7));
        // The limit is 30 with 32 already enrolled: 30 − 32 = −2 places, which the button shows as
        // 0.
        serveTrain("T2", "\"train_status\":1030,\"regist_type\":1,\"is_accessed\":true,"
                + "\"regist_num_limit\":30,\"regist_num\":32");
        EleTrainCertificationTrainIntroActivity page = open("T2");
        waitFor("Enrol now (0 places left)", () -> texts(page).contains("Enrol now (0 places left)"));
        // The signed-in page is destroyed before the same train opens for a guest.
        opened.destroyAll();

        UCManager.getInstance().setCurrentUser(null);
        EleTrainCertificationTrainIntroActivity guest = open("T2");
        until(() -> texts(guest).contains("Please sign in"));
        // The guest's tap on the bottom button shows the sign-in TipDialog.
        guest.findViewById(R.id.rl_container).performClick();
        until(() -> guest.getSupportFragmentManager().findFragmentByTag("TipDialog") != null);
    }

    @Test
    public void electivesAreSavedOnceTheirHoursReachTheDemand() throws Exception {
        UCManager.getInstance().setCurrentUser(new User(7));
        // demand_option_hour 2 is the number of elective hours the choice must reach before it can
        // be confirmed.
        serveTrain("T5", "\"train_status\":1800,\"regist_type\":0,\"is_accessed\":true,"
                + "\"select_course_config\":1,\"demand_option_hour\":2");
        server.serve("GET /v1/trains/T5/selected_courses", 200, "[]");
        // C1 is required and is left out of the picker; C2 (1.5 hours) and C3 (1 hour) are the
        // electives offered.
        server.serve("GET /v1/trains/T5/courses", 200, "[{\"course_id\":\"C1\",\"title\":\"Fire basics\",\"course_hour\":1.5,\"require\":true},"
                + "{\"course_id\":\"C2\",\"title\":\"First aid\",\"course_hour\":1.5},"
                + "{\"course_id\":\"C3\",\"title\":\"Evacuation\",\"course_hour\":1}]");
        server.serve("PUT /v1/trains/T5/selected_courses", 200, "");
        EleTrainCertificationTrainIntroActivity page = open("T5");
        waitFor("Pick courses first", () -> texts(page).contains("Pick courses first"));
        page.findViewById(R.id.rl_container).performClick();
        // Tapping the button starts the choose page from the application, and that intent builds
        // it.
        EleTrainChooseCourseActivity choose = opened.build(EleTrainChooseCourseActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        until(() -> texts(choose).contains("First aid\n1.5 hours\nEvacuation\n1 hours"));
        assertFalse(texts(choose), texts(choose).contains("Fire basics"));
        TextView confirm = (TextView) choose.findViewById(R.id.tv_course_pick_confirm);
        RecyclerView list = (RecyclerView) choose.findViewById(R.id.rv_course_picker_list);

        // C2 alone gives 1.5 hours, below the demand of 2, so confirm shows one pick but stays
        // disabled. Adding C3 makes 2.5 hours, which reaches the demand and enables it.
        list.getChildAt(0).performClick();
        assertEquals("Confirm (1)", confirm.getText().toString());
        assertFalse(confirm.isEnabled());
        list.getChildAt(1).performClick();
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        ShadowLooper.idleMainLooper();
        // The tip dialog sits in the child fragment manager of the choose page's first fragment,
        // not in the activity's own manager.
        DialogFragment dialog = (DialogFragment) choose.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("ChooseCourseTipDialog");
        dialog.getView().findViewById(R.id.tv_dialog_sure).performClick();
        until(() -> server.count("PUT /v1/trains/T5/selected_courses") == 1);
        // The PUT body ends with the picked ids in list order, C2 then C3.
        assertTrue(server.request("PUT /v1/trains/T5/selected_courses"),
                server.request("PUT /v1/trains/T5/selected_courses").endsWith("[\"C2\",\"C3\"]"));
    }

    @Test
    public void confirmWithoutElectivesOpensNoDialog() throws Exception {
        UCManager.getInstance().setCurrentUser(new User(7));
        server.serve("GET /v1/trains/T6/courses", 200, "[{\"course_id\":\"C1\",\"title\":\"Fire basics\",\"course_hour\":1.5,\"require\":true}]");
        // A TrainInfoIntro built here opens the choose page directly, without the intro page, for
        // train T6 with a demand of 2 hours.
        TrainInfoIntro train = new TrainInfoIntro();
        train.setId("T6");
        train.setDemandOptionHour(2);
        EleTrainChooseCourseActivity choose = opened.build(EleTrainChooseCourseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EleTrainChooseCourseActivity.class).putExtra("TRAIN_INFO", train));
        ViewGroup state = (ViewGroup) choose.findViewById(R.id.fl_state_view);
        // While loading, the state view's last child is a ProgressBar; the wait lasts until
        // something else takes that place.
        waitFor("the courses", () -> !(state.getChildAt(state.getChildCount() - 1) instanceof ProgressBar));
        choose.findViewById(R.id.tv_course_pick_confirm).performClick();
        ShadowLooper.idleMainLooper();
        // T6 has only the required C1, so no elective is picked and confirm opens no tip dialog.
        assertTrue(choose.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("ChooseCourseTipDialog") == null);
    }

    @Test
    public void leavingWhileElectivesAreSavingDoesNotCrash() throws Exception {
        UCManager.getInstance().setCurrentUser(new User(7));
        // The latch holds the PUT's answer on the server's thread until the page has been
        // destroyed.
        CountDownLatch left = new CountDownLatch(1);
        server.serve("GET /v1/trains/T8/selected_courses", 200, "[]");
        server.serve("GET /v1/trains/T8/courses", 200, "[{\"course_id\":\"C2\",\"title\":\"First aid\",\"course_hour\":1.5}]");
        server.serve("PUT /v1/trains/T8/selected_courses", request -> {
            try {
                // After at most 5 seconds the handler answers anyway, so a missed countDown cannot
                // hang the server.
                left.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
            return new String[]{"200", ""};
        });
        TrainInfoIntro train = new TrainInfoIntro();
        train.setId("T8");
        // A demand of 1 hour is met by the single 1.5-hour elective C2.
        train.setDemandOptionHour(1);
        EleTrainChooseCourseActivity choose = opened.build(EleTrainChooseCourseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EleTrainChooseCourseActivity.class).putExtra("TRAIN_INFO", train));
        waitFor("the courses", () -> texts(choose).contains("First aid"));
        ((RecyclerView) choose.findViewById(R.id.rv_course_picker_list)).getChildAt(0).performClick();
        choose.findViewById(R.id.tv_course_pick_confirm).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) choose.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("ChooseCourseTipDialog");
        dialog.getView().findViewById(R.id.tv_dialog_sure).performClick();
        // The PUT has reached the server and now waits on the latch.
        waitFor("the save", () -> server.count("PUT /v1/trains/T8/selected_courses") == 1);

        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler was = main.getUncaughtExceptionHandler();
        // Uncaught exceptions on the test's thread are collected here instead of ending the test,
        // and the previous handler is restored in finally.
        main.setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            // The page is destroyed first and the save's answer released after, so the answer
            // arrives at a destroyed page.
            opened.destroyAll();
            left.countDown();
            until(() -> !crashes.isEmpty());
        } finally {
            main.setUncaughtExceptionHandler(was);
        }
        assertTrue(String.valueOf(crashes), crashes.isEmpty());
    }

    @Test
    public void failedRuleShowsRetryAndAPromptClosesThePage() throws Exception {
        // The rule call fails with 500, and no user is signed in after tearDown.
        server.serve("GET /v1/trains/T3/action_rule", 500, "{\"code\":\"TRAIN/ERROR\",\"message\":\"down\"}");
        EleTrainCertificationTrainIntroActivity failed = open("T3");
        until(() -> texts(failed).contains("Loading failed. Tap to retry."));
        // On failure the train's main content is hidden and only the retry prompt shows.
        assertEquals(View.GONE, failed.findViewById(R.id.ele_etc_fl_train_main).getVisibility());

        // A false rule with a "prompt" action and its message makes the page finish instead of
        // showing the train.
        server.serve("GET /v1/trains/T4/action_rule", 200,
                "{\"result\":false,\"action\":{\"code\":\"prompt\",\"message\":\"Not for you\"}}");
        EleTrainCertificationTrainIntroActivity prompted = open("T4");
        until(prompted::isFinishing);
    }
}
