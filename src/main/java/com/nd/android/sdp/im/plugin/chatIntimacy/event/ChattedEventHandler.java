/*
 * Turns a "chatted" script event into a ConvLevel and dispatches it as EventType.CHAT. The event
 * content is a JSON string, from which conv_id and latest_chat_date are read. The level is fixed
 * at -1. The scriptable is returned unchanged.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.event;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.sdp.im.plugin.chatIntimacy.dispatcher.ChatEventDispatcher;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.http.bean.ConvLevel;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天事件
 *
 */
class ChattedEventHandler extends BaseEventHandler {

    ChattedEventHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEventName() {
        return "chatted";
    }

    @Override
    public MapScriptable handle(Context context, MapScriptable scriptable) {
        try {
        	//IMApp发送的为String类型的json字符串，这里进行转换一下
            JSONObject jsonObject = new JSONObject((String)scriptable.get("content"));
            long conv_id = jsonObject.getLong("conv_id");
            String latest_chat_date = jsonObject.getString("latest_chat_date");

            ConvLevel convLevel = new ConvLevel();
            convLevel.setConvId(conv_id);
            convLevel.setLatestChatDate(latest_chat_date);
            convLevel.setLevel(-1);
            // The same map is reused on every call, so these two puts overwrite the previous
            // event's values before dispatch.
            eventParams.put("event_type", EventType.CHAT);
            eventParams.put("content", convLevel);
            ChatEventDispatcher.INSTANCE.dispatch(eventParams);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return scriptable;
    }
}
