package com.nd.app.factory.ap1538287635133;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.nd.component.MainContainerActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start and the core's pages, routes and events, as the start builds them. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void startShowsMainPageWithItsTabs() {
        Activity main = ShowScreen.open(null);
        assertTrue(main instanceof MainContainerActivity);
        StringBuilder texts = new StringBuilder();
        ShowScreen.texts(main.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.toString().contains("聊天\n学习\n广场\n我"));
        // the first tab's page, which the build lacks, shows its address; the "me" tab's page is
        // an activity, which opens when the tab is picked
        assertTrue(texts.toString().startsWith("cmp://com.nd.social.im/chat_list"));
        assertTrue(((MainContainerActivity) main).hasTabPage("cmp://com.nd.pbl.pblcomponent/me"));
        ((MainContainerActivity) main).goTabPage("cmp://com.nd.pbl.pblcomponent/me");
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
        assertEquals("true", started.getStringExtra("_apf_main_page"));
        // a component that starts its page itself gets a context that can start it in a new task
        AppFactory.instance().goPage(app, "cmp://com.nd.social.component.relationship/relationShipManage");
        ShadowLooper.idleMainLooper();
        Intent own = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.nd.sdp.relation.view.activity.MainSettingActivity", own.getComponent().getClassName());
        assertTrue((own.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // an IM page that its stand-in lacks, an unknown page and a bad address open nothing
        AppFactory.instance().goPage(app, "cmp://com.nd.social.im/chat_list");
        AppFactory.instance().goPage(app, "cmp://com.nd.smartcan.appfactory.main_component/nothing");
        AppFactory.instance().goPage(app, "no address");
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void routesOfTheConfigAreFollowedWithTheParameters() {
        PageUri routed = ProtocolUtils.goPageRoute("cmp://com.nd.hy.elearning/main?a=b",
                AppFactory.instance().getRouteMap());
        assertEquals("com.nd.hy.elearning", routed.getPlugin());
        assertEquals("forcestudy", routed.getPageName());
        assertEquals("b", routed.getParam().get("a"));
        assertEquals("react", ProtocolUtils.goPageRoute("cmp://com.nd.social.news/newsTopic",
                AppFactory.instance().getRouteMap()).getProtocol());
        assertEquals("x", ProtocolUtils.goPageRoute("cmp://not.routed/x", AppFactory.instance().getRouteMap()).getPageName());
    }

    @Test
    public void eventsReachTheComponentsThatRegisterThem() {
        Context app = RuntimeEnvironment.getApplication();
        ComponentManager manager = (ComponentManager) AppFactory.instance().getProtocol("cmp");
        manager.registerComponent("test.echo", new ComponentBase() {
            @Override
            protected MapScriptable receiveEvent(SmcContext context, String method, MapScriptable param) {
                MapScriptable answer = new MapScriptable();
                answer.put(method, param.get("v"));
                return answer;
            }
        });
        AppFactory.instance().registerEvent(app, "test_event", "test.echo", "echo");
        MapScriptable param = new MapScriptable();
        param.put("v", 7);
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(app, "test_event", param);
        assertNotNull(answers);
        assertEquals(7, answers[0].get("echo"));
        assertNull(AppFactory.instance().triggerEventSync(app, "nobody_listens", param));
    }
}
