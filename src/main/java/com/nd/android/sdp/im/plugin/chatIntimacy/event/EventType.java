/*
 * Kinds of level event that handlers place under "event_type" in the map they pass to
 * ChatEventDispatcher.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.event;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 事件类型
 *
 */
public enum EventType {

    /** 降级事件 */
    DEGRADE,

    /** 升级事件 */
    UPGRADE,

    /** 聊天事件 */
    CHAT;

    EventType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
