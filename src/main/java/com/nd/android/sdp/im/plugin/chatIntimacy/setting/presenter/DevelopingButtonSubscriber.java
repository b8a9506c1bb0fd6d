/*
 * Handles the result of saving the developing switch state. Each emitted Boolean is written back
 * to the button, and either completion or an error, which is also logged, hides the loading dialog
 * that setDevelopingEnabled showed.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.setting.presenter;

import android.util.Log;
import android.widget.CompoundButton;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DevelopingButtonSubscriber extends Subscriber {

    final ChatIntimacyPresenterImpl presenter;

    final CompoundButton button;

    DevelopingButtonSubscriber(ChatIntimacyPresenterImpl presenter, CompoundButton button) {
        this.presenter = presenter;
        this.button = button;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        presenter.view.hideLoading();
    }

    @Override
    public void onError(Throwable throwable) {
        Log.w("ChatSettingPresenter", "set chat developing enabled error.", throwable);
        presenter.view.hideLoading();
    }

    @Override
    public void onNext(Object value) {
        updateButton((Boolean) value);
    }

    public void updateButton(Boolean enabled) {
        // When the saved value differs from what the user chose, the switch flips back to match
        // the stored state.
        this.button.setChecked(enabled);
    }
}
