/*
 * Click handler for the upgrade button. Each click builds a new Observable around
 * UpgradeSubscribe, lets RxJavaUtils.applyDefaultSchedulers choose the threads, and sends the
 * result to UpgradeResultAction and any error to UpgradeErrorAction.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.test;

import android.view.View;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

class UpgradeClickListener implements View.OnClickListener {
    final ChatDevTestActivity activity;

    UpgradeClickListener(ChatDevTestActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        Observable.create(new UpgradeSubscribe(this))
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new UpgradeResultAction(this), new UpgradeErrorAction(this));
    }
}
