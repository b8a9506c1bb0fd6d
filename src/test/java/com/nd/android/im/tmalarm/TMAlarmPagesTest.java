package com.nd.android.im.tmalarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentText;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.tmalarm.ui.domainModel.TMAlarmBusiness;
import com.nd.android.im.tmalarm.ui.view.activity.detail.TMAlarmUnProcessDetailActivity;
import com.nd.android.im.tmalarm.ui.view.activity.test.AlarmTestActivity;
import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The alarm component's pages opened through the core: the test page and a request's detail. */
@RunWith(RobolectricTestRunner.class)
public class TMAlarmPagesTest {

    private static Intent go(String page) {
        Context app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, page);
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String textsWhen(Activity a, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        StringBuilder sb = new StringBuilder();
        ShowScreen.texts(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    @Test
    public void testPageOpens() throws Exception {
        // opened from a screen (an activity): the page starts its activity without FLAG_ACTIVITY_NEW_TASK
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(host, "cmp://com.nd.social.alarmcomponent/Alarm_Test");
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AlarmTestActivity.class.getName(), started.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(AlarmTestActivity.class, started).setup().get();
        String texts = textsWhen(page, () -> true);
        assertEquals("日事日清闹铃测试", page.getTitle().toString());
        assertTrue(texts, texts.contains("create ramdom alarm") && texts.contains("get local remind"));
    }

    @Test
    public void detailShowsTheSeededRequest() throws Exception {
        TMAlarmBusiness.getInstance().putRequest("R1", 4711L, 1893456000000L,
                Collections.<BaseAlarmContent>singletonList(new AlarmContentText("Standup now")));
        Intent started = go("cmp://com.nd.social.alarmcomponent/detail?biz=im&uid=4711&remind_id=R1");
        assertEquals(TMAlarmUnProcessDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("R1", started.getStringExtra("PARAM_UNPROCESS_ID"));
        final Activity page = Robolectric.buildActivity(TMAlarmUnProcessDetailActivity.class, started).setup().get();
        final StringBuilder last = new StringBuilder();
        String texts = textsWhen(page, () -> {
            last.setLength(0);
            ShowScreen.texts(page.getWindow().getDecorView(), last);
            return last.toString().contains("Standup now");
        });
        // the sender, the time and the answers of a request not yet answered
        assertTrue(texts, texts.contains("Standup now\nCreator\n4711\nAlarm time\n2030-01-01 00:00\nOnce\nRefuse\nAccept"));
    }

    @Test
    public void detailWithoutItsParametersOrWithAnUnknownRequest() throws Exception {
        // any of biz, uid and remind_id missing: nothing opens
        assertNull(go("cmp://com.nd.social.alarmcomponent/detail?uid=1&remind_id=R1"));
        assertNull(go("cmp://com.nd.social.alarmcomponent/detail?biz=im&remind_id=R1"));
        assertNull(go("cmp://com.nd.social.alarmcomponent/detail?biz=im&uid=1"));
        // a request the business does not hold: the load fails and says so
        Intent started = go("cmp://com.nd.social.alarmcomponent/detail?biz=im&uid=1&remind_id=NOPE");
        Activity page = Robolectric.buildActivity(TMAlarmUnProcessDetailActivity.class, started).setup().get();
        String texts = textsWhen(page, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("no request NOPE", ShadowToast.getTextOfLatestToast());
        assertTrue(texts, !texts.contains("Accept") && !texts.contains("Refuse"));
    }
}
