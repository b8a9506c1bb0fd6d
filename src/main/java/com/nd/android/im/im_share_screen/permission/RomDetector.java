/*
 * Guesses the device's vendor ROM from two signals: a reflective method probe with a fallback to
 * the manufacturer name, and keys read from build.prop through PropertiesReader.
 */
package com.nd.android.im.im_share_screen.permission;

import android.os.Build;

import java.io.IOException;
import java.lang.reflect.Method;

public class RomDetector {

    public static boolean isMeizu () {
        // 是否魅族
        try {
            final Method method = Build.class.getMethod("hasSmartBar");
            // getMethod throws rather than returning null, so finding the method always yields
            // true.
            return method != null;
        } catch (final NoSuchMethodException e) {
            // Without the method, the manufacturer string is searched for either of two vendor
            // names.
            return Build.MANUFACTURER.indexOf("Meizu") != -1 ||
                    Build.MANUFACTURER.indexOf("魅族") != -1;
        } catch (final SecurityException e) {
            return Build.MANUFACTURER.indexOf("Meizu") != -1 ||
                    Build.MANUFACTURER.indexOf("魅族") != -1;
        }
    }

    public static boolean isMiui () {
        // 是否小米
        PropertiesReader propertiesReader = null;
        try {
            propertiesReader = PropertiesReader.open();
            final String coder = propertiesReader.getProperty("ro.miui.ui.version.code", null);
            final String name = propertiesReader.getProperty("ro.miui.ui.version.name", null);
            final String internalstorage = propertiesReader.getProperty("ro.miui.internal.storage", null);

            // Any one of the three keys being present is enough, and an unreadable build.prop
            // counts as false.
            return coder != null || name != null || internalstorage != null;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on both the success and failure paths, so the stream is closed either way.
            if (propertiesReader != null) {
                propertiesReader.close();
            }
        }
    }
}
