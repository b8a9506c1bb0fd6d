// Stand-in for the app box SDK's AppManager (outside code): holds the app list service's address
// (the appbox component's "applist_url") and checks the version note addresses it hands out.
package com.nd.android.appbox;

import android.content.Context;
import android.text.TextUtils;

public final class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    private volatile String appListUrl = "";

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void initConfig(Context context, String url) {
        appListUrl = url == null ? "" : url;
    }

    /** The app list service's address, without a trailing "/". */
    public String getAppListUrl() {
        return appListUrl.endsWith("/") ? appListUrl.substring(0, appListUrl.length() - 1) : appListUrl;
    }

    /**
     * The version note address with ${version} set to the version code; "" for an address that is
     * not a web one.
     */
    public String replaceAppVersionNoteUrl(String url, int version) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return "";
        }
        return url.replace("${version}", String.valueOf(version));
    }
}
