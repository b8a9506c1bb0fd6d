/*
 * Passes each fetched list of chat levels to the view and reports the levels request as finished.
 * Completion and error both set levelsLoaded and call notifyIfReady, so a failed fetch still lets
 * the loading dialog close, though no list is shown.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.setting.presenter;

import com.nd.android.sdp.im.plugin.chatIntimacy.model.ChatLevelInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class LevelListSubscriber extends Subscriber {

    final ChatIntimacyPresenterImpl presenter;

    LevelListSubscriber(ChatIntimacyPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        this.presenter.levelsLoaded = true;
        this.presenter.notifyIfReady();
    }

    @Override
    public void onError(Throwable throwable) {
        presenter.levelsLoaded = true;
        presenter.notifyIfReady();
    }

    @Override
    public void onNext(Object value) {
        pushLevels((List<ChatLevelInfo>) value);
    }

    public void pushLevels(List<ChatLevelInfo> levels) {
        // showLevels skips the update if the activity is finishing.
        presenter.view.showLevels(levels);
    }
}
