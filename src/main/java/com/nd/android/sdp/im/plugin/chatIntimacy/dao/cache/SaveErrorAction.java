/*
 * Error callback for a PreferenceCache write: RxJava hands it the Throwable, which call casts and
 * prints as a stack trace, and the value already placed in memory stays.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.dao.cache;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SaveErrorAction implements Action1 {
    final PreferenceCache cache;

    SaveErrorAction(PreferenceCache cache) {
        this.cache = cache;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        Throwable throwable = (Throwable) o;
        printError(throwable);
    }

    public void printError(Throwable e) {
        e.printStackTrace();
    }
}
