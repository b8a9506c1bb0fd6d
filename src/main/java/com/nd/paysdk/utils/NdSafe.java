package com.nd.paysdk.utils;

import android.content.Context;

/**
 * The SDK's native part: loadLib loads lib&lt;name&gt;.so from the app (throwing when the app ships
 * none, as this build doesn't), init answers 0 once a library is loaded, and findClass gives the
 * classes that the loaded part offers (none before it is loaded).
 */
public final class NdSafe {
    private static volatile boolean loaded;

    private NdSafe() {
    }

    public static int loadLib(Context context, String name) {
        // A missing library throws UnsatisfiedLinkError here, so loaded stays false.
        System.loadLibrary(name);
        loaded = true;
        return 0;
    }

    public static int init(Context context) {
        return loaded ? 0 : -1;
    }

    public static Class findClass(String className) {
        if (!loaded) {
            return null;
        }
        try {
            // With initialize=false the class's static initializers wait until its first use.
            return Class.forName(className, false, NdSafe.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
