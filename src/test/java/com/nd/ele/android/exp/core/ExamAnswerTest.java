package com.nd.ele.android.exp.core;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.ele.android.exp.container.vp.exercise.breakpoint.BreakPointExerciseContainerActivity;
import com.nd.ele.android.exp.container.vp.exercise.breakpoint.FinishConfirmDialogFragment;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerActivity;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity;
import com.nd.ele.android.exp.period.vp.period.result.PeriodResultActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exam player's answer and analysis pages, playing a paper from the exam servers. */
@RunWith(RobolectricTestRunner.class)
public class ExamAnswerTest {

    private static final String PLAYER = "cmp://com.nd.sdp.component.elearning-exam-player/";
    /**
     * One part lists q1 then q2, so the pages count questions out of 2.
     */
    private static final String PAPER = "{\"id\":\"p1\",\"title\":\"Paper\",\"parts\":[{\"title\":\"Part 1\",\"question_ids\":[\"q1\",\"q2\"]}]}";
    /**
     * q1 offers "1" and "2" with answer B, so it renders "A. 1" and "B. 2" and B is right; q2 has
     * no options and is answered in a text field.
     */
    private static final String QUESTIONS = "[{\"id\":\"q1\",\"type\":1,\"content\":\"What is 1+1?\",\"options\":[\"1\",\"2\"],"
            + "\"answer\":\"B\",\"explanation\":\"One and one make two.\"},"
            + "{\"id\":\"q2\",\"type\":4,\"content\":\"The capital of France?\",\"answer\":\"Paris\"}]";

    private static LocalServer sServer;

    private final TestPages.Opened mOpened = new TestPages.Opened();

    @BeforeClass
    public static void startServer() {
        sServer = new LocalServer();
        System.setProperty("com.nd.sdp.component.elearning-exam-player.examplayer_ExamApiHost", sServer.url());
        // Both hosts point to the same server, so one set of routes answers paper, question and
        // answer calls.
        System.setProperty("com.nd.sdp.component.elearning-exam-player.examplayer_answerApiHost", sServer.url());
        sServer.serve("GET /v1/papers/p1", 200, PAPER);
        sServer.serve("GET /v1/questions", 200, QUESTIONS);
        // only the analysed session s2 has answers
        sServer.serve("GET /v1/user_answers", request -> new String[]{"200", request.contains("s2")
                ? "{\"items\":[{\"question_id\":\"q1\",\"answer\":\"B\",\"result\":1},"
                + "{\"question_id\":\"q2\",\"answer\":\"Rome\",\"result\":2}],\"count\":2}"
                : "{\"items\":[],\"count\":0}"});
    }

    @After
    public void tearDown() {
        mOpened.destroyAll();
    }

    @Test
    public void theAnswerPageShowsThePaperAndSubmitsTheAnswersGiven() throws Exception {
        sServer.serve("POST /v1/user_paper_answers/s1/actions/start", 200, "{\"session_id\":\"s1\",\"paper_id\":\"p1\",\"status\":0}");
        sServer.serve("PUT /v1/user_paper_answers/s1/user_answers", 200, "[{\"question_id\":\"q1\",\"answer\":\"B\",\"result\":1}]");
        // Submitting s1 answers with status 1 and the latest answer time as a string of digits.
        sServer.serve("POST /v1/user_paper_answers/s1/actions/submit", 200,
                "{\"session_id\":\"s1\",\"paper_id\":\"p1\",\"status\":1,\"finial_latest_answer_time\":\"1700000000000\"}");

        // a second answer page open meanwhile, on another session
        sServer.serve("POST /v1/user_paper_answers/s6/actions/start", 200, "{\"session_id\":\"s6\",\"paper_id\":\"p1\",\"status\":0}");
        // A second page on s6 is opened first, so the end of the test can show that submitting s1
        // neither finishes it nor starts a page for it.
        final Activity other = open(StandardResponseContainerActivity.class, PLAYER + "evaluation?session_id=s6");
        waitForText(other, "What is 1+1?");
        // result_cmp is URL-encoded, so its own "?session_id=s1" stays inside the parameter
        // instead of joining the outer query.
        final Activity page = open(StandardResponseContainerActivity.class, PLAYER + "compliance_quick_exam_answer?session_id=s1&result_cmp="
                + URLEncoder.encode(PLAYER + "exam_score_result?session_id=s1", "UTF-8"));
        waitForText(page, "What is 1+1?");
        // "1/2" is the position counter for question 1 of 2.
        assertTrue(TestPages.texts(page), TestPages.texts(page).contains("1/2"));

        // findText needs an exact match of the whole text and returns the first match in
        // depth-first order.
        findText(page.getWindow().getDecorView(), "B. 2").performClick();
        page.findViewById(R.id.btn_next).performClick();
        waitForText(page, "The capital of France?");
        ((EditText) page.findViewById(R.id.et_answer)).setText("Paris");
        page.findViewById(R.id.btn_next).performClick();
        waitForText(page, "Answer card");
        page.findViewById(R.id.btn_submit).performClick();

        // Submitting finishes the page, so its finishing state is what the wait polls.
        TestPages.waitFor("the submit", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        });
        // each answer is sent once: on leaving its quiz, or on submitting
        String answers = sServer.requests().toString();
        // Two PUTs, one for each answer: q1's when moving past it and q2's on submit, each sent
        // without a result field.
        assertEquals(2, sServer.count("PUT /v1/user_paper_answers/s1/user_answers"));
        assertTrue(answers, answers.contains("{\"question_id\":\"q1\",\"answer\":\"B\"}")
                && answers.contains("{\"question_id\":\"q2\",\"answer\":\"Paris\"}"));
        assertEquals(1, sServer.count("POST /v1/user_paper_answers/s1/actions/submit"));
        // then the result page that the config names
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PeriodResultActivity.class.getName(), result.getComponent().getClassName());
        // only the submitted session's page goes on
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(other.isFinishing());
    }

    @Test
    public void theAnalysisShowsTheUserAnswersAgainstTheRightOnesAndCanKeepTheWrongOnly() throws Exception {
        // s2 is fetched rather than started; its answers come from the shared user_answers
        // handler.
        sServer.serve("GET /v1/user_paper_answers/s2", 200, "{\"session_id\":\"s2\",\"paper_id\":\"p1\",\"status\":2}");

        final Activity page = open(StandardAnalyseContainerActivity.class, PLAYER + "evaluation_analyse?session_id=s2");
        // q1 shows the right answer B beside the user's answer B.
        waitForText(page, "Correct answer: B");
        assertTrue(TestPages.texts(page).contains("Your answer: B"));

        // The wrong-answers filter keeps only q2, where "Rome" was given, so the counter reads
        // "1/1".
        page.findViewById(R.id.rb_error_analyse).performClick();
        waitForText(page, "The capital of France?");
        String texts = TestPages.texts(page);
        assertTrue(texts, texts.contains("Your answer: Rome") && texts.contains("Correct answer: Paris") && texts.contains("1/1"));
    }

    @Test
    public void theBreakpointExerciseChecksEachAnswerAndAsksBeforeLeavingQuestionsUnanswered() throws Exception {
        sServer.serve("POST /v1/user_paper_answers/s4/actions/start", 200, "{\"session_id\":\"s4\",\"paper_id\":\"p1\",\"status\":0}");
        sServer.serve("PUT /v1/user_paper_answers/s4/user_answers", 200, "[]");

        BreakPointExerciseContainerActivity page = (BreakPointExerciseContainerActivity) open(
                BreakPointExerciseContainerActivity.class, PLAYER + "businesscourse_breakpoint_answer?session_id=s4");
        waitForText(page, "What is 1+1?");
        View decor = page.getWindow().getDecorView();
        findText(decor, "A. 1").performClick();
        // Checking A on q1 shows the right answer and stays on q1.
        page.findViewById(R.id.btn_check_answer).performClick();
        waitForText(page, "Correct answer: B");
        assertTrue(TestPages.texts(page).contains("What is 1+1?"));

        findText(decor, "B. 2").performClick();
        // Checking the right answer B moves straight on to q2.
        page.findViewById(R.id.btn_check_answer).performClick();
        waitForText(page, "The capital of France?");

        // a click within half a second of the previous one is ignored
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The header's left button asks to leave, which shows the finish confirmation dialog by
        // its TAG.
        page.findViewById(R.id.btn_header_left).performClick();
        TestPages.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getSupportFragmentManager().findFragmentByTag(FinishConfirmDialogFragment.TAG) != null;
            }
        });
        Fragment dialog = page.getSupportFragmentManager().findFragmentByTag(FinishConfirmDialogFragment.TAG);
        // Only q2 is left unanswered, hence "1 questions".
        assertTrue(TestPages.texts(dialog.getView()).contains("1 questions are not answered yet."));
        // leaving sends the answers given so far
        TestPages.waitFor("the answers sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sServer.count("PUT /v1/user_paper_answers/s4/user_answers") == 1;
            }
        });
        // The sent answer is B, the last choice made on q1, not the earlier A.
        assertTrue(sServer.request("PUT /v1/user_paper_answers/s4/user_answers").contains("{\"question_id\":\"q1\",\"answer\":\"B\"}"));
    }

    @Test
    public void aPaperThatCannotBeStartedShowsTheServersMessage() throws Exception {
        // The start fails with 403, and the page shows the server's message text.
        sServer.serve("POST /v1/user_paper_answers/s3/actions/start", 403, "{\"code\":\"EXAM/CLOSED\",\"message\":\"The exam is closed\"}");

        Activity page = open(StandardResponseContainerActivity.class, PLAYER + "compliance_quick_exam_answer?session_id=s3");
        waitForText(page, "The exam is closed");
    }

    @Test
    public void feedbackGetsTheExamNameAsGiven() throws Exception {
        // The name holds an ampersand and quotes, to check that it reaches the feedback data
        // unchanged.
        ExpGoPageHelper.toFeedback(RuntimeEnvironment.getApplication(), "q1", "Fire & safety \"basics\"");
        // The looper is idled so that the posted start reaches the shadow application's queue.
        ShadowLooper.idleMainLooper();
        Intent feedback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The feedback data travels as a JSON string in the "feedback_data" extra.
        JSONObject data = new JSONObject(feedback.getStringExtra("feedback_data"));
        assertEquals("Fire & safety \"basics\"", data.getString("resource_name"));
        assertEquals("q1", data.getString("resource_id"));
    }

    /** Opens the page through the app factory's start; it must be a {@code cls}. */
    private Activity open(Class<? extends Activity> cls, String page) {
        // TestPages.open returns the intent that the start produced, and the tracker builds a cls
        // activity from it.
        return mOpened.build(cls, TestPages.open(RuntimeEnvironment.getApplication(), page));
    }

    private static void waitForText(final Activity page, final String text) throws Exception {
        // Polls until the page's collected texts contain the text; the text is also the wait's
        // description.
        TestPages.waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestPages.texts(page).contains(text);
            }
        });
    }

    /**
     * Depth-first search from view for a TextView whose text equals text character for character;
     * it returns null when none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
