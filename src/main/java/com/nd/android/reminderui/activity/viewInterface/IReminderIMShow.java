package com.nd.android.reminderui.activity.viewInterface;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/** The chat's dynamic view, told the cloud album result. */
public interface IReminderIMShow {
    /**
     * Receives the cloud album result as a script map.
     */
    void getCloudAlbum(MapScriptable mapScriptable);
}
