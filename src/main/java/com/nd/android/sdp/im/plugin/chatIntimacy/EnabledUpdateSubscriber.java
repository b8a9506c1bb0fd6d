/*
 * Receives the switch values from the background refresh and only logs them. The local value and
 * the server value arrive as two separate onNext calls. A failure is logged as a warning and ends
 * the stream, and completion does nothing.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy;

import android.util.Log;

import com.nd.android.sdp.im.plugin.chatIntimacy.model.Toggleable;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class EnabledUpdateSubscriber extends Subscriber<Toggleable> {
    final ChatIntimacyFunction function;

    EnabledUpdateSubscriber(ChatIntimacyFunction chatIntimacyFunction) {
        this.function = chatIntimacyFunction;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        // do nothing
    }

    @Override
    public void onError(Throwable throwable) {
        Log.w("ChatIntimacyFunction", "updated chat level enabled failed.", throwable);
    }

    @Override
    public void onNext(Toggleable toggleable) {
        onEnabledUpdated(toggleable);
    }

    public void onEnabledUpdated(Toggleable toggleable) {
        // The Toggleable must be non-null, since isEnabled is called on it directly.
        Log.d("ChatIntimacyFunction", " chat level enabled updated: " + toggleable.isEnabled());
    }
}
