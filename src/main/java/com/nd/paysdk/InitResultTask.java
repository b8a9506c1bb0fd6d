/*
 * Runs on the UI thread after InitTask has tried to load the core library. It finishes
 * initialization and reports success or failure through the caller's callback.
 */
package com.nd.paysdk;

import com.nd.paysdk.log.LogUploader;
import com.nd.paysdk.utils.NdSafe;
import com.nd.sdp.imapp.fix.Hack;

final class InitResultTask implements Runnable {
    final InitTask parent;
    final int libResult;

    InitResultTask(InitTask parent, int libResult) {
        this.parent = parent;
        this.libResult = libResult;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final void run() {
        // Needs a load result of 0, NdSafe.init returning 0 and a created pay implementation.
        // NdSafe.init is skipped if the load failed.
        if (libResult == 0 && NdSafe.init(parent.context) == 0) {
            parent.core.payImpl = PaySdkCore.createPayImpl(parent.context);
            if (parent.core.payImpl != null) {
                // The callback runs before initialized is set, so code run synchronously inside it
                // still reads false.
                parent.callback.callback(true);
                PaySdkCore.initialized = true;
                return;
            }
        }
        LogUploader.logError("sdk init failed");
        parent.callback.callback(false);
    }
}
