package com.nd.hy.android.platform.course.core.expand.listener;

import com.nd.hy.android.platform.course.core.model.PlatformResource;

/**
 * Hooks around the actions on a resource of the study page: onBeforeResourceAction returns true
 * to let the action go on.
 */
public interface OnResourceListener {

    /**
     * What a plugin is asked about before it happens and told of after.
     */
    enum Action {
        OPEN, CLOSE, DOWNLOAD
    }

    /**
     * Returning false stops the action.
     */
    boolean onBeforeResourceAction(Action action, PlatformResource resource);

    void onResourceAction(Action action, PlatformResource resource);
}
