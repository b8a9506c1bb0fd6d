/*
 * Handles "chat_level_upgrade" events. It reads conv_id, level and latest_chat_date from the JSON
 * string in the scriptable's "content" and builds a ConvLevel. The ConvLevel is dispatched as
 * EventType.UPGRADE via ChatEventDispatcher. It matches DegradeEventHandler except for the event
 * name and type.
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
 * 亲密度升级事件
 *
 */
class UpgradeEventHandler extends BaseEventHandler {

    UpgradeEventHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEventName() {
        return "chat_level_upgrade";
    }

    @Override

    public MapScriptable handle(Context context, MapScriptable scriptable) {
        try {
        	//IMApp发送的为String类型的json字符串，这里进行转换一下
            JSONObject jsonObject = new JSONObject((String)scriptable.get("content"));
            // getLong also accepts a numeric string, so "123" becomes 123. A missing key throws
            // JSONException, which skips the dispatch.
            long conv_id = jsonObject.getLong("conv_id");
            int level =  jsonObject.getInt("level");
            String latest_chat_date = jsonObject.getString("latest_chat_date");

            ConvLevel convLevel = new ConvLevel();
            convLevel.setConvId(conv_id);
            convLevel.setLevel(level);
            convLevel.setLatestChatDate(latest_chat_date);
            // Overwrites the values the previous event left in the shared map.
            eventParams.put("event_type", EventType.UPGRADE);
            eventParams.put("content", convLevel);
            ChatEventDispatcher.INSTANCE.dispatch(eventParams);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return scriptable;
    }
}
