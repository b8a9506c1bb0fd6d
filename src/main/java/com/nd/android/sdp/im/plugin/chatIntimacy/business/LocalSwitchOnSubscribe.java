/*
 * Produces the state of the label switch and emits it as a LabelEnabledSetting. The value stored
 * in PreferenceCache under the manager's key is preferred, and the server is asked only when
 * nothing is stored.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.cache.PreferenceCache;
import com.nd.android.sdp.im.plugin.chatIntimacy.model.LabelEnabledSetting;
import com.nd.android.sdp.im.plugin.chatIntimacy.model.Toggleable;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class LocalSwitchOnSubscribe implements Observable.OnSubscribe<Toggleable> {
    final ChatEnabledBusinessImpl manager;

    LocalSwitchOnSubscribe(ChatEnabledBusinessImpl manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Toggleable> subscriber) {
        loadLocal(subscriber);
    }

    public void loadLocal(Subscriber<? super Toggleable> subscriber) {
        // -1 marks that nothing is stored. A stored 0 or 1 is used as it is, without a network
        // call.
        int localEnabled = PreferenceCache.getInt(manager.getEnabledKey(), -1);
        int enabled;
        if (localEnabled == -1) {
            // toBlocking waits on the calling thread, so this must be subscribed off the main
            // thread. If the server gives no answer or an empty stream, the state defaults to
            // enabled (1).
            Toggleable remoteEnabled = manager.fetchServerEnabled()
                    .toBlocking().firstOrDefault(null);
            enabled = remoteEnabled == null ? 1 : (remoteEnabled.isEnabled() ? 1 : 0);
        } else {
            enabled = localEnabled;
        }
        LabelEnabledSetting labelItemEnabled = new LabelEnabledSetting();
        labelItemEnabled.setEnabled(enabled);
        subscriber.onNext(labelItemEnabled);
        subscriber.onCompleted();
    }
}
