/*
 * Click handler for the chatted button. Each click builds a new Observable around
 * ChattedSubscribe, lets RxJavaUtils.applyDefaultSchedulers choose the threads, and sends the
 * result to ChattedResultAction and any error to ChattedErrorAction.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.test;

import android.view.View;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

class ChattedClickListener implements View.OnClickListener {
    final ChatDevTestActivity activity;

    ChattedClickListener(ChatDevTestActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        Observable.create(new ChattedSubscribe(this))
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new ChattedResultAction(this), new ChattedErrorAction(this));
    }
}
