/*
 * Error handler for the level-list stream that turns a failure into a normal emission. A 304 from
 * the server falls back to the levels stored on the device, and every other error becomes an empty
 * list.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.model.ChatLevelInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class ErrorFallbackFunc implements Func1<Throwable, Observable<? extends List<ChatLevelInfo>>> {
    final ChatLevelBusinessImpl owner;

    ErrorFallbackFunc(ChatLevelBusinessImpl owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<? extends List<ChatLevelInfo>> call(Throwable throwable) {
        return recover(throwable);
    }

    public Observable<? extends List<ChatLevelInfo>> recover(Throwable throwable) {
        Observable<List<ChatLevelInfo>> observable = null;
        if (throwable instanceof ResourceException) {
            // HTTP_NOT_MODIFIED (304) means the server data has not changed, so
            // owner.fetchLocalLevels supplies the answer. A 500 status, for example, skips this
            // branch and ends in the empty list below.
            if (((ResourceException) throwable).getStatus().getCode() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                observable = owner.fetchLocalLevels();
            }
        }
        if (observable == null) {
            observable = Observable.just((List<ChatLevelInfo>) new ArrayList<ChatLevelInfo>());
        }
        return observable;
    }
}
