/*
 * Stand-in for the app-factory core's DynamicSkinConfig (outside code): where the skin that a
 * user picked is kept, a folder under the app's files.
 */
package com.nd.smartcan.appfactory.Config;

import android.content.Context;

import java.io.File;

public class DynamicSkinConfig {

    private final Context mContext;

    public DynamicSkinConfig(Context context) {
        mContext = context;
    }

    public String getCustomSkinPath(Context context) {
        Context ctx = context == null ? mContext : context;
        return new File(ctx.getFilesDir(), "skin").getAbsolutePath();
    }
}
