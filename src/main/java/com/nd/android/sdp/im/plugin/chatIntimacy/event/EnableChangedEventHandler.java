/*
 * Handles "enable_changed" events by reading label_enabled from the JSON string under "content".
 * The value is passed to ChatEnabledBusinessImpl.setChatLevel, built on the given context. Unlike
 * the other handlers, it dispatches nothing and leaves eventParams untouched.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.event;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.sdp.im.plugin.chatIntimacy.business.ChatEnabledBusinessImpl;
import com.nd.android.sdp.im.plugin.chatIntimacy.model.LabelEnabledSetting;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开关变化事件
 *
 */
class EnableChangedEventHandler extends BaseEventHandler {

    EnableChangedEventHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEventName() {
        return "enable_changed";
    }

    @Override
    public MapScriptable handle(Context context, MapScriptable scriptable) {
        try {
        	//IMApp发送的为String类型的json字符串，这里进行转换一下
            JSONObject jsonObject = new JSONObject((String)scriptable.get("content"));
            // optInt falls back to 1 when label_enabled is missing or not a number. For example,
            // content {} gives 1, which LabelEnabledSetting treats as enabled.
            int labelEnabled = jsonObject.optInt("label_enabled", 1);
            new LabelEnabledSetting().setEnabled(labelEnabled);
            ChatEnabledBusinessImpl business = new ChatEnabledBusinessImpl(context);
            business.setChatLevel(labelEnabled);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return scriptable;
    }
}
