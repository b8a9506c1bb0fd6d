/*
 * On subscription, stores the server config's enabled value through setChatLevel, which writes and
 * notifies only on a change. It then emits that same config once and completes.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.LabelConfig;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class EnabledSaveOnSubscribe implements Observable.OnSubscribe<LabelConfig> {

    final ChatEnabledBusinessImpl business;
    final LabelConfig result;

    EnabledSaveOnSubscribe(ChatEnabledBusinessImpl chatEnabledBusinessImpl, LabelConfig labelConfig) {
        this.business = chatEnabledBusinessImpl;
        this.result = labelConfig;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void cacheEnabled(Subscriber<? super LabelConfig> subscriber) {
        // Runs again on each subscription. A repeat carries an unchanged value, so it causes no
        // second write or dispatch.
        business.setChatLevel(result.getLabelEnabled());
        subscriber.onNext(result);
        subscriber.onCompleted();
    }

    public void call(Subscriber<? super LabelConfig> subscriber) {
        cacheEnabled(subscriber);
    }
}
