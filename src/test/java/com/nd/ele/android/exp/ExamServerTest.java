package com.nd.ele.android.exp;

import android.app.Activity;
import android.content.Intent;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.TestPages;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** What the exam player's page tests share: a local exam server that each test class starts afresh, and its pages' start. */
public abstract class ExamServerTest {
    protected static final String CMP = "cmp://com.nd.sdp.component.elearning-exam-player/";
    /**
     * Not final: each test class creates a new server in pointTheExamPlayerAtTheServer and points
     * the properties at its url.
     */
    protected static LocalServer server;

    @BeforeClass
    public static void pointTheExamPlayerAtTheServer() {
        server = new LocalServer();
        // The keys are spelled as the component reads them.
        for (String key : new String[]{"examplayer_perodicExamGateawayHost", "examplayer_ExamApiHost",
                "examplayer_answerApiHost", "examplayer_questionnaireGatewayHost"}) {
            System.setProperty("com.nd.sdp.component.elearning-exam-player." + key, server.url());
        }
        // Server time is served for every test of the class.
        server.serve("GET /v1/server/time", 200, "{\"time\":\"2026-12-14T10:00:00.000+0800\"}");
    }

    protected final TestPages.Opened opened = new TestPages.Opened();

    @After
    public void tearDown() {
        opened.destroyAll();
    }

    protected static Intent go(String page) {
        return TestPages.open(RuntimeEnvironment.getApplication(), page);
    }

    /** The next activity that the page starts (waiting for it). */
    protected static Intent nextStarted(Activity page) throws Exception {
        Intent[] next = new Intent[1];
        waitFor("the next page", () -> {
            // The first intent found is kept, since each read removes it from the queue and a
            // later poll would return null.
            if (next[0] == null) {
                next[0] = shadowOf(page).getNextStartedActivity();
            }
            return next[0] != null;
        });
        return next[0];
    }
}
