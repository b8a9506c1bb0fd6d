package com.nd.paysdk;

/** Tells the caller of a repeated init, on the UI thread, that the SDK is started. */
final class InitCallbackTask implements Runnable {
    final PaySdkCore core;
    final CallBack callBack;

    InitCallbackTask(PaySdkCore core, CallBack callBack) {
        this.core = core;
        this.callBack = callBack;
    }

    @Override
    public final void run() {
        // A caller may init without a callback, and then nobody is told.
        if (callBack != null) {
            // This reads the engine when the task runs, not when it was posted.
            callBack.callback(core.payImpl != null);
        }
    }
}
