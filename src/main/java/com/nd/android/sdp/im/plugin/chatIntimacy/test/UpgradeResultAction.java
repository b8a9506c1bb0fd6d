/*
 * Success callback for the upgrade request; it ignores the emitted ConvLevelUpdate, so a
 * successful post gives no feedback.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.test;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class UpgradeResultAction implements Action1<Object> {
    final UpgradeClickListener owner;

    UpgradeResultAction(UpgradeClickListener owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object object) {
    }
}
