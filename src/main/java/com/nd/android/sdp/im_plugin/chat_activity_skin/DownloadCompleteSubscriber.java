package com.nd.android.sdp.im_plugin.chat_activity_skin;

import android.util.Log;

import rx.Subscriber;

/**
 * Logs a finished download that the skin manager could not take.
 */
class DownloadCompleteSubscriber extends Subscriber<Object> {

    private static final String TAG = "ChatActivitySkin";

    /**
     * The manager isn't kept; only failures matter here, and they are only logged.
     */
    DownloadCompleteSubscriber(ChatActivitySkinManager manager) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "taking a downloaded skin failed", e);
    }

    @Override
    public void onNext(Object o) {
    }
}
