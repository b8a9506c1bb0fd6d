/*
 * Click handler for the degrade button. Each click builds a new Observable around
 * DegradeSubscribe, lets RxJavaUtils.applyDefaultSchedulers choose the threads, and sends the
 * result to DegradeResultAction and any error to DegradeErrorAction.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.test;

import android.view.View;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

class DegradeClickListener implements View.OnClickListener {
    final ChatDevTestActivity activity;

    DegradeClickListener(ChatDevTestActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        Observable.create(new DegradeSubscribe(this))
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new DegradeResultAction(this), new DegradeErrorAction(this));
    }
}
