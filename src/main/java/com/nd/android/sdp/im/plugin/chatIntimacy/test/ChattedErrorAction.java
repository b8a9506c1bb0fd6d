/*
 * Error callback for the chatted request; its only action is to print the received throwable's
 * stack trace.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.test;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ChattedErrorAction implements Action1 {
    final ChattedClickListener owner;

    ChattedErrorAction(ChattedClickListener owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object object) {
        // The raw Action1 receives Object; RxJava passes the Throwable from onError here, so the
        // cast holds.
        handleError((Throwable) object);
    }

    public void handleError(Throwable throwable){
        ThrowableExtension.printStackTrace(throwable);
    }
}
