/*
 * Opens My study through its cmp address and checks its three status lists, which are fragments
 * found by class in the activity's fragment manager. The server routes user 7's study-unit
 * requests through the static answers map, keyed by the status in the query, so each test fills
 * the map before opening and tearDown clears it with the pages. User 8's route always fails, which
 * the last test uses to show that a switched user is not shown user 7's units.
 */
package com.nd.hy.android.elearning;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.hy.android.e.train.certification.library.view.activity.EleTrainCertificationTrainIntroActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineCompletedFragment;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineLearningFragment;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineNotStartFragment;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My study's lists through the start, against a local server for the study service. */
@RunWith(RobolectricTestRunner.class)
public class MyStudyTest {
    static final LocalServer server = new LocalServer();
    /** The answer for each status the lists ask for ("status=1" ...). */
    static final Map<String, String[]> answers = new ConcurrentHashMap<>();

    static {
        System.setProperty("com.nd.sdp.component.ele-my-study.emylearn_host", server.url() + "/");
        System.setProperty("uc.uid", "7");
        // User 8's route always answers 500.
        server.serve("GET /v1/users/8/study_units", 500, "{\"code\":\"ERR\",\"message\":\"down\"}");
        server.serve("GET /v1/users/7/study_units", request -> {
            for (Map.Entry<String, String[]> answer : answers.entrySet()) {
                // Matching "status=1&" rather than "status=1" keeps a key from matching a longer
                // value such as status=10; a status with no entry gets the 404 below.
                if (request.contains(answer.getKey() + "&")) {
                    return answer.getValue();
                }
            }
            return new String[]{"404", "{}"};
        });
    }

    private final TestPages.Opened pages = new TestPages.Opened();

    @After
    public void tearDown() {
        pages.destroyAll();
        // The map is static, so without this the entries of one test would answer the next.
        answers.clear();
    }

    private EleMyStudyActivity open() {
        return pages.build(EleMyStudyActivity.class,
                TestPages.open(RuntimeEnvironment.getApplication(), "cmp://com.nd.sdp.component.ele-my-study/mystudy"));
    }

    /**
     * Returns null until the tab's fragment has been added; shown turns that, or a missing view,
     * into "" so the waits keep polling instead of throwing.
     */
    private static Fragment tab(EleMyStudyActivity page, Class<? extends Fragment> tab) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    private static String shown(EleMyStudyActivity page, Class<? extends Fragment> tab) {
        Fragment f = tab(page, tab);
        View view = f == null ? null : f.getView();
        return view == null ? "" : texts(view);
    }

    @Test
    public void theThreeListsShowTheUsersUnitsByStatus() throws Exception {
        answers.put("status=1", new String[]{"200", "{\"items\":[{\"unit_id\":\"c1\",\"unit_type\":\"open-course\","
                + "\"unit_name\":\"Java basics\",\"progress\":40}],\"total\":1}"});
        answers.put("status=0", new String[]{"200", "{\"items\":[],\"total\":0}"});
        answers.put("status=2", new String[]{"200", "{\"items\":[{\"unit_id\":\"t1\",\"unit_type\":\"auxo-train\","
                + "\"unit_name\":\"Safety training\",\"progress\":100}],\"total\":1}"});
        EleMyStudyActivity page = open();
        waitFor("learning", () -> shown(page, EleStudyMineLearningFragment.class).contains("Java basics\n40%"));
        waitFor("completed", () -> shown(page, EleStudyMineCompletedFragment.class).contains("Safety training\nFinished"));
        waitFor("not started", () -> shown(page, EleStudyMineNotStartFragment.class).contains("Nothing waits to be started"));
        assertTrue(texts(page), texts(page).contains("Learning\nNot started\nCompleted"));
        String learning = server.request("GET /v1/users/7/study_units?status=1&");
        // The learning list asks for page 0 with 15 rows.
        assertTrue(learning, learning.contains("&page=0&size=15"));

        // while the app bar is collapsed the lists don't pull to refresh
        View swipe = tab(page, EleStudyMineLearningFragment.class).getView().findViewById(R.id.ele_study_learning_swipe);
        ((AppBarLayout) page.findViewById(R.id.ele_mystudy_app_bar)).setExpanded(false, false);
        waitFor("collapsed", () -> !swipe.isEnabled());

        // a training's row opens the training's page
        RecyclerView completed = (RecyclerView) tab(page, EleStudyMineCompletedFragment.class).getView().findViewById(R.id.ele_study_list);
        // Row 0 of the completed list is Safety training, an auxo-train unit.
        completed.getChildAt(0).performClick();
        // Runs the main looper's pending tasks so the activity started by the click is recorded
        // before it is read.
        ShadowLooper.idleMainLooper();
        Intent train = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EleTrainCertificationTrainIntroActivity.class.getName(), train.getComponent().getClassName());
        // The unit_id t1 must arrive as the train_id extra.
        assertEquals("t1", train.getStringExtra("train_id"));
    }

    @Test
    public void aServerErrorShowsTheFailureAndAFullPageOffersMore() throws Exception {
        answers.put("status=0", new String[]{"500", "{\"code\":\"ERR\",\"message\":\"down\"}"});
        StringBuilder items = new StringBuilder();
        // 15 rows, the page size the lists ask for, with a total of 40, so more pages remain.
        for (int i = 0; i < 15; i++) {
            // A comma goes before every row but the first, giving rows Unit 0 to Unit 14.
            items.append(i == 0 ? "" : ",").append("{\"unit_id\":\"u").append(i).append("\",\"unit_name\":\"Unit ").append(i).append("\"}");
        }
        answers.put("status=2", new String[]{"200", "{\"items\":[" + items + "],\"total\":40}"});
        answers.put("status=1", new String[]{"200", "{\"items\":[],\"total\":0}"});
        EleMyStudyActivity page = open();
        // nothing shown yet: the whole list tells the failure
        waitFor("failure", () -> shown(page, EleStudyMineNotStartFragment.class).contains("Loading failed. Tap to retry."));
        // 15 of 40 shown: the list ends in a footer that offers the next page
        waitFor("completed", () -> shown(page, EleStudyMineCompletedFragment.class).contains("Unit 0\nFinished"));
        RecyclerView list = (RecyclerView) tab(page, EleStudyMineCompletedFragment.class).getView().findViewById(R.id.ele_study_list);
        // Positions 0 to 14 hold the rows, so position 15 is the footer after the last row.
        list.scrollToPosition(15);
        waitFor("footer", () -> shown(page, EleStudyMineCompletedFragment.class).contains("Pull up for more"));
    }

    @Test
    public void anotherUserIsNotShownTheFirstUsersUnits() throws Exception {
        answers.put("status=0", new String[]{"200", "{\"items\":[{\"unit_id\":\"c2\",\"unit_type\":\"open-course\","
                + "\"unit_name\":\"Seven's course\"}],\"total\":1}"});
        answers.put("status=1", new String[]{"200", "{\"items\":[],\"total\":0}"});
        answers.put("status=2", new String[]{"200", "{\"items\":[],\"total\":0}"});
        EleMyStudyActivity first = open();
        waitFor("user 7's unit", () -> shown(first, EleStudyMineNotStartFragment.class).contains("Seven's course"));
        // Destroying the first page before the switch leaves no page of user 7 open.
        pages.destroyAll();

        // user 8 signs in while the study service is down
        UCManager.getInstance().setCurrentUser(new User(8));
        // The finally puts user 7 back even when a wait fails, because the other tests and the
        // served route expect user 7.
        try {
            EleMyStudyActivity page = open();
            waitFor("failure", () -> shown(page, EleStudyMineNotStartFragment.class).contains("Loading failed. Tap to retry."));
            assertFalse(shown(page, EleStudyMineNotStartFragment.class).contains("Seven's course"));
        } finally {
            UCManager.getInstance().setCurrentUser(new User(7));
        }
    }
}
