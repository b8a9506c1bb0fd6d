/*
 * Background half of initialization. It loads the core library off the UI thread, then posts
 * InitResultTask to the UI thread, which reads this task's core, context and callback.
 */
package com.nd.paysdk;

import android.content.Context;

import com.nd.paysdk.utils.ThreadUtils;
import com.nd.sdp.imapp.fix.Hack;

final class InitTask implements Runnable {
    final PaySdkCore core;
    final Context context;
    final CallBack callback;

    InitTask(PaySdkCore core, Context context, CallBack callback) {
        this.core = core;
        this.context = context;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final void run() {
        final int libResult = PaySdkCore.loadCoreLib(context);
        ThreadUtils.runOnUiThread(new InitResultTask(this, libResult));
    }
}
