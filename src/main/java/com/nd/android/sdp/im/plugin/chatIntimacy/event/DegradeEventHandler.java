/*
 * Handles "chat_level_degrade" events. It parses conv_id, level and latest_chat_date from the JSON
 * string under "content" and wraps them in a ConvLevel. The ConvLevel is then dispatched as
 * EventType.DEGRADE through ChatEventDispatcher. The scriptable is returned unchanged whether or
 * not parsing succeeds.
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
 * 降级事件处理
 *
 */
class DegradeEventHandler extends BaseEventHandler {

    DegradeEventHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEventName() {
        return "chat_level_degrade";
    }

    @Override
    public MapScriptable handle(Context context, MapScriptable scriptable) {
        try {
        	//IMApp发送的为String类型的json字符串，这里进行转换一下
            JSONObject jsonObject = new JSONObject((String)scriptable.get("content"));
            long conv_id = jsonObject.getLong("conv_id");
            // getInt needs the key to be present and numeric. A missing level throws
            // JSONException, so nothing is dispatched and only the trace is printed.
            int level =  jsonObject.getInt("level");
            String latest_chat_date = jsonObject.getString("latest_chat_date");

            ConvLevel convLevel = new ConvLevel();
            convLevel.setConvId(conv_id);
            convLevel.setLevel(level);
            convLevel.setLatestChatDate(latest_chat_date);
            eventParams.put("event_type", EventType.DEGRADE);
            eventParams.put("content", convLevel);
            ChatEventDispatcher.INSTANCE.dispatch(eventParams);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // The caller gets back its own input; results travel only through the dispatcher.
        return scriptable;
    }
}
