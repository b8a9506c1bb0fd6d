/*
 * Checks the newbie guide screen end to end under Robolectric. The static block sets the guide
 * component's properties as system properties before any test runs. The test opens the guide
 * through its component URI and checks the page count, the indicator row and the hidden buttons.
 * It then moves to the last page and clicks the go-on button, expecting the wrapper activity to
 * start, the guide to finish and guide_shown to be stored in the guide_record preferences. The
 * opened tracker holds each built activity so that closePages can destroy it after the test.
 */
package com.nd.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.sdp.android.social3.web.activity.WrapperActivity;
import com.nd.ui.activity.GuideActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The newbie guide page: its pages from the guide component's properties, then the finish page. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    private static final String GUIDE = "com.nd.social.greenhandguide.";

    static {
        // Only GuideImage1 and GuideImage3 are set, with no GuideImage2, and the test below
        // expects exactly 2 pages and 2 indicator children from these two entries.
        System.setProperty(GUIDE + "GuideImage1", "guide_point_normal");
        System.setProperty(GUIDE + "GuideImage3", "guide_point_press.png");
        System.setProperty(GUIDE + "FinishGuidePage", "cmp://com.nd.webwrapper/webview?component-id=guide");
    }

    /**
     * Activities built through this tracker are remembered here until closePages destroys them, so
     * no guide instance carries over between tests.
     */
    private final TestPages.Opened opened = new TestPages.Opened();

    @After
    public void closePages() {
        opened.destroyAll();
    }

    @Test
    public void guideShowsTheConfiguredPagesAndFinishesOnTheLast() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = TestPages.open(app, "cmp://com.nd.social.greenhandguide/greenhandguide");
        GuideActivity guide = opened.build(GuideActivity.class, intent);

        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) guide.findViewById(R.id.ll_guide_bottom)).getChildCount());
        View next = guide.findViewById(R.id.iv_guide_go_on);
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.iv_guide_tool).getVisibility());

        // Moving to index 1 reaches the last of the 2 pages, and idling the main looper runs the
        // page-change handling before the go-on button's visibility is read.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        ShadowLooper.idleMainLooper();
        // The FinishGuidePage property names a webwrapper URI, so the next start recorded on the
        // application should resolve to WrapperActivity.
        assertEquals(WrapperActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertTrue(app.getSharedPreferences("guide_record", Context.MODE_PRIVATE).getBoolean("guide_shown", false));
    }
}
