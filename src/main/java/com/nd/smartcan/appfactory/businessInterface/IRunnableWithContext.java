package com.nd.smartcan.appfactory.businessInterface;

import android.content.Context;

/**
 * Work that the start runs once with the application context.
 */
public interface IRunnableWithContext {

    /**
     * Receives the application context, not an activity.
     */
    void call(Context context);
}
