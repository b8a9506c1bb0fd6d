package com.elnerel.nd.social.settingui;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The settings' switch data that the setting component offers the app from the start. */
@RunWith(RobolectricTestRunner.class)
public class SettingSwitchTest {

    @Test
    public void switchesAreKeptForEachUser() {
        IKvDataProvider switches = AppFactory.instance().getDataCenter()
                .getKvProvider("com.nd.social.appsetting.GetCommonSwitchStatus");
        // Switch values are kept per uid, so what uid 7 writes here must not be read back once the
        // uid is 8.
        AppFactory.instance().setUid(7);
        switches.upDate("push", "off");
        // A value written under an empty key is never read back, even within the same uid.
        switches.upDate("", "on");
        assertEquals("off", switches.getString("push"));
        assertNull(switches.getString(""));

        AppFactory.instance().setUid(8);
        assertNull(switches.getString("push"));
    }
}
