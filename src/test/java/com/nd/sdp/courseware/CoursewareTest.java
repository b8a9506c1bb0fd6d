package com.nd.sdp.courseware;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.sdp.courseware.exercisemaster.ExerciseMasterContainer;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterListener;
import com.nd.sdp.courseware.exercisemaster.model.Answer;
import com.nd.sdp.courseware.exercisemaster.model.Config;
import com.nd.sdp.courseware.exercisemaster.model.Question;
import com.nd.sdp.courseware.exerciseweaver.ExerciseWeaverContainer;
import com.nd.smartcan.webview.WebContainerDelegate;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The courseware web containers as the exam player's particle dialogs use them, with the page's
 * side played through the container's JS bridge: the exercise player (the question and its
 * configuration for the page, the page's answer back to the host, a page that failed to load) and
 * the exercise weaver (the player script fetched from the configured address, the analysis data).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "zh-rCN")
public class CoursewareTest {

    private static final String MASTER = "com.nd.sdp.courseware.courseware-exercise-master";
    private static final String WEAVER = "com.nd.sdp.courseware.courseware-exercise-weaver";

    private static LocalServer server;

    private final List<String> events = new ArrayList<>();
    private final List<String> host = new ArrayList<>();
    private FrameLayout root;

    @BeforeClass
    public static void startServer() {
        server = new LocalServer();
        System.setProperty(MASTER + ".HOST", server.url() + "/master");
        System.setProperty(WEAVER + ".HOST", server.url() + "/weaver");
        System.setProperty(WEAVER + ".VERSION", "2.1");
    }

    @Before
    public void openHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /** The page's side of the container that root shows: its events are recorded. */
    private WebContainerDelegate.Container page() {
        WebView webView = (WebView) ((FrameLayout) root.getChildAt(0)).getChildAt(0);
        WebContainerDelegate.Container page = (WebContainerDelegate.Container)
                shadowOf(webView).getJavascriptInterface(WebContainerDelegate.JS_INTERFACE);
        for (String event : new String[]{"configure", "getPlayerScriptCallback", "getQuestionCallback",
                "playerGetAnswer", "getAnalysisDataCallback"}) {
            page.getJsEventCenter().register(event, (name, data) -> events.add(name + " " + data));
        }
        return page;
    }

    private static String loadedUrl(FrameLayout root) {
        ShadowLooper.idleMainLooper();
        return shadowOf((WebView) ((FrameLayout) root.getChildAt(0)).getChildAt(0)).getLastLoadedUrl();
    }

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
    public void playerGivesThePageItsQuestionAndTakesItsAnswer() throws Exception {
        ExerciseMasterContainer player = openPlayer(null);
        WebContainerDelegate.Container page = page();
        assertEquals("file:///android_asset/com.nd.sdp.courseware.exercise/master/mobile-play-access.html", loadedUrl(root));

        page.call("IcrJsBridge", "getPlayerScript", "{}");
        page.call("IcrJsBridge", "getQuestion", "{}");
        assertEquals(3, events.size());
        assertEquals(server.url() + "/master/1.0.0/exercise-master.js",
                new JSONObject(events.get(0).substring("getPlayerScriptCallback ".length())).getString("url"));
        JSONObject config = new JSONObject(events.get(1).substring("configure ".length()));
        assertEquals("portrait", config.getString("orientation"));
        assertEquals("zh_CN", config.getString("lang"));
        assertTrue(config.getBoolean("isMobile"));
        assertEquals("q7", new JSONObject(events.get(2).substring("getQuestionCallback ".length())).getString("questionId"));

        page.call("IcrJsBridge", "playerPageLoaded", "{\"questionId\":\"q7\"}");
        // The host keeps no answer of its own: the page gets the question's.
        JSONObject answer = new JSONObject(page.call("IcrJsBridge", "playerGetAnswerFros", "{\"questionId\":\"q7\"}"));
        assertEquals("q7 B", answer.getString("questionId") + " " + answer.getString("userAnswer"));

        player.getCurrentAnswerData();
        assertEquals("playerGetAnswer ", events.get(3));
        page.call("IcrJsBridge", "playerGetAnswerCallback", "{\"questionId\":\"q7\",\"userAnswer\":\"C\"}");
        assertEquals("[loaded q7, answer q7=C]", host.toString());
        assertEquals("C", player.getQuestion().userAnswer);
    }

    @Test
    public void playerWhosePageFailedAnswersAtOnce() throws Exception {
        Answer stored = new Answer();
        stored.questionId = "q7";
        stored.userAnswer = "A";
        ExerciseMasterContainer player = openPlayer(stored);
        WebContainerDelegate.Container page = page();
        assertEquals("A", new JSONObject(page.call("IcrJsBridge", "playerGetAnswerFros", "{\"questionId\":\"q7\"}"))
                .getString("userAnswer"));

        // A page that loads without naming its question has failed: no answer is asked of it.
        page.call("IcrJsBridge", "playerPageLoaded", "{}");
        player.getCurrentAnswerData();
        assertEquals("[error null, answer null]", host.toString());
        assertTrue(events.isEmpty());
        assertEquals("B", player.getQuestion().userAnswer);
    }

    @Test
    public void weaverFetchesThePlayerScriptAndGivesTheAnalysisData() throws Exception {
        server.serve("GET /weaver/2.1/exercise-weaver.js", 200, "render();");
        new ExerciseWeaverContainer((Activity) root.getContext(), root)
                .loadAnalysis("{\"questionId\":\"q7\",\"answer\":{\"a\":1}}");
        WebContainerDelegate.Container page = page();
        assertEquals("file:///android_asset/com.nd.sdp.courseware.exercise/weaver/mobile-render-access.html", loadedUrl(root));

        page.call("IcrJsBridge", "getPlayerScript", "{}");
        page.call("IcrJsBridge", "getAnalysisData", "{}");
        assertEquals("[configure {\"isMobile\":true,\"lang\":\"zh_CN\"}, getPlayerScriptCallback {\"script\":\"render();\"},"
                + " getAnalysisDataCallback {\"questionId\":\"q7\",\"answer\":{\"a\":1}}]", events.toString());
    }

    @Test
    public void weaverPageIsToldWhenThePlayerScriptCantBeHad() throws Exception {
        server.serve("GET /weaver/2.1/exercise-weaver.js", 500, "down");
        new ExerciseWeaverContainer((Activity) root.getContext(), root).loadAnalysis("{}");
        WebContainerDelegate.Container page = page();

        String answer = new JSONObject(page.call("IcrJsBridge", "getPlayerScript", "{}")).getString("error");
        assertTrue(answer, answer.contains("IOException"));
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("configure "));
    }
}
