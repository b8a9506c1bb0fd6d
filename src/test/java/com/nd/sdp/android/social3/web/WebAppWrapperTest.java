package com.nd.sdp.android.social3.web;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TimePicker;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.sdp.android.social3.web.activity.DatePickerActivityForMax;
import com.nd.sdp.android.social3.web.activity.SportsUnitActivity;
import com.nd.sdp.android.social3.web.activity.TimePickerActivityForMax;
import com.nd.sdp.android.social3.web.activity.WrapperActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.NativeAnswers;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.script.common.AdapterJsModule;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.frame.js.IJsModule;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web wrapper component: its web container page and the JS bridge it registers at the start. */
@RunWith(RobolectricTestRunner.class)
public class WebAppWrapperTest {
    private static final String BRIDGE = "nd_web_app_wrapper";
    private final TestPages.Opened opened = new TestPages.Opened();
    private Application app;

    @Before
    public void bridgeRegistered() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The bridge is registered during the program start, which may not have finished when a
        // test begins.
        waitFor("the bridge", () -> bridge() != null);
    }

    @After
    public void closePages() {
        opened.destroyAll();
    }

    private static WrapperJsBridge bridge() {
        for (IJsModule module : JsBridgeManager.getInstance().getJsBridge()) {
            if (BRIDGE.equals(module.getEntryName())) {
                // Bridges are held wrapped in AdapterJsModule. Unwrapping gives the tests direct
                // calls such as getDate, with their own NativeAnswers.
                return (WrapperJsBridge) ((AdapterJsModule) module).getJsObject();
            }
        }
        return null;
    }

    private WrapperActivity openPage() {
        Intent intent = TestPages.open(app, "cmp://com.nd.webwrapper/webview?component-id=motion");
        // Built through `opened` so closePages destroys it after each test.
        return opened.build(WrapperActivity.class, intent);
    }

    private Object call(String method, String param) throws Exception {
        Object answer = AppFactory.instance().invokeJsSDKSync(new SmcContext(app), BRIDGE, method, new JSONObject(param));
        // The bridge's effects on the page are posted to the main looper. Idling runs them before
        // the asserts read the toolbar.
        ShadowLooper.idleMainLooper();
        return answer;
    }

    @Test
    public void pageHeadTakesTheTitleAndMenuThatThePageSets() throws Exception {
        WrapperActivity page = openPage();
        Toolbar toolbar = (Toolbar) page.findViewById(R.id.toolbar);

        call("updateHead", "{\"title\":{\"type\":\"normal\",\"title_text\":\"My sports\"},"
                + "\"menu_right\":{\"title\":\"Share\",\"onClick\":\"motion_share\"}}");
        assertEquals("My sports", toolbar.getTitle().toString());
        assertEquals("Share", toolbar.getMenu().findItem(R.id.ndwawe_id_action_base).getTitle().toString());

        // a menu without title or icon is no menu: the old one goes
        call("updateHead", "{\"menu_right\":{\"onClick\":\"motion_share\"}}");
        // The second head has neither a title nor an icon in its menu, so the Share item is
        // removed. The title, not given, stays.
        assertEquals(0, toolbar.getMenu().size());
        assertEquals("My sports", toolbar.getTitle().toString());
    }

    @Test
    public void enabledHeadLeavesBackToThePage() throws Exception {
        WrapperActivity page = openPage();
        call("enableHead", "{\"onBack\":\"motion_back\"}");
        // With an onBack set, back goes to the page's script instead of finishing the page.
        page.onBackPressed();
        assertFalse(page.isFinishing());
    }

    @Test
    public void backClosesThePageUntilItsHeadIsEnabled() {
        WrapperActivity page = openPage();
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void serviceEnvAnswersTheServiceProperties() throws Exception {
        // The empty key is skipped: three keys give two entries. A key with no property answers
        // "".
        JSONObject env = (JSONObject) call("getServiceEnv", "{\"env_key\":[\"MOTION_ENV\",\"\",\"UNSET\"]}");
        assertEquals("4", env.getString("MOTION_ENV"));
        assertEquals("", env.getString("UNSET"));
        assertEquals(2, env.length());

        // When every key is empty, the answer is an error object instead of a map.
        JSONObject none = (JSONObject) call("getServiceEnv", "{\"env_key\":[\"\"]}");
        assertFalse(none.getBoolean("result"));
        assertEquals("empty service env!!!", none.getString("message"));
    }

    @Test
    public void datePickerAnswersThePickedDate() throws Exception {
        // NativeAnswers keeps each answer sent to the script, so the test can count and read them.
        NativeAnswers js = new NativeAnswers(app, null);
        bridge().getDate(js, new JSONObject("{\"date\":\"2020-03-05\",\"maxTime\":\"2020-12-31\"}"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        DatePickerActivityForMax picker = opened.build(DatePickerActivityForMax.class, intent);
        LinearLayout root = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        DatePicker date = (DatePicker) root.getChildAt(0);
        // DatePicker months count from 0: index 2 is the third month of the given date. Index 5
        // set below answers as "06".
        assertEquals(2, date.getMonth());
        date.updateDate(2020, 5, 9);
        ((Button) root.getChildAt(1)).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, js.answers().size());
        assertEquals("2020-06-09", ((JSONObject) js.answers().get(0)).getString("date"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void timePickerKeepsTheAnswerWithinItsBounds() throws Exception {
        NativeAnswers js = new NativeAnswers(app, null);
        bridge().getTime(js, new JSONObject("{\"time\":\"08:30\",\"maxTime\":\"18:00\"}"));
        TimePickerActivityForMax picker = opened.build(TimePickerActivityForMax.class, shadowOf(app).getNextStartedActivity());
        LinearLayout root = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        TimePicker time = (TimePicker) root.getChildAt(0);
        assertEquals(8, time.getHour());
        // 20 is past the maxTime of 18:00, so the answer is clamped to 18:00.
        time.setHour(20);
        ((Button) root.getChildAt(1)).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("18:00", ((JSONObject) js.answers().get(0)).getString("time"));
    }

    @Test
    public void unitPickerAnswersTheTappedUnit() throws Exception {
        NativeAnswers js = new NativeAnswers(app, null);
        bridge().getItem(js, new JSONObject("{\"title\":\"Unit\",\"items\":[{\"name\":\"km\",\"value\":1},"
                + "{\"name\":\"mile\",\"value\":2,\"select\":true}]}"));
        SportsUnitActivity units = opened.build(SportsUnitActivity.class, shadowOf(app).getNextStartedActivity());
        ListView list = (ListView) ((ViewGroup) units.findViewById(android.R.id.content)).getChildAt(0);
        // The item marked "select" (index 1) starts checked. Tapping index 0 must answer that
        // item, km with value 1.
        assertEquals(1, list.getCheckedItemPosition());
        list.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();

        JSONObject unit = (JSONObject) js.answers().get(0);
        assertEquals("km", unit.getString("name"));
        assertEquals(1, unit.getInt("value"));
    }

    @Test
    public void malformedDateOpensNoPicker() throws Exception {
        NativeAnswers js = new NativeAnswers(app, null);
        bridge().getDate(js, new JSONObject("{\"date\":\"5 March\",\"maxTime\":\"2020-12-31\"}"));
        // An unparseable date opens no page and sends no answer.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(js.answers().isEmpty());
    }
}
