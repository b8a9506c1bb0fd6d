package com.nd.android.sdp.im_plugin.chat_activity_skin;

import android.util.Log;

import rx.Subscriber;

/**
 * Logs a skin file whose place could not be recorded.
 */
class SaveSkinSubscriber extends Subscriber<Object> {

    private static final String TAG = "ChatActivitySkin";

    /**
     * The manager isn't kept; a failed record is only logged.
     */
    SaveSkinSubscriber(ChatActivitySkinManager manager) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "recording a skin file failed", e);
    }

    @Override
    public void onNext(Object o) {
    }
}
