/*
 * Turns a label configuration that may be missing into a stream. A missing one becomes a default
 * enabled configuration, and a present one is handed to ChatEnabledBusinessImpl.saveEnabled, whose
 * stream is returned unchanged.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.LabelConfig;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class DefaultBeanFunc implements Func1<LabelConfig, Observable<LabelConfig>> {
    final ChatEnabledBusinessImpl manager;

    DefaultBeanFunc(ChatEnabledBusinessImpl manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<LabelConfig> call(LabelConfig labelConfig) {
        return withDefault(labelConfig);
    }

    public Observable<LabelConfig> withDefault(LabelConfig labelConfig) {
        Observable<LabelConfig> config;
        // When no configuration arrives, the default with label enabled set to 1 is emitted
        // directly and is not passed to saveEnabled.
        if (labelConfig == null) {
            LabelConfig defaultConfig = new LabelConfig();
            defaultConfig.setLabelEnabled(1);
            config = Observable.just(defaultConfig);
        } else {
            config = ChatEnabledBusinessImpl.saveEnabled(manager, labelConfig);
        }
        return config;
    }
}
