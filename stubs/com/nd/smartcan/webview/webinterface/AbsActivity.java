// Stand-in for the SmartCan webview AbsActivity (outside code): the activity hosting a web page
// and its JS bridge; bridge code posts UI work through its main-thread handler.
package com.nd.smartcan.webview.webinterface;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.frame.js.INativeContext;

public abstract class AbsActivity extends Activity implements INativeContext.IActivityProxy {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
