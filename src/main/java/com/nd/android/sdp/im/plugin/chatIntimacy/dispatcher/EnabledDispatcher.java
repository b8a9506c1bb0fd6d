/*
 * A process-wide PublishSubject for switch changes. Each updateEnabled logs the value at error
 * level and pushes it to current subscribers, and later subscribers get no replay.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.dispatcher;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.subjects.PublishSubject;

public enum EnabledDispatcher {

    INSTANCE;

    private PublishSubject<Boolean> mSubject;

    EnabledDispatcher() {
        mSubject = PublishSubject.create();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void updateEnabled(boolean enabled) {
        Log.e("DEV", "updateEnabled, enabled =  " + enabled);
        mSubject.onNext(enabled);
    }

    public PublishSubject<Boolean> getSubject() {
        return mSubject;
    }
}
