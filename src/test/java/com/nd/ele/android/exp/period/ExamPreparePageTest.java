package com.nd.ele.android.exp.period;

import android.app.Activity;
import android.content.Intent;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.ele.android.exp.ExamServerTest;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity;
import com.nd.ele.android.exp.period.vp.online.history.OnlineHistoryListActivity;
import com.nd.ele.android.exp.period.vp.online.prepare.OnlinePrepareActivity;
import com.nd.ele.android.exp.period.vp.online.result.OnlineResultActivity;
import com.nd.ele.android.exp.period.vp.period.prepare.PeriodPrepareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exam player's online and periodic exam pages, opened through its start, against a local exam server. */
@RunWith(RobolectricTestRunner.class)
public class ExamPreparePageTest extends ExamServerTest {
    /** An exam's detail as the gateway answers it: its user status, chances, and the user's sessions so far. */
    static String detail(int userStatus, int chance, int sessionsUsed) {
        // In these tests userStatus 2 shows "Start now", 1 shows "Not open yet" and 4 shows "No
        // chances left". A chance of -1 shows no chance tip. answer_time 5400 is shown as "90
        // minutes" (5400 / 60). The best session's 17 of 20 is shown as "Right   17/20".
        return "{\"server_time\":\"2026-12-14T10:00:00.000+0800\",\"periodic_exam_user_status\":" + userStatus + ","
                + "\"online_exam\":{\"id\":\"e1\",\"name\":\"Safety exam\"},"
                + "\"periodic_exam\":{\"id\":\"pe1\",\"name\":\"Safety exam\",\"description\":\"Read each question.\","
                + "\"chance\":" + chance + ",\"question_number\":20,\"answer_time\":5400,\"total_score\":100,\"pass_score\":60,"
                + "\"start_time\":\"2026-12-01T08:00:00.000+0800\",\"end_time\":\"2026-12-31T18:00:00.000+0800\"},"
                + "\"periodic_exam_session\":{\"id\":\"ps1\",\"start_time\":\"2026-12-14T09:00:00.000+0800\","
                + "\"end_time\":\"2026-12-14T11:00:00.000+0800\",\"exam\":{\"id\":\"x1\",\"pass_model\":0}},"
                + "\"periodic_exam_session_user\":{\"user_exam_session_count\":" + sessionsUsed + "},"
                + "\"highest_score_user_exam_session\":{\"user_exam_session_id\":\"s0\",\"status\":2,\"score\":85,"
                + "\"passed\":true,\"correct_question_number\":17,\"total_question_number\":20,"
                + "\"submit_time\":\"2026-12-10T10:00:00.000+0800\"}}";
    }

    /**
     * These are the two routes the online prepare page fetches for e1.
     */
    static void serveOnlineExam(String detail) {
        server.serve("GET /v1/online_exams/e1/action_rules", 200, "{\"result\":true}");
        server.serve("GET /v1/online_exams/e1", 200, detail);
    }

    @Test
    public void onlineExamPrepareShowsTheExamAndStartsAnAnswerSession() throws Exception {
        serveOnlineExam(detail(2, 3, 0));
        // The prepared paper is p1, and its id must reach the session POST.
        server.serve("GET /v1/periodic_exam_sessions/ps1/prepare", 200,
                "{\"paper\":{\"id\":\"p1\",\"parts\":[{\"title\":\"Part 1\",\"question_ids\":[\"q1\",\"q2\"]}]}}");
        server.serve("POST /v1/exams/x1/user_exam_sessions", 200, "{\"user_exam_session_id\":\"s9\",\"status\":0}");
        Activity page = opened.build(OnlinePrepareActivity.class, go(CMP + "online_exam?online_exam_id=e1"));
        waitFor("the exam", () -> texts(page).contains("Start now"));
        String shown = texts(page);
        // These strings come from detail(2, 3, 0): 20 questions, 5400 seconds, a pass score of 60
        // out of 100, 3 chances and the best session. "Right" is followed by three spaces.
        for (String text : new String[]{"Safety exam", "20 questions", "90 minutes", "100 points in all, pass line 60 points",
                "(3 chances in all)", "Best score", "Passed", "Right   17/20"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // The prepared paper must be fetched before the click, or the session has no paper to be
        // made on.
        waitFor("the prepared paper", () -> server.count("GET /v1/periodic_exam_sessions/ps1/prepare") == 1);
        page.findViewById(R.id.rl_container).performClick();
        waitFor("the answer page", () -> server.count("POST /v1/exams/x1/user_exam_sessions") == 1);
        // the session is made on the prepared paper, and the answer page opens on it
        assertTrue(server.request("POST /v1/exams/x1/user_exam_sessions"), server.request("POST /v1/exams/x1/user_exam_sessions").contains("p1"));
        // The answer page is started asynchronously, so the started-activity queue is polled for
        // up to 100 rounds.
        Intent answer = null;
        for (int i = 0; i < 100 && answer == null; i++) {
            TestPages.until(() -> true);
            answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(StandardResponseContainerActivity.class.getName(), answer.getComponent().getClassName());
    }

    @Test
    public void anExamNotYetOpenOrWithNoChancesLeftCannotBeStarted() throws Exception {
        // A not-yet-open exam must show its state and keep the start button disabled.
        serveOnlineExam(detail(1, 3, 0));
        Activity online = opened.build(OnlinePrepareActivity.class, go(CMP + "online_exam?online_exam_id=e1"));
        waitFor("the closed exam", () -> texts(online).contains("Not open yet"));
        assertFalse(online.findViewById(R.id.rl_container).isEnabled());

        server.serve("GET /v1/periodic_exams/pe1/action_rules", 200, "{\"result\":true}");
        // All 3 chances have been used (3 sessions of 3).
        server.serve("GET /v1/periodic_exams/pe1", 200, detail(4, 3, 3));
        Activity periodic = opened.build(PeriodPrepareActivity.class, go(CMP + "exam_prepare?periodic_exam_id=pe1"));
        waitFor("the used-up exam", () -> texts(periodic).contains("No chances left"));
        assertFalse(periodic.findViewById(R.id.rl_container).isEnabled());
        // A used-up exam offers no retry either.
        assertFalse(texts(periodic), texts(periodic).contains("Test again"));
    }

    @Test
    public void aServerErrorShowsItsMessage() throws Exception {
        server.serve("GET /v1/online_exams/e2/action_rules", 200, "{\"result\":true}");
        // The 500 reply's message must be shown, and no start button must appear.
        server.serve("GET /v1/online_exams/e2", 500, "{\"code\":\"EXAM/DOWN\",\"message\":\"The exam service is down\"}");
        Activity page = opened.build(OnlinePrepareActivity.class, go(CMP + "online_exam?online_exam_id=e2"));
        waitFor("the error", () -> texts(page).contains("The exam service is down"));
        assertFalse(texts(page).contains("Start now"));
    }

    @Test
    public void resultAndHistoryPagesShowTheSessions() throws Exception {
        // The paper has q1, q2 and q3, but only q1 and q2 have marks. The card must still number
        // all three ("1\n2\n3\n").
        server.serve("GET /v1/user_exam_sessions/s1/result", 200, "{\"can_analysis\":true,"
                + "\"user_exam_session\":{\"user_exam_session_id\":\"s1\",\"status\":2,\"score\":72.5,\"passed\":true,"
                + "\"correct_question_number\":2,\"total_question_number\":3},"
                + "\"periodic_exam_session\":{\"id\":\"ps1\",\"exam\":{\"id\":\"x1\",\"name\":\"Safety exam\",\"pass_model\":0}},"
                + "\"paper\":{\"id\":\"p1\",\"parts\":[{\"title\":\"Part 1\",\"question_ids\":[\"q1\",\"q2\",\"q3\"]}]},"
                + "\"user_question_marks\":[{\"question_id\":\"q1\",\"status\":2},{\"question_id\":\"q2\",\"status\":3}]}");
        Activity result = opened.build(OnlineResultActivity.class, go(CMP + "online_exam_score_result?session_id=s1"));
        waitFor("the result", () -> texts(result).contains("Passed"));
        String shown = texts(result);
        for (String text : new String[]{"Safety exam", "72.5 points", "Right   2/3", "View the analysis", "1\n2\n3\n"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }

        // Chances of -1 with one session already used.
        serveOnlineExam(detail(2, -1, 1));
        server.serve("GET /v1/online_exams/e1/user_exam_sessions", 200, "[{\"user_exam_session_id\":\"s1\",\"status\":2,"
                + "\"score\":72.5,\"passed\":true,\"submit_time\":\"2026-12-12 09:30\"},"
                + "{\"user_exam_session_id\":\"s2\",\"status\":1,\"submit_time\":\"2026-12-13 09:30\"}]");
        Activity prepare = opened.build(OnlinePrepareActivity.class, go(CMP + "online_exam?online_exam_id=e1"));
        waitFor("the exam", () -> texts(prepare).contains("Start now"));
        // unlimited chances: no chance tip
        assertFalse(texts(prepare), texts(prepare).contains("chances"));
        // The history list opens from the intent this click starts.
        prepare.findViewById(R.id.rl_history).performClick();
        Activity history = opened.build(OnlineHistoryListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor("the sessions", () -> texts(history).contains("2026-12-13 09:30"));
        // A marked session's row reads date, score and Passed, one per line. s2, with status 1,
        // shows "Waiting for marking" instead.
        assertTrue(texts(history), texts(history).contains("2026-12-12 09:30\n72.5 points\nPassed"));
        assertTrue(texts(history), texts(history).contains("Waiting for marking"));
    }
}
