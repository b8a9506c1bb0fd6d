package com.nd.android.sdp.im_plugin.chat_activity_skin;

import android.util.Log;

import rx.Subscriber;

/**
 * Ends the skin manager's load: once it is over (done or failed) a later request may start another.
 */
class RefreshSkinSubscriber extends Subscriber<Object> {

    private static final String TAG = "ChatActivitySkin";

    private final ChatActivitySkinManager manager;

    RefreshSkinSubscriber(ChatActivitySkinManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCompleted() {
        // The load counts as over only when loadSubscription is cleared. It is cleared both here
        // and in onError; if either path stopped clearing it, no later load would start.
        manager.loadSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "loading the chat skins failed", e);
        manager.loadSubscription = null;
    }

    @Override
    public void onNext(Object o) {
    }
}
