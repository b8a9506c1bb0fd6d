package com.nd.module_im.viewInterface.chatentry;

import android.app.Activity;

/**
 * A chat entry whose page opens only from a live activity (doOpenEntry).
 */
public abstract class ChatEntryBase implements ChatEntry {

    public abstract void doOpenEntry(Activity activity);

    @Override
    public void openEntry(Activity activity) {
        // A null or finishing activity drops the request, and no page is started.
        if (activity != null && !activity.isFinishing()) {
            doOpenEntry(activity);
        }
    }
}
