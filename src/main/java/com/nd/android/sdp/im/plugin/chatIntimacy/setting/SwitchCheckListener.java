/*
 * Forwards each toggle of the developing switch to the activity's presenter as a request to save
 * the new state, and does nothing if the presenter is not yet set.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.setting;

import android.widget.CompoundButton;

import com.nd.sdp.imapp.fix.Hack;

class SwitchCheckListener  implements CompoundButton.OnCheckedChangeListener {

    final ChatIntimacyViewImpl viewImpl;

    SwitchCheckListener(ChatIntimacyViewImpl viewImpl) {
        this.viewImpl = viewImpl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (viewImpl.activity.presenter != null) {
            viewImpl.activity.presenter.setDevelopingEnabled(isChecked, buttonView);
        }
    }
}
