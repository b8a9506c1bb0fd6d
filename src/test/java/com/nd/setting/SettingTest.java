package com.nd.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.app.factory.ap1538287635133.TestPages;
import com.nd.setting.guide.AppSettingActivity;
import com.nd.setting.guide.SettingComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app setting component (com.nd.social.appsetting): its settings page and its switch-status event. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * An address that leads to no page gives null here instead of an intent.
     */
    static Intent go(String page) {
        return TestPages.go(RuntimeEnvironment.getApplication(), page);
    }

    @Test
    public void appSettingPageShowsCacheSizeAndClearsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A 3 * 1024 = 3072 byte file in an otherwise empty cache shows on the page as "3 KB".
        // After clearing, the directory must hold no files at all.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "x.bin"))) {
            out.write(new byte[3 * 1024]);
        }
        Intent intent = go("cmp://com.nd.social.appsetting/appsetting");
        assertEquals(AppSettingActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(AppSettingActivity.class, intent).setup().get();
        String shown = texts(page);
        assertTrue(shown, shown.contains("Clear cache (3 KB)"));
        assertTrue(shown, shown.contains("Language: " + AppFactory.instance().getAppLanguageType()));
        // Clearing deletes the cache files and also redraws the label, which then reads "0 KB".
        page.findViewById(R.id.setting_clear_cache).performClick();
        assertTrue(texts(page), texts(page).contains("Clear cache (0 KB)"));
        assertEquals(0, app.getCacheDir().listFiles().length);
    }

    @Test
    public void switchStatusEventIsSavedPerUser() {
        Context app = RuntimeEnvironment.getApplication();
        MapScriptable param = new MapScriptable();
        param.put("badge", "news_badge");
        param.put("status", "1");
        AppFactory.instance().triggerEventSync(app, "event_appsettting_common_switch_status_change", param);
        // the component keeps the context the start gave it (the first test's application)
        Context store = SettingComponent.instance().getContext();
        // The status is stored under the badge name followed by the current uid, so one badge
        // keeps a separate value for each user.
        assertEquals("1", store.getSharedPreferences("setting_switch_status", Context.MODE_PRIVATE)
                .getString("news_badge" + AppFactory.instance().getUid(), null));
    }

    @Test
    public void unknownSettingPageOpensNothing() {
        assertNull(go("cmp://com.nd.social.appsetting/nothing"));
    }
}
