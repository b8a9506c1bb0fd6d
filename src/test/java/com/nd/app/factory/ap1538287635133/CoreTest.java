package com.nd.app.factory.ap1538287635133;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.component.MainContainerActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start and the core's pages, routes and events, as the start builds them. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void startShowsMainPageWithItsTabs() {
        // With no address, the launcher opens the main page.
        Activity main = ShowScreen.open(null);
        assertTrue(main instanceof MainContainerActivity);
        String texts = TestPages.texts(main);
        // These are the tab labels in their shown order.
        assertTrue(texts, texts.contains("聊天\n学习\n广场\n我"));
        // the first tab's page is the IM's chat list (a fragment); the "me" tab's page is an
        // activity, which opens when the tab is picked
        assertTrue(texts, texts.startsWith("Friends\nGroups\n"));
        assertTrue(((MainContainerActivity) main).hasTabPage("cmp://com.nd.pbl.pblcomponent/me"));
        ((MainContainerActivity) main).goTabPage("cmp://com.nd.pbl.pblcomponent/me");
        // Running the looper lets the start posted by the tab click happen.
        ShadowLooper.idleMainLooper();
        Intent me = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.nd.pbl.pblcomponent.home.PblOthersActivity", me.getComponent().getClassName());
    }

    @Test
    public void goPageOpensTheComponentsPageWithItsParameters() {
        Context app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab&x=1");
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainContainerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("tab", started.getStringExtra("pageid"));
        assertEquals("1", started.getStringExtra("x"));
        // The core adds this marker to the main page's start.
        assertEquals("true", started.getStringExtra("_apf_main_page"));
        // a component that starts its page itself gets a context that can start it in a new task
        AppFactory.instance().goPage(app, "cmp://com.nd.social.component.relationship/relationShipManage");
        ShadowLooper.idleMainLooper();
        Intent own = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.nd.sdp.relation.view.activity.MainSettingActivity", own.getComponent().getClassName());
        // Only the bit is tested, because other flags may be set too. Starting an activity from a
        // non-activity context needs NEW_TASK.
        assertTrue((own.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // an IM page that its stand-in lacks, an unknown page and a bad address open nothing
        AppFactory.instance().goPage(app, "cmp://com.nd.social.im/chat_list");
        AppFactory.instance().goPage(app, "cmp://com.nd.smartcan.appfactory.main_component/nothing");
        AppFactory.instance().goPage(app, "no address");
        ShadowLooper.idleMainLooper();
        // Each getNextStartedActivity call takes one start off the queue. The two earlier starts
        // were taken above, so null means none of these three addresses started a page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void routesOfTheConfigAreFollowedWithTheParameters() {
        // The config's route map sends elearning's main page to forcestudy, and the query
        // parameters carry over.
        PageUri routed = ProtocolUtils.goPageRoute("cmp://com.nd.hy.elearning/main?a=b",
                AppFactory.instance().getRouteMap());
        assertEquals("com.nd.hy.elearning", routed.getPlugin());
        assertEquals("forcestudy", routed.getPageName());
        assertEquals("b", routed.getParam().get("a"));
        assertEquals("react", ProtocolUtils.goPageRoute("cmp://com.nd.social.news/newsTopic",
                AppFactory.instance().getRouteMap()).getProtocol());
        // An address with no route keeps its own page name.
        assertEquals("x", ProtocolUtils.goPageRoute("cmp://not.routed/x", AppFactory.instance().getRouteMap()).getPageName());
    }

    @Test
    public void eventsReachTheComponentsThatRegisterThem() {
        // the location event: the activity part answers it (a sync listener), the transaction part
        // takes it too and posts the address on its bus
        Context app = RuntimeEnvironment.getApplication();
        List<Object> posted = new ArrayList<>();
        EventReceiver<Object> receiver = (name, data) -> posted.add(data);
        // The bus is static. The receiver is registered before the trigger so the post is caught,
        // and removed in finally so it cannot reach other tests.
        EventBus.registerReceiver(receiver, "event_get_location");
        try {
            MapScriptable location = new MapScriptable();
            location.put("address", "No. 1 Road");
            location.put("latitude", 26.0);
            MapScriptable[] answers = AppFactory.instance().triggerEventSync(app, "lbs_update_location_event", location);
            assertEquals(1, answers.length);
            // The one sync listener answers with the very object it was given.
            assertSame(location, answers[0]);
            // Only the address is posted, not the whole map.
            assertEquals(Collections.singletonList("No. 1 Road"), posted);
            // An event with no listener gives null, not an empty array.
            assertNull(AppFactory.instance().triggerEventSync(app, "nobody_listens", location));
        } finally {
            EventBus.unregisterReceiver(receiver);
        }
    }
}
