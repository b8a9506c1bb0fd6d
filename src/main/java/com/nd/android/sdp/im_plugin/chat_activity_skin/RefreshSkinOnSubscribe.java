package com.nd.android.sdp.im_plugin.chat_activity_skin;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;

/**
 * The skin manager's load: refreshes the skin list from the cache and the service, then fetches the
 * skin files that are missing.
 */
class RefreshSkinOnSubscribe implements Observable.OnSubscribe<Object> {

    private final ChatActivitySkinManager manager;
    private final Context context;
    private final String userId;

    RefreshSkinOnSubscribe(ChatActivitySkinManager manager, Context context, String userId) {
        this.manager = manager;
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        try {
            // The list is refreshed first, so the missing skins are worked out from the new list.
            // If the refresh throws, no download starts and onError ends the load.
            manager.refreshSkinList(context, userId);
            manager.downloadMissingSkins(context, userId);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
