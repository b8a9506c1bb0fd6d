/*
 * A process-wide hub for chat level change events. dispatch checks the map and its event_type and
 * content entries, logs the map, and publishes it on one shared PublishSubject. Subscribers
 * receive only events published after they subscribe.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.dispatcher;

import android.util.Log;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import hugo.weaving.DebugLog;

import java.util.Map;

import rx.subjects.PublishSubject;

/**
 * @desc 分发聊天等级变化
 */
public enum ChatEventDispatcher {

    INSTANCE;

    private PublishSubject<Map<String, Object>> mSubject;

    ChatEventDispatcher() {
        mSubject = PublishSubject.create();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @DebugLog
    public void dispatch(Map<String, Object> params) {
        // All three checks run before the map is logged or published.
        ParamUtils.checkNotNull(params, "param == null");
        ParamUtils.checkNotNull(params.get("event_type"), "type == null");
        ParamUtils.checkNotNull(params.get("content"), "content == null");
        Log.d("ChatEventDispatcher", "receive chat level from dispatch event: " + params.toString());
        mSubject.onNext(params);
    }

    public PublishSubject<Map<String, Object>> getSubject() {
        return mSubject;
    }
}
