/*
 * Success callback created for every PreferenceCache write; its call ignores the emitted item, so
 * it has no effect.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.dao.cache;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SaveSuccessAction implements Action1<Object> {
    final PreferenceCache cache;

    SaveSuccessAction(PreferenceCache cache) {
        this.cache = cache;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object aBoolean) {

    }
}
