package com.nd.android.im.tmalarm;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentText;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.tmalarm.ui.domainModel.TMAlarmBusiness;
import com.nd.android.im.tmalarm.ui.view.activity.detail.TMAlarmUnProcessDetailActivity;
import com.nd.app.factory.ap1538287635133.TestPages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The alarm component's pages opened through the core: a request's detail. */
@RunWith(RobolectricTestRunner.class)
public class TMAlarmPagesTest {

    /**
     * Null when the page cannot open.
     */
    private static Intent go(String page) {
        return TestPages.go(RuntimeEnvironment.getApplication(), page);
    }

    @Test
    public void detailShowsTheSeededRequest() throws Exception {
        // 1893456000000 ms is 2030-01-01 00:00 UTC, the alarm time the page lists; 4711 is the
        // creator shown.
        TMAlarmBusiness.getInstance().putRequest("R1", 4711L, 1893456000000L,
                Collections.<BaseAlarmContent>singletonList(new AlarmContentText("Standup now")));
        // All of biz, uid and remind_id are required; remind_id becomes PARAM_UNPROCESS_ID.
        Intent started = go("cmp://com.nd.social.alarmcomponent/detail?biz=im&uid=4711&remind_id=R1");
        assertEquals(TMAlarmUnProcessDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("R1", started.getStringExtra("PARAM_UNPROCESS_ID"));
        final Activity page = Robolectric.buildActivity(TMAlarmUnProcessDetailActivity.class, started).setup().get();
        // until returns even on timeout; the assertion below then fails with the page's text.
        until(() -> texts(page).contains("Standup now"));
        String texts = texts(page);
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
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        String texts = texts(page);
        assertEquals("no request NOPE", ShadowToast.getTextOfLatestToast());
        // A failed load shows no answer buttons.
        assertTrue(texts, !texts.contains("Accept") && !texts.contains("Refuse"));
    }
}
