package com.nd.android.im.tmalarm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentImage;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentText;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.remind.ui.view.platter.view.ImageTileView;
import com.nd.android.im.tmalarm.ui.domainModel.TMAlarmBusiness;
import com.nd.android.im.tmalarm.ui.view.activity.detail.TMAlarmUnProcessDetailActivity;
import com.nd.app.factory.ap1538287635133.TestPages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.until;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The alarm component's pages opened through the core: a request's detail. */
@RunWith(RobolectricTestRunner.class)
public class TMAlarmPagesTest {

    /**
     * Returns the routed intent, or null when the route rejects the address.
     */
    private static Intent go(String page) {
        return TestPages.go(RuntimeEnvironment.getApplication(), page);
    }

    @Test
    public void detailShowsTheSeededRequest() throws Exception {
        // Seeds request R1 from user 4711 with one text content. 1893456000000 ms since the epoch
        // is 2030-01-01 00:00 UTC, which the page shows as the alarm time.
        TMAlarmBusiness.getInstance().putRequest("R1", 4711L, 1893456000000L,
                Collections.<BaseAlarmContent>singletonList(new AlarmContentText("Standup now")));
        Intent started = go("cmp://com.nd.social.alarmcomponent/detail?biz=im&uid=4711&remind_id=R1");
        assertEquals(TMAlarmUnProcessDetailActivity.class.getName(), started.getComponent().getClassName());
        // remind_id reaches the page as the PARAM_UNPROCESS_ID extra.
        assertEquals("R1", started.getStringExtra("PARAM_UNPROCESS_ID"));
        final Activity page = Robolectric.buildActivity(TMAlarmUnProcessDetailActivity.class, started).setup().get();
        // The content arrives after an asynchronous load, so the test polls for it.
        until(() -> texts(page).contains("Standup now"));
        String texts = texts(page);
        // the sender, the time and the answers of a request not yet answered
        assertTrue(texts, texts.contains("Standup now\nCreator\n4711\nAlarm time\n2030-01-01 00:00\nOnce\nRefuse\nAccept"));
    }

    @Test
    public void anImageOfTheRequestOpensAsTheWholePicture() throws Exception {
        AlarmContentImage image = new AlarmContentImage();
        image.setDentryId("IMG1");
        // The image follows the text, and its dentry id IMG1 should appear in the viewed address.
        TMAlarmBusiness.getInstance().putRequest("R2", 4711L, 1893456000000L,
                Arrays.<BaseAlarmContent>asList(new AlarmContentText("See the plan"), image));
        Intent started = go("cmp://com.nd.social.alarmcomponent/detail?biz=im&uid=4711&remind_id=R2");
        final Activity page = Robolectric.buildActivity(TMAlarmUnProcessDetailActivity.class, started).setup().get();
        // The tile exists only after the load, so the test polls the view tree until find returns
        // it.
        waitFor("the image tile", () -> find(page.getWindow().getDecorView(), ImageTileView.class) != null);
        find(page.getWindow().getDecorView(), ImageTileView.class).performClick();
        // Clicking the tile starts an ACTION_VIEW intent from the page.
        Intent viewed = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewed.getAction());
        String address = viewed.getDataString();
        assertTrue(address, address.contains("dentryId=IMG1"));
        // The address names the dentry and carries no size parameter, so the whole picture is
        // asked for.
        assertFalse(address, address.contains("size="));
    }

    /**
     * Depth first, children in index order: returns the view itself if it matches, otherwise the
     * first match found in its subtree, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void detailWithoutItsParametersOrWithAnUnknownRequest() throws Exception {
        // any of biz, uid and remind_id missing: nothing opens
        assertNull(go("cmp://com.nd.social.alarmcomponent/detail?uid=1&remind_id=R1"));
        // Each of these lacks one of biz, uid or remind_id.
        assertNull(go("cmp://com.nd.social.alarmcomponent/detail?biz=im&remind_id=R1"));
        assertNull(go("cmp://com.nd.social.alarmcomponent/detail?biz=im&uid=1"));
        // a request the business does not hold: the load fails and says so
        Intent started = go("cmp://com.nd.social.alarmcomponent/detail?biz=im&uid=1&remind_id=NOPE");
        Activity page = Robolectric.buildActivity(TMAlarmUnProcessDetailActivity.class, started).setup().get();
        // The failed load is reported in a toast.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        String texts = texts(page);
        assertEquals("no request NOPE", ShadowToast.getTextOfLatestToast());
        // An unknown request shows no answer buttons.
        assertTrue(texts, !texts.contains("Accept") && !texts.contains("Refuse"));
    }
}
