package com.nd.sdp.courseware;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerActivity;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity;
import com.nd.ele.android.exp.core.player.quiz.adapter.particle.ParticleAnalyseDialogFragment;
import com.nd.ele.android.exp.core.player.quiz.adapter.particle.ParticleResponseDialogFragment;
import com.nd.sdp.courseware.exercisemaster.ExerciseMasterContainer;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterListener;
import com.nd.sdp.courseware.exercisemaster.model.Answer;
import com.nd.sdp.courseware.exercisemaster.model.Config;
import com.nd.sdp.courseware.exercisemaster.model.Question;
import com.nd.sdp.courseware.exerciseweaver.ExerciseWeaverContainer;
import com.nd.smartcan.webview.WebContainerDelegate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The courseware web containers, with the page's side played through the container's JS bridge:
 * the exercise player in an exam's particle quiz (the page's answer saved to the quiz), its script
 * address, configuration and stored answer, a page that failed to load; the exercise weaver (the
 * player script fetched from the configured address, the analysis data, a server error).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "zh-rCN")
public class CoursewareTest {

    private static final String MASTER = "com.nd.sdp.courseware.courseware-exercise-master";
    private static final String WEAVER = "com.nd.sdp.courseware.courseware-exercise-weaver";

    private static final String EXAM = "com.nd.sdp.component.elearning-exam-player";

    private static LocalServer server;

    private final List<String> events = new ArrayList<>();
    private final List<String> host = new ArrayList<>();
    private final TestPages.Opened opened = new TestPages.Opened();
    private FrameLayout root;

    /**
     * Started once per class, with the hosts set before any container is built. WEAVER's VERSION
     * 2.1 becomes the script path segment: /weaver/2.1/exercise-weaver.js.
     */
    @BeforeClass
    public static void startServer() {
        server = new LocalServer();
        // No VERSION is set for the master, and its script address carries 1.0.0 instead.
        System.setProperty(MASTER + ".HOST", server.url() + "/master");
        System.setProperty(WEAVER + ".HOST", server.url() + "/weaver");
        System.setProperty(WEAVER + ".VERSION", "2.1");
        System.setProperty(EXAM + ".examplayer_ExamApiHost", server.url());
        System.setProperty(EXAM + ".examplayer_answerApiHost", server.url());
    }

    @After
    public void closePages() {
        opened.destroyAll();
    }

    @Before
    public void openHost() {
        // Each test gets a fresh plain activity with root as its content. Containers add
        // themselves to root as its first child.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /** The page's side of the container that root shows: its events are recorded. */
    private WebContainerDelegate.Container page() {
        return page(root);
    }

    private WebContainerDelegate.Container page(ViewGroup container) {
        // The WebView is the first child of the FrameLayout that is the container's first child.
        // page() and loadedUrl() both rely on this layout.
        WebView webView = (WebView) ((FrameLayout) container.getChildAt(0)).getChildAt(0);
        WebContainerDelegate.Container page = (WebContainerDelegate.Container)
                shadowOf(webView).getJavascriptInterface(WebContainerDelegate.JS_INTERFACE);
        // Every message the host sends to the page under these names is recorded as "name data",
        // in arrival order. The tests read events by index.
        for (String event : new String[]{"configure", "getPlayerScriptCallback", "getQuestionCallback",
                "playerGetAnswer", "getAnalysisDataCallback"}) {
            page.getJsEventCenter().register(event, (name, data) -> events.add(name + " " + data));
        }
        return page;
    }

    /** A paper of one particle quiz. */
    private static void servePaper() {
        // One part holding one question, pq. Its content is the text the exam tests wait for.
        server.serve("GET /v1/papers/p9", 200, "{\"id\":\"p9\",\"title\":\"Paper\",\"parts\":[{\"title\":\"Part 1\",\"question_ids\":[\"pq\"]}]}");
        server.serve("GET /v1/questions", 200, "[{\"id\":\"pq\",\"type\":7,\"content\":\"Build the molecule\"}]");
    }

    private static String loadedUrl(ViewGroup container) {
        // Runs the container's posted load first, so the last loaded URL is set.
        ShadowLooper.idleMainLooper();
        return shadowOf((WebView) ((FrameLayout) container.getChildAt(0)).getChildAt(0)).getLastLoadedUrl();
    }

    /**
     * The listener returns stored as the host's own answer, and null means the host keeps none.
     * The question's own answer is "B".
     */
    private ExerciseMasterContainer openPlayer(Answer stored) {
        ExerciseMasterContainer player = new ExerciseMasterContainer((Activity) root.getContext(), root);
        player.setExerciseMasterListener(new IExerciseMasterListener() {
            @Override
            public void onPageLoadedError(JSONObject data) {
                host.add("error " + data);
            }

            @Override
            public void onPageLoaded(String questionId) {
                host.add("loaded " + questionId);
            }

            @Override
            public Answer getAnswer(String questionId) {
                return stored;
            }

            @Override
            public void onGetAnswerResult(Answer answer) {
                // Records "answer null" when the host is handed no answer.
                host.add("answer " + (answer == null ? null : answer.questionId + "=" + answer.userAnswer));
            }
        });
        Question question = new Question();
        question.questionId = "q7";
        question.userAnswer = "B";
        Config config = new Config();
        config.orientation = "portrait";
        player.loadQuestion(question, config);
        return player;
    }

    @Test
    public void particleQuizOfAnExamIsAnsweredInTheExercisePlayer() throws Exception {
        servePaper();
        server.serve("GET /v1/user_answers", 200, "{\"items\":[],\"count\":0}");
        server.serve("POST /v1/user_paper_answers/s9/actions/start", 200, "{\"session_id\":\"s9\",\"paper_id\":\"p9\",\"status\":0}");
        final FragmentActivity exam = opened.build(StandardResponseContainerActivity.class, TestPages.open(
                RuntimeEnvironment.getApplication(), "cmp://" + EXAM + "/compliance_quick_exam_answer?session_id=s9"));
        TestPages.waitFor("the quiz", () -> TestPages.texts(exam).contains("Build the molecule"));
        assertTrue(TestPages.texts(exam), TestPages.texts(exam).contains("Not answered"));

        exam.findViewById(R.id.tv_enter).performClick();
        // Runs the posted dialog show, so the fragment can be found by its tag.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) exam.getSupportFragmentManager().findFragmentByTag(ParticleResponseDialogFragment.TAG);
        WebContainerDelegate.Container page = page((ViewGroup) dialog.getView().findViewById(R.id.fl_container));
        page.call("IcrJsBridge", "getQuestion", "{}");
        // configure is sent on load, so the question callback is at index 1.
        assertEquals("pq", new JSONObject(events.get(1).substring("getQuestionCallback ".length())).getString("questionId"));
        // With its question named, the page counts as loaded, so saving asks the page for its
        // answer.
        page.call("IcrJsBridge", "playerPageLoaded", "{\"questionId\":\"pq\"}");

        // Save sends playerGetAnswer, and the next line plays the page's reply. Only after that
        // reply does the dialog close and the quiz show as answered.
        dialog.getView().findViewById(R.id.tv_save).performClick();
        page.call("IcrJsBridge", "playerGetAnswerCallback", "{\"questionId\":\"pq\",\"userAnswer\":{\"atoms\":2}}");
        ShadowLooper.idleMainLooper();
        assertNull(exam.getSupportFragmentManager().findFragmentByTag(ParticleResponseDialogFragment.TAG));
        assertTrue(TestPages.texts(exam), TestPages.texts(exam).contains("Answered"));
    }

    @Test
    public void playerPageGetsTheScriptAddressTheConfigurationAndTheQuestionsAnswer() throws Exception {
        openPlayer(null);
        WebContainerDelegate.Container page = page();
        assertEquals("file:///android_asset/com.nd.sdp.courseware.exercise/master/mobile-play-access.html", loadedUrl(root));

        page.call("IcrJsBridge", "getPlayerScript", "{}");
        page.call("IcrJsBridge", "getQuestion", "{}");
        // One configure on load plus the two callbacks makes exactly three events.
        assertEquals(3, events.size());
        assertEquals(server.url() + "/master/1.0.0/exercise-master.js",
                new JSONObject(events.get(0).substring("getPlayerScriptCallback ".length())).getString("url"));
        JSONObject config = new JSONObject(events.get(1).substring("configure ".length()));
        assertEquals("portrait", config.getString("orientation"));
        // zh_CN follows the class's zh-rCN qualifier.
        assertEquals("zh_CN", config.getString("lang"));
        assertTrue(config.getBoolean("isMobile"));

        // The host keeps no answer of its own: the page gets the question's.
        JSONObject answer = new JSONObject(page.call("IcrJsBridge", "playerGetAnswerFros", "{\"questionId\":\"q7\"}"));
        assertEquals("q7 B", answer.getString("questionId") + " " + answer.getString("userAnswer"));
    }

    @Test
    public void playerWhosePageFailedAnswersAtOnce() throws Exception {
        Answer stored = new Answer();
        stored.questionId = "q7";
        stored.userAnswer = "A";
        ExerciseMasterContainer player = openPlayer(stored);
        WebContainerDelegate.Container page = page();
        // A stored answer ("A") wins over the question's own "B".
        assertEquals("A", new JSONObject(page.call("IcrJsBridge", "playerGetAnswerFros", "{\"questionId\":\"q7\"}"))
                .getString("userAnswer"));

        // A page that loads without naming its question has failed: no answer is asked of it.
        page.call("IcrJsBridge", "playerPageLoaded", "{}");
        // With the page failed, the answer is reported at once as null and playerGetAnswer is
        // never sent, so events stays empty.
        player.getCurrentAnswerData();
        assertEquals("[error null, answer null]", host.toString());
        assertTrue(events.isEmpty());
        // A failed page leaves the question's own answer untouched.
        assertEquals("B", player.getQuestion().userAnswer);
    }

    @Test
    public void particleQuizOfAnAnalysisShowsTheAnswerInTheExerciseWeaver() throws Exception {
        server.serve("GET /weaver/2.1/exercise-weaver.js", 200, "render();");
        servePaper();
        // The answer is a JSON string inside JSON. The analysis data carries it parsed, so atoms
        // reads back as the int 2.
        server.serve("GET /v1/user_answers", 200, "{\"items\":[{\"question_id\":\"pq\",\"answer\":\"{\\\"atoms\\\":2}\",\"result\":1}],\"count\":1}");
        server.serve("GET /v1/user_paper_answers/s8", 200, "{\"session_id\":\"s8\",\"paper_id\":\"p9\",\"status\":2}");
        final FragmentActivity exam = opened.build(StandardAnalyseContainerActivity.class, TestPages.open(
                RuntimeEnvironment.getApplication(), "cmp://" + EXAM + "/evaluation_analyse?session_id=s8"));
        TestPages.waitFor("the quiz", () -> TestPages.texts(exam).contains("Build the molecule"));

        exam.findViewById(R.id.tv_enter).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) exam.getSupportFragmentManager().findFragmentByTag(ParticleAnalyseDialogFragment.TAG);
        ViewGroup container = dialog.getView().findViewById(R.id.fl_container);
        WebContainerDelegate.Container page = page(container);
        assertEquals("file:///android_asset/com.nd.sdp.courseware.exercise/weaver/mobile-render-access.html", loadedUrl(container));

        page.call("IcrJsBridge", "getPlayerScript", "{}");
        page.call("IcrJsBridge", "getAnalysisData", "{}");
        // The weaver's configure has no orientation. It is handed the script body itself, while
        // the master gets an address.
        assertEquals("[configure {\"isMobile\":true,\"lang\":\"zh_CN\"}, getPlayerScriptCallback {\"script\":\"render();\"}]",
                events.subList(0, 2).toString());
        JSONObject analysis = new JSONObject(events.get(2).substring("getAnalysisDataCallback ".length()));
        assertEquals("pq", analysis.getString("question_id"));
        assertEquals(2, analysis.getJSONObject("user_answer").getInt("atoms"));
    }

    @Test
    public void weaverPageIsToldWhenThePlayerScriptCantBeHad() throws Exception {
        server.serve("GET /weaver/2.1/exercise-weaver.js", 500, "down");
        new ExerciseWeaverContainer((Activity) root.getContext(), root).loadAnalysis("{}");
        WebContainerDelegate.Container page = page();

        // A failed script fetch comes back as the call's return value, with an error field that
        // names the IOException. No getPlayerScriptCallback is sent, so only configure is
        // recorded.
        String answer = new JSONObject(page.call("IcrJsBridge", "getPlayerScript", "{}")).getString("error");
        assertTrue(answer, answer.contains("IOException"));
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("configure "));
    }
}
