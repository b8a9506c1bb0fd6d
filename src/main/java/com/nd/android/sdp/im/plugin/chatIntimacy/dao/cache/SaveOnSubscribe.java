/*
 * Performs a PreferenceCache write when subscribed, holding the key and value and calling commit
 * on the subscribing thread.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.dao.cache;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class SaveOnSubscribe implements Observable.OnSubscribe {
    final PreferenceCache cache;
    final String key;
    final Object value;

    SaveOnSubscribe(PreferenceCache cache, String key, Object value) {
        this.cache = cache;
        this.key = key;
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object objectSubscriber) {
        Subscriber<? super Object> subscriber = (Subscriber<? super Object>) objectSubscriber;
        persist(subscriber);
    }

    /**
     * Only commit runs here. An exception it throws, such as one from a write before init, reaches
     * SaveErrorAction through RxJava's subscribe.
     */
    public void persist(Subscriber<? super Object> subscriber){
        cache.commit(key, value);
    }
}
