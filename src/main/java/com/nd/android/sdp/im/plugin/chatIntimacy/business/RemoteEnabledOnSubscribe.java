/*
 * On subscription, fetches the user's label config from the server, broadcasts whether it is
 * enabled and emits it once. A DaoException does not fail the stream: a config with enabled set to
 * 1 is used instead, so a failed fetch reports the feature as on.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.dispatcher.EnabledDispatcher;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.UserSettingsDao;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.LabelConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

class RemoteEnabledOnSubscribe implements Observable.OnSubscribe<LabelConfig> {

    final ChatEnabledBusinessImpl business;

    RemoteEnabledOnSubscribe(ChatEnabledBusinessImpl chatEnabledBusinessImpl) {
        this.business = chatEnabledBusinessImpl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void fetchEnabledFromServer(Subscriber<? super LabelConfig> subscriber) {
        LabelConfig labelConfig;
        try {
            // Runs on the subscribing thread. In fetchEnabledState the caller moves this to the io
            // scheduler.
            labelConfig = new UserSettingsDao().get(null);
        } catch (DaoException e) {
            e.printStackTrace();
            labelConfig = new LabelConfig();
            labelConfig.setLabelEnabled(1);
        }
        // Only 1 counts as enabled, so 0 or 2 dispatch false. Unlike setChatLevel, this dispatches
        // on every fetch, whether or not the value changed.
        EnabledDispatcher.INSTANCE.updateEnabled(labelConfig.getLabelEnabled() == 1);
        subscriber.onNext(labelConfig);
        subscriber.onCompleted();
    }

    public void call(Subscriber<? super LabelConfig> subscriber) {
        fetchEnabledFromServer(subscriber);
    }
}
