package com.nd.android.sdp.im_plugin.chat_activity_skin;

import rx.Observable;
import rx.Subscriber;

/**
 * Hands a finished download to the skin manager, off the main thread.
 */
class DownloadCompleteOnSubscribe implements Observable.OnSubscribe<Object> {

    private final ChatActivitySkinManager manager;
    private final String downloadId;

    DownloadCompleteOnSubscribe(ChatActivitySkinManager manager, String downloadId) {
        this.manager = manager;
        this.downloadId = downloadId;
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        // Any exception from the manager goes to onError, so the subscriber gets it and it isn't
        // thrown on the thread running this.
        try {
            manager.onFileDownloaded(downloadId);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
