/*
 * A map step that turns a Toggleable into its isEnabled flag. observeEnabled uses it to expose the
 * local switch state as Boolean values.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.model.Toggleable;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class EnabledToFlagFunc implements Func1<Toggleable, Boolean> {

    final ChatEnabledBusinessImpl business;

    EnabledToFlagFunc(ChatEnabledBusinessImpl chatEnabledBusinessImpl) {
        this.business = chatEnabledBusinessImpl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Boolean toEnabledFlag(Toggleable toggleable) {
        // The Toggleable must be non-null. The result is boxed to Boolean.
        return toggleable.isEnabled();
    }

    @Override
    public Boolean call(Toggleable toggleable) {
        return toEnabledFlag(toggleable);
    }
}
