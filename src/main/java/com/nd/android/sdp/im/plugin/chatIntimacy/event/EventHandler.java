package com.nd.android.sdp.im.plugin.chatIntimacy.event;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 事件处理器
 *
 */
public interface EventHandler {

    /**
     * 处理事件
     * @param context 上下文
     * @param scriptable 参数
     * @return
     */
    MapScriptable handle(Context context, MapScriptable scriptable);

    /**
     * 事件名称
     * @return
     */
    String getEventName();
}
