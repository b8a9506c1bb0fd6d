package com.nd.smartcan.appfactory.script.webkit;

import android.content.Context;

/**
 * Starts the webview kernel (X5 where possible) before the first H5 page needs it.
 */
public interface IWebViewCoreInitial {

    /**
     * @param context     any context; nothing is done for null
     * @param runInThread true to start the kernel on a worker thread, false to do it right away
     */
    void initialWebViewCore(Context context, boolean runInThread);
}
