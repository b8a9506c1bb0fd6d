package com.nd.ele.android.exp;

import android.app.Activity;
import android.content.Intent;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.ele.android.exp.ability.vp.history.AbilityHistoryListActivity;
import com.nd.ele.android.exp.ability.vp.prepare.AbilityPrepareActivity;
import com.nd.ele.android.exp.container.vp.exercise.breakpoint.BreakPointExerciseContainerActivity;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerActivity;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity;
import com.nd.ele.android.exp.main.sample.MainSampleTestActivity;
import com.nd.ele.android.exp.period.vp.period.prepare.PeriodPrepareActivity;
import com.nd.ele.android.exp.questionnaire.vp.prepare.QuestionnairePrepareActivity;
import com.nd.ele.android.exp.wq.wrongset.WqSetActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The exam player's start: its page names, and the ability and questionnaire prepare pages against a local exam server. */
@RunWith(RobolectricTestRunner.class)
public class ExamPlayerComponentTest extends ExamServerTest {
    /**
     * answer_time is in seconds: 5400 shows as "90 minutes". latest_submit_time is null when no
     * session has been used.
     */
    static String abilityExam(int userStatus, int chance, int sessionsUsed) {
        return "{\"server_time\":\"2026-12-14T10:00:00.000+0800\",\"ability_exam_user_status\":" + userStatus + ","
                + "\"exam\":{\"id\":\"x1\",\"name\":\"Reading ability\",\"description\":\"Answer at your own pace.\","
                + "\"start_time\":\"2026-12-01T08:00:00.000+0800\",\"end_time\":\"2026-12-31T18:00:00.000+0800\","
                + "\"answer_time\":5400,\"chance\":" + chance + ",\"pass_model\":0},"
                + "\"ability_exam_user\":{\"session_count\":" + sessionsUsed + ",\"latest_submit_time\":"
                + (sessionsUsed > 0 ? "\"2026-12-10T10:00:00.000+0800\"" : "null") + "}}";
    }

    @Test
    public void abilityPrepareShowsTheExamAndStartsAnAnswerSession() throws Exception {
        server.serve("GET /v1/ability_exams/a1/action_rules", 200, "{\"result\":true}");
        // Three chances, none used, so the page offers "Start now" and shows no history.
        server.serve("GET /v1/ability_exams/a1", 200, abilityExam(2, 3, 0));
        server.serve("GET /v1/ability_exams/a1/prepare", 200,
                "{\"paper\":{\"id\":\"p1\",\"parts\":[{\"title\":\"Part 1\",\"question_ids\":[\"q1\"]}]}}");
        server.serve("POST /v1/exams/x1/user_exam_sessions", 200, "{\"user_exam_session_id\":\"s9\",\"status\":0}");
        Activity page = opened.build(AbilityPrepareActivity.class, go(CMP + "ability_prepare?ability_exam_id=a1"));
        waitFor("the exam", () -> texts(page).contains("Start now"));
        String shown = texts(page);
        // Only the month is checked, so the day and time formatting may vary.
        for (String text : new String[]{"Reading ability", "Answer time: 90 minutes", "Answer at your own pace.",
                "3 chances in all", "Test time: 2026-12-"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // no session submitted yet: no history entry
        assertFalse(shown, shown.contains("Test history"));
        // Waited for before the click, so the session request can carry paper p1, which is
        // asserted below.
        waitFor("the prepared paper", () -> server.count("GET /v1/ability_exams/a1/prepare") == 1);
        page.findViewById(R.id.rl_container).performClick();
        waitFor("the session", () -> server.count("POST /v1/exams/x1/user_exam_sessions") == 1);
        assertTrue(server.request("POST /v1/exams/x1/user_exam_sessions").contains("p1"));
        assertEquals(StandardResponseContainerActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    @Test
    public void abilityChancesUsedUpDisableTheButtonAndAnEnrollChangeReloadsThePage() throws Exception {
        server.serve("GET /v1/ability_exams/a2/action_rules", 200, "{\"result\":true}");
        // Both of two chances used: the button is disabled, and the history shows because sessions
        // exist.
        server.serve("GET /v1/ability_exams/a2", 200, abilityExam(4, 2, 2));
        // Built by hand rather than through opened, so the test can drive pause and resume; it is
        // destroyed at the end of the test.
        ActivityController<AbilityPrepareActivity> controller = Robolectric.buildActivity(AbilityPrepareActivity.class,
                go(CMP + "ability_prepare?ability_exam_id=a2")).setup();
        Activity page = controller.get();
        waitFor("the used-up exam", () -> texts(page).contains("No chances left"));
        assertFalse(page.findViewById(R.id.rl_container).isEnabled());
        assertTrue(texts(page), texts(page).contains("Test history"));

        // the enroll component's news reaches the page through the exam player, which reloads on its next resume
        assertEquals(1, server.count("GET /v1/ability_exams/a2 "));
        AppFactory.instance().triggerEvent(page, "ELENROLL_STATE_CHANGE", new MapScriptable());
        // The reload comes on the resume, not on the event itself.
        controller.pause().resume();
        waitFor("the reload", () -> server.count("GET /v1/ability_exams/a2 ") == 2);
        controller.pause().stop().destroy();
    }

    /**
     * close_paper_number shows on the page as the plain number 50.
     */
    static String questionnaire(int userStatus, int closeType) {
        return "{\"server_time\":\"2026-12-14T10:00:00.000+0800\",\"user_status\":" + userStatus + ","
                + "\"questionnaire\":{\"id\":\"qn1\",\"exam_id\":\"x2\",\"name\":\"Course survey\",\"description\":\"Tell us.\","
                + "\"close_type\":" + closeType + ",\"close_rule\":{\"close_paper_number\":50}}}";
    }

    @Test
    public void questionnairePrepareShowsTheQuestionnaireAndOpensTheAnswerPage() throws Exception {
        // With close type 2 the page shows "Closes after answers" with the number 50.
        server.serve("GET /v1/questionnaires/qn1", 200, questionnaire(2, 2));
        server.serve("POST /v1/exams/x2/user_exam_sessions", 200, "{\"user_exam_session_id\":\"s7\",\"status\":0}");
        Activity page = opened.build(QuestionnairePrepareActivity.class, go(CMP + "questionnaire_prepare?questionnaire_id=qn1"));
        waitFor("the questionnaire", () -> texts(page).contains("Answer now"));
        String shown = texts(page);
        for (String text : new String[]{"Course survey", "Closes after answers", "50", "My answers", "Instructions"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        page.findViewById(R.id.rl_container).performClick();
        waitFor("the session", () -> server.count("POST /v1/exams/x2/user_exam_sessions") == 1);
        assertEquals(StandardResponseContainerActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    @Test
    public void aClosedQuestionnaireCannotBeAnsweredAndAServerErrorShowsItsMessage() throws Exception {
        // Status 6 with close type 0 shows "Closed" and "No closing time", and the button is
        // disabled.
        server.serve("GET /v1/questionnaires/qn2", 200, questionnaire(6, 0));
        Activity closed = opened.build(QuestionnairePrepareActivity.class, go(CMP + "questionnaire_prepare?questionnaire_id=qn2"));
        waitFor("the closed questionnaire", () -> texts(closed).contains("Closed"));
        assertTrue(texts(closed), texts(closed).contains("No closing time"));
        assertFalse(closed.findViewById(R.id.rl_container).isEnabled());

        // Unlike the coin pages, the exam player shows the server's own message.
        server.serve("GET /v1/questionnaires/qn3", 500, "{\"code\":\"QN/DOWN\",\"message\":\"The questionnaire service is down\"}");
        Activity failed = opened.build(QuestionnairePrepareActivity.class, go(CMP + "questionnaire_prepare?questionnaire_id=qn3"));
        waitFor("the error", () -> texts(failed).contains("The questionnaire service is down"));
        assertFalse(texts(failed).contains("Answer now"));
    }

    @Test
    public void wrongQuestionSetListsTheUsersWrongQuestionsAndTheTipOnlyForNone() throws Exception {
        // Set here, since only this test uses the wrong-question gateway. The property stays set
        // for the rest of the run.
        System.setProperty("com.nd.sdp.component.elearning-configs.examplayer_wqGatewayHost", server.url());
        server.serve("GET /v1/user_wrong_questions", 200, "{\"total\":2,\"items\":["
                + "{\"id\":\"q1\",\"type\":1,\"content\":\"Where is the exit?\",\"answer\":\"A\"},"
                + "{\"id\":\"q2\",\"type\":4,\"content\":\"Call which number?\",\"answer\":\"119\"}]}");
        Activity page = opened.build(WqSetActivity.class, go(CMP + "wq_set?exam_name=Safety"));
        waitFor("the wrong questions", () -> texts(page).contains("Call which number?"));
        String shown = texts(page);
        // The exam name comes first, then each question with its answer line. The check ends at
        // q2's content, so q2's answer line is not checked.
        assertTrue(shown, shown.contains("Safety\nWhere is the exit?\nCorrect answer: A\nCall which number?\n"));
        assertFalse(shown, shown.contains("No wrong questions yet"));

        // Serving the path again gives the next page an empty list.
        server.serve("GET /v1/user_wrong_questions", 200, "{\"total\":0,\"items\":[]}");
        // Without exam_name the page still opens.
        Activity empty = opened.build(WqSetActivity.class, go(CMP + "wq_set"));
        waitFor("the empty tip", () -> texts(empty).contains("No wrong questions yet"));
    }

    @Test
    public void pageNamesOpenTheirPages() throws Exception {
        Object[][] pages = {
                {"exam_prepare?periodic_exam_id=pe1", PeriodPrepareActivity.class},
                {"ability_record?ability_exam_id=a1", AbilityHistoryListActivity.class},
                {"evaluation?session_id=s1&type=0&delay_time=0", StandardResponseContainerActivity.class},
                {"evaluation_analyse?session_id=s1", StandardAnalyseContainerActivity.class},
                {"exercise_play?session_id=s1", BreakPointExerciseContainerActivity.class},
                {"wq_set?exam_name=Safety", WqSetActivity.class},
                {"sample_main_test", MainSampleTestActivity.class}};
        for (Object[] page : pages) {
            Intent intent = go(CMP + page[0]);
            // The page name is the failure message, so a failure names the failing address.
            assertEquals((String) page[0], ((Class<?>) page[1]).getName(), intent.getComponent().getClassName());
        }
        // PK has no page in this build
        assertNull(TestPages.go(RuntimeEnvironment.getApplication(), CMP + "pk_prepare?pk_id=1"));
    }
}
