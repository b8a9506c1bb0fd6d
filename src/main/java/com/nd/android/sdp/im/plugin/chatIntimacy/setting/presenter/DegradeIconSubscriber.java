/*
 * Receives the icon string fetched for the settings footer and loads it into the footer's image
 * view, logging a warning on failure. It reads the presenter's view so it can skip loading once
 * the activity is finishing.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.setting.presenter;

import android.util.Log;
import android.widget.ImageView;

import com.nd.android.sdp.im.plugin.chatIntimacy.util.ImageLoader2;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DegradeIconSubscriber extends Subscriber {

    final ChatIntimacyPresenterImpl presenter;

    final ImageView iconView;

    DegradeIconSubscriber(ChatIntimacyPresenterImpl presenter, ImageView iconView) {
        this.presenter = presenter;
        this.iconView = iconView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        Log.w("ChatSettingPresenter", "fetch degrade icon failed.", throwable);
    }

    @Override
    public void onNext(Object value) {
        // The repository stream emits the icon as a String; any other type would fail this cast.
        applyIcon((String) value);
    }

    public void applyIcon(String icon) {
        if (this.iconView != null && !this.presenter.view.isActivityFinishing()) {
            ImageLoader2.loadImage(this.iconView, icon);
        }
    }
}
