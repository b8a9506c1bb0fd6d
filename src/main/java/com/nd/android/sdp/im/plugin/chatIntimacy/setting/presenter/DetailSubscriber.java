/*
 * Marks the enabled-state request as finished for the presenter's loading bookkeeping. Success and
 * failure both set detailLoaded and call notifyIfReady, so an error still lets the loading dialog
 * close once the levels request is done. Emitted values are passed to handleDetail.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.setting.presenter;

import com.nd.android.sdp.im.plugin.chatIntimacy.model.Toggleable;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DetailSubscriber extends Subscriber {

    final ChatIntimacyPresenterImpl presenter;

    DetailSubscriber(ChatIntimacyPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        presenter.detailLoaded = true;
        presenter.notifyIfReady();
    }

    @Override
    public void onError(Throwable throwable) {
        presenter.detailLoaded = true;
        presenter.notifyIfReady();
    }

    @Override
    public void onNext(Object value) {
        handleDetail((Toggleable) value);
    }

    public void handleDetail(Toggleable detail) {

    }
}
