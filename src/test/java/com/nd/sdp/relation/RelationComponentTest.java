package com.nd.sdp.relation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.app.factory.ap1538287635133.LocalServer;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.sdp.relation.view.activity.ChooseRelationActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The relationship component: its pages and its getDisplayName event, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class RelationComponentTest {
    private static final String CMP = "cmp://com.nd.social.component.relationship/";
    /**
     * Static because the static block below reads its URL, and the component caches the address at
     * its first request, so every test in this class shares one server.
     */
    private static final LocalServer server = new LocalServer();

    static {
        // the server address is cached at the first request, so it is set before the start
        System.setProperty("com.nd.social.component.relationship.relation_url", server.url() + "/r");
    }

    /** The pages start from an activity, as the program's own screens call them. */
    private static Context caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Intent go(String page) {
        return TestPages.go(caller(), CMP + page);
    }

    @Test
    public void establishRelationChecksQuestionThenShowsTags() throws Exception {
        server.serve("GET /r/question/42/valid", 200, "{\"enabled\":false}");
        server.serve("GET /r/tag", 200, "{\"items\":[{\"id\":1,\"word_one\":\"Teacher\",\"word_two\":\"Student\"}]}");
        AppFactory.instance().goPage(caller(), CMP + "establishRelation?uid=42");
        Intent[] started = new Intent[1];
        // The relation page opens only after the question check answers, so this polls for the
        // started intent; the array carries the value out of the lambda.
        until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent intent = started[0];
        assertNotNull("nothing opened", intent);
        assertEquals(ChooseRelationActivity.class.getName(), intent.getComponent().getClassName());
        // The "uid=42" query value arrives as a long extra, not a string.
        assertEquals(42L, intent.getLongExtra("choose_uid", 0));
        Activity page = Robolectric.buildActivity(ChooseRelationActivity.class, intent).setup().get();
        until(() -> texts(page).contains("Teacher/Student"));
        assertTrue(texts(page), texts(page).contains("Choose a relation"));
        assertTrue(texts(page), texts(page).contains("Teacher/Student"));
    }

    @Test
    public void establishRelationRejectsBadUid() {
        // With no uid, nothing opens (null intent) and only the toast is left.
        assertNull(go("establishRelation"));
        assertEquals("Invalid parameter", ShadowToast.getTextOfLatestToast());
        // the toast hides after 1 s; the next one is a new toast
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        ShadowToast.reset();
        // "12a" is not a number, so it is refused like a missing uid.
        assertNull(go("establishRelation?uid=12a"));
        assertEquals("Invalid parameter", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void displayNameIsEmptyWhenNothingFound() {
        Context app = RuntimeEnvironment.getApplication();
        MapScriptable param = new MapScriptable();
        param.put("uid", 7L);
        param.put("type", "weibo");
        MapScriptable[] answer = AppFactory.instance().triggerEventSync(app, "getDisplayName", param);
        // An unknown uid answers an empty display name, not null.
        assertEquals("", answer[0].get("displayName"));
    }
}
