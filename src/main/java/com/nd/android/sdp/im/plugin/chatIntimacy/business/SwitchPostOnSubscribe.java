/*
 * Sends the user's choice for the label switch to the server on subscription. It reports the
 * resulting state as one Boolean and completes in every case.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.UserSettingsDao;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.LabelConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

class SwitchPostOnSubscribe implements Observable.OnSubscribe<Boolean> {
    final ChatEnabledBusinessImpl owner;
    final boolean enabled;

    SwitchPostOnSubscribe(ChatEnabledBusinessImpl owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        postSwitch(subscriber);
    }

    public void postSwitch(Subscriber<? super Boolean> subscriber) {
        LabelConfig config = new LabelConfig();
        // The server takes an int flag: true becomes 1 and false becomes 0.
        config.setLabelEnabled(enabled ? 1 : 0);
        try {
            new UserSettingsDao().post(config, null, LabelConfig.class);
            // The value reaches owner.setChatLevel only after a successful post, so a failed post
            // leaves the local setting unchanged.
            owner.setChatLevel(config.getLabelEnabled());
            subscriber.onNext(enabled);
        } catch (DaoException e) {
            e.printStackTrace();
            // A DaoException is not propagated. The opposite value is emitted instead, so a failed
            // request to enable emits false.
            subscriber.onNext(!enabled);
        }
        subscriber.onCompleted();
    }
}
