/*
 * Receives the app box's loading, error, version-note and app-message events from
 * AppListController's listeners and tasks; its handler is returned to the data layer as the looper
 * for those listeners.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.os.Handler;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppList;

public interface AppDataCallback {

    void onLoadStart();

    void onAppClicked(AppCategoryItem app);

    void onVersionNoteLoaded(AppCategoryItem app, String note);

    void onAppListLoaded(AppList appList);

    void onError(Throwable throwable);

    Handler getLooperHandler();

    void onAppListCached(AppList appList);
}
