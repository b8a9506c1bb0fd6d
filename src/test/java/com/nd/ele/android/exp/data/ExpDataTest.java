package com.nd.ele.android.exp.data;

import android.app.Activity;
import android.content.Intent;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity;
import com.nd.ele.android.exp.period.vp.online.prepare.OnlinePrepareActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exam player's data: a session going on plays the paper that its prepare page fetched. */
@RunWith(RobolectricTestRunner.class)
public class ExpDataTest {
    private static final LocalServer server = new LocalServer();

    private final TestPages.Opened opened = new TestPages.Opened();

    @BeforeClass
    public static void pointTheExamPlayerAtTheServer() {
        // All three hosts point at the one local server, set before any page opens.
        for (String key : new String[]{"examplayer_perodicExamGateawayHost", "examplayer_ExamApiHost", "examplayer_answerApiHost"}) {
            System.setProperty("com.nd.sdp.component.elearning-exam-player." + key, server.url());
        }
        server.serve("GET /v1/server/time", 200, "{\"time\":\"2026-12-14T10:00:00.000+0800\"}");
    }

    @After
    public void tearDown() {
        opened.destroyAll();
    }

    @Test
    public void aSessionGoingOnPlaysThePreparedPaperFromItsFirstUnansweredQuestion() throws Exception {
        server.serve("GET /v1/online_exams/e5/action_rules", 200, "{\"result\":true}");
        // the user answers the exam's session s5 (state 3)
        server.serve("GET /v1/online_exams/e5", 200, "{\"server_time\":\"2026-12-14T10:00:00.000+0800\","
                + "\"periodic_exam_user_status\":3,\"online_exam\":{\"id\":\"e5\",\"name\":\"Fire drill\"},"
                + "\"periodic_exam\":{\"id\":\"pe5\",\"name\":\"Fire drill\",\"chance\":3,\"total_score\":100,\"pass_score\":60},"
                + "\"periodic_exam_session\":{\"id\":\"ps5\",\"exam\":{\"id\":\"x5\"}},"
                + "\"user_exam_session\":{\"user_exam_session_id\":\"s5\",\"status\":0}}");
        // The prepare data already holds the paper, both questions and q1's answer A. q2 is the
        // first unanswered question, so the answer page should open on it at 2/2.
        server.serve("GET /v1/user_exam_sessions/s5/continue_prepare", 200, "{\"paper\":{\"id\":\"p5\",\"parts\":"
                + "[{\"question_ids\":[\"q1\",\"q2\"]}]},\"questions\":[{\"id\":\"q1\",\"type\":1,\"content\":\"Where is the exit?\","
                + "\"options\":[\"Left\",\"Right\"]},{\"id\":\"q2\",\"type\":4,\"content\":\"Who calls the brigade?\"}],"
                + "\"user_answers\":[{\"question_id\":\"q1\",\"answer\":\"A\"}]}");
        server.serve("POST /v1/user_paper_answers/s5/actions/start", 200, "{\"session_id\":\"s5\",\"paper_id\":\"p5\",\"status\":0}");

        Activity prepare = opened.build(OnlinePrepareActivity.class, TestPages.open(RuntimeEnvironment.getApplication(),
                "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=e5"));
        // The prepare data must arrive before the click, and the button is only clicked once it is
        // enabled.
        waitFor("the prepared session", () -> server.count("GET /v1/user_exam_sessions/s5/continue_prepare") == 1);
        waitFor("the continue button", () -> prepare.findViewById(R.id.rl_container).isEnabled());
        prepare.findViewById(R.id.rl_container).performClick();
        Intent answer = null;
        // The answer page is started asynchronously. This gives up to 100 rounds of queued work,
        // checking the started-activity queue after each. If none comes, answer stays null and the
        // next line fails.
        for (int i = 0; i < 100 && answer == null; i++) {
            TestPages.until(() -> true);
            answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(StandardResponseContainerActivity.class.getName(), answer.getComponent().getClassName());

        Activity page = opened.build(StandardResponseContainerActivity.class, answer);
        waitFor("the second question", () -> texts(page).contains("Who calls the brigade?"));
        // the paper, its questions and the answers so far came with the prepare page's data
        assertEquals(1, server.count("POST /v1/user_paper_answers/s5/actions/start"));
        // The three counts are summed, so a request to any one of the separate routes fails the
        // test.
        assertEquals(0, server.count("GET /v1/papers") + server.count("GET /v1/questions") + server.count("GET /v1/user_answers"));
        assertTrue(texts(page), texts(page).contains("2/2"));
    }
}
