/*
 * Adapts a label configuration bean into a Toggleable for use as an RxJava map step, with all of
 * the conversion done by ChatIntimacyMapper.toLabelSetting.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.business;

import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.LabelConfig;
import com.nd.android.sdp.im.plugin.chatIntimacy.model.Toggleable;
import com.nd.android.sdp.im.plugin.chatIntimacy.util.ChatIntimacyMapper;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class BeanToLevelFunc implements Func1<LabelConfig, Toggleable> {
    final ChatEnabledBusinessImpl manager;

    BeanToLevelFunc(ChatEnabledBusinessImpl manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Func1 entry point that forwards to toLevel, so the same conversion can also be called
     * directly outside a stream.
     */
    @Override
    public Toggleable call(LabelConfig labelConfig) {
        return toLevel(labelConfig);
    }

    public Toggleable toLevel(LabelConfig labelConfig) {
        return ChatIntimacyMapper.toLabelSetting(labelConfig);
    }
}
