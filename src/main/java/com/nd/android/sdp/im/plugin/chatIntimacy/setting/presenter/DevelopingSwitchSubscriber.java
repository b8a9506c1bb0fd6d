/*
 * Shows the developing switch with the enabled state read from the repository, then asks the view
 * to attach the check listener once the stream completes. Because the listener is attached only
 * after the values are applied, the initial setChecked calls do not send update requests.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.setting.presenter;

import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DevelopingSwitchSubscriber extends Subscriber {

    final ChatIntimacyPresenterImpl presenter;

    final SwitchCompat switchView;

    DevelopingSwitchSubscriber(ChatIntimacyPresenterImpl presenter, SwitchCompat switchView) {
        this.presenter = presenter;
        this.switchView = switchView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        presenter.view.showDevelopingSwitch(switchView);
    }

    @Override
    public void onError(Throwable throwable) {
        // On error onCompleted does not run, so the switch gets no check listener.
        Log.e("ChatSettingPresenter", "fetch is chat developing enabled error.", throwable);
    }

    @Override
    public void onNext(Object value) {
        updateSwitch((Boolean) value);
    }

    public void updateSwitch(Boolean enabled) {
        if (this.switchView != null && !this.presenter.view.isActivityFinishing()) {
            this.switchView.setVisibility(View.VISIBLE);
            this.switchView.setChecked(enabled);
        }
    }
}
