/*
 * Looks up a string resource through the application context held by AppFactory, returning null
 * instead of throwing when the lookup fails for any reason.
 */
package com.nd.sdp.donate.util;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class ResourceUtils {
    {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }


    public static String getString(int resId) {
        String name = null;
        try {
            Context context = AppFactory.instance().getApplicationContext();
            name = context.getString(resId);
        } catch (Exception e) {

        }

        return name;
    }
}
