package com.nd.sdp.android.abi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.app.factory.ap1538287635133.ShowScreen;
import com.nd.sdp.android.abi.ui.activity.ContactCompareActivity;
import com.nd.sdp.android.abi.ui.activity.ContactSelectorActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contact export: the import page opened through the core, and the contact input event. */
@RunWith(RobolectricTestRunner.class)
public class AbiComponentTest {

    private static Intent next() {
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static MapScriptable input(String key, Object value) {
        MapScriptable m = new MapScriptable();
        m.put(key, value);
        return m;
    }

    @Test
    public void importPageOpensSelectorWithTheKey() {
        Context app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, "cmp://com.nd.sdp.contact-export/contactexportmain?contact_key=K1");
        Intent started = next();
        assertEquals(ContactSelectorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("K1", started.getStringExtra("KEY_STRING_EXTRA"));
        Activity shown = Robolectric.buildActivity(ContactSelectorActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        StringBuilder texts = new StringBuilder();
        ShowScreen.texts(shown.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.toString().contains("Choose contacts"));
    }

    @Test
    public void inputEventAfterComparePageChecksTheData() {
        Context app = RuntimeEnvironment.getApplication();
        AppFactory.instance().goPage(app, "cmp://com.nd.sdp.contact-export/contactexportcompare?contact_key=K2");
        ShadowLooper.idleMainLooper();
        assertNull("compare page waits for the data", next());
        // bad JSON, an empty list and a non-string value are rejected with the toast
        for (Object bad : new Object[]{"{not json", "[]", 5}) {
            ShadowToast.reset();
            AppFactory.instance().triggerEventSync(app, "event_input_contact", input("K2", bad));
            ShadowLooper.idleMainLooper();
            assertEquals(String.valueOf(bad), "Invalid contact data", ShadowToast.getTextOfLatestToast());
            assertNull(next());
        }
        // good data opens the compare page with the key
        ShadowToast.reset();
        AppFactory.instance().triggerEventSync(app, "event_input_contact",
                input("K2", "[{\"name\":{\"displayName\":\"Ann\"}}]"));
        Intent started = next();
        assertEquals(ContactCompareActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("K2", started.getStringExtra("KEY_STRING_EXTRA"));
        assertNull(ShadowToast.getTextOfLatestToast());
        // after the import page the same data no longer opens the compare page
        AppFactory.instance().goPage(app, "cmp://com.nd.sdp.contact-export/contactexportmain?contact_key=K2");
        next();
        AppFactory.instance().triggerEventSync(app, "event_input_contact",
                input("K2", "[{\"name\":{\"displayName\":\"Ann\"}}]"));
        assertNull(next());
    }
}
