package com.nd.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.activity.MicroblogMainActivity;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weibo component (com.nd.social.weibo): its pages opened through the core and its events. */
@RunWith(RobolectricTestRunner.class)
public class WeiboComponentTest {
    private static final String CMP = "cmp://" + WeiboComponent.WEIBO_COMPONENT_ID + "/";

    /** The pages start from an activity, as the program's own screens call them. */
    private static Context caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Intent go(String page) {
        AppFactory.instance().goPage(caller(), CMP + page);
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String shows(Class<? extends Activity> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(page.getWindow().getDecorView());
        StringBuilder sb = new StringBuilder();
        ShowScreen.texts(page.getWindow().getDecorView(), sb);
        assertTrue(sb.toString(), sb.toString().startsWith(cls.getSimpleName()));
        return sb.toString();
    }

    @Test
    public void squareListOpensMainPage() {
        shows(MicroblogMainActivity.class, go("weiboSquareList"));
    }

    @Test
    public void homePageGetsTheUid() {
        Intent intent = go("weiboHomePage?uid=123");
        assertEquals(123L, intent.getLongExtra("uid", -1));
        assertTrue(shows(MicroblogHomePageActivity.class, intent).contains("uid = 123"));
    }

    @Test
    public void detailPageGetsTheTweetId() {
        Intent intent = go("weiboDetailPage?id=abc");
        assertEquals("abc", intent.getStringExtra("tweet_id"));
        assertEquals("false", intent.getStringExtra("showTaWeiboButton"));
        assertTrue(shows(MicroblogDetailActivity.class, intent).contains("tweet_id = abc"));
    }

    @Test
    public void badUidAndUnknownPage() {
        // a uid that is not a number is sent as 0; an unknown page opens nothing
        assertEquals(0L, go("weiboHomePage?uid=x").getLongExtra("uid", -1));
        assertNull(go("noSuchPage"));
    }

    @Test
    public void eventsAnswerAfterAsyncInit() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MapScriptable[] count = null;
        // the events are registered in afterInitByAsyn, which runs on the task executor
        for (int i = 0; i < 250 && count == null; i++) {
            ShadowLooper.idleMainLooper();
            count = AppFactory.instance().triggerEventSync(app, "weibo_event_get_mic_view_type_count", new MapScriptable());
            if (count == null) {
                Thread.sleep(20);
            }
        }
        assertNotNull("event never registered", count);
        assertEquals(11, count[0].get("weibo_key_mic_view_type_count"));
        MapScriptable[] max = AppFactory.instance().triggerEventSync(app, "microblog_get_max_data", new MapScriptable());
        assertEquals("", max[0].get("max_data"));
    }
}
