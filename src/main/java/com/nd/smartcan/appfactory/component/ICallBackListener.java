package com.nd.smartcan.appfactory.component;

import android.app.Activity;

/**
 * Hands a page opened by goPageForResult the activity to start it from and takes its result.
 */
public interface ICallBackListener {

    Activity getActivityContext();

    /**
     * Handed to startActivityForResult, so the result comes back under this code.
     */
    int getRequestCode();
}
