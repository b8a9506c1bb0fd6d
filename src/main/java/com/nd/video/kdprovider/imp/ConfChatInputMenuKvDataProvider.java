/*
 * Builds the chat input bar menu items for the video conference component as a JSON string, served
 * through the key-value provider interface. The base class forms the provider name from the
 * component id plus the suffix returned here, and the filter list names the query this provider
 * answers. getString loads the menu data synchronously through AppPermission and has AppMenuBody
 * build either the one-to-one or the group menu from icon and label resource ids; every other case
 * yields an empty JSON array.
 */
package com.nd.video.kdprovider.imp;

import android.content.Context;

import com.nd.android.conf.appload.AppMenuBody;
import com.nd.android.conf.appload.AppPermission;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 插入聊天界面输入栏菜单的kv provider
 * 用于VideoConference获取当前输入栏菜单Item项
 */
public final class ConfChatInputMenuKvDataProvider extends ConferenceKvDataProvider{

    private final String filter = "com.nd.social.im.GetChatInputMenuItem";

    /**
     * Logging getProviderName works here because the super call has already stored cmpId; with
     * cmpId "com.nd.social.videoconference" it logs
     * "com.nd.social.videoconference.provider_inject_im_input_menu".
     */
    public ConfChatInputMenuKvDataProvider(Context context, String cmpId) {
        super(context, cmpId);
        DebugUtils.logd(getClass().getSimpleName(), "providerName = " + getProviderName());
    }

    public ConfChatInputMenuKvDataProvider(){
        // Lets the provider be built with no arguments, taking the application context from
        // AppFactory and a fixed component id.
        this(AppFactory.instance().getApplicationContext(), "com.nd.social.videoconference");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getConferenceProviderSimpleName() {
        return  ".provider_inject_im_input_menu";
    }

    @Override
    public List<String> getProviderFilter() {
        // A new one-element list is built on each call, so a caller changing it does not affect
        // later calls.
        List<String> filters = new ArrayList<String>();
        final String filter = "com.nd.social.im.GetChatInputMenuItem";
        filters.add(filter);
        return filters;
    }

    @Override
    public void upDate(String key, String value) {

    }

    @Override
    public void upDate(Map<String, String> data) {

    }

    /**
     * getString compares keys against these: "1" selects the one-to-one chat menu and "2" the
     * group chat menu.
     */
    private final String KEY_P2P = "1";
    private final String KEY_GROUP = "2";

    @Override
    public String getString(String key)
    {
        String result = null;
        DebugUtils.logd(getClass().getSimpleName(), "ConfChatInputMenuKvDataProvider getString");
        // A null key returns "[]" straight away, without loading any menu data.
        if(key == null){
            result = new JSONArray().toString();
        }else{
            AppPermission appPermission= new AppPermission();
            try {
                // Menu data is loaded before the key is tested, and a load failure raised as
                // DaoException ends in "[]".
                AppMenuBody appMenuBody = appPermission.getAppMenuObjectSynchronization(getContext());
                //点对点
                if(key.equals(KEY_P2P))
                {
                    // One-to-one chats get three icon and label pairs, passed in this order after
                    // the component id; the JSON layout is decided by AppMenuBody.
                    result = appMenuBody.getP2PInputMenuString(getCmpId(),
                            R.drawable.host_conf_chat_menu_bottom_icon_meeting,       //会议图标
                            R.string.host_conf_function_conference,      //会议
                            R.drawable.host_chat_chat_menu_bottom_icon_video,      //视频图标
                            R.string.host_conf_function_voice,              //语音
                            R.drawable.host_conf_chat_menu_bottom_icon_phone,         //呼叫图标
                            R.string.host_conf_function_audio);//呼叫
                    DebugUtils.logd(getClass().getSimpleName(),
                            "ConfChatInputMenuKvDataProvider getString = " + result);
                    //群聊
                }else if(key.equals(KEY_GROUP)){
                    // Group chats get only the conference icon and label pair.
                    result = appMenuBody.getGroupInputMenuString(getCmpId(),
                            R.drawable.host_conf_chat_menu_bottom_icon_meeting,
                            R.string.host_conf_function_conference);
                    DebugUtils.logd(getClass().getSimpleName(),
                            "ConfChatInputMenuKvDataProvider getString = " + result);
                }else{
                    result = new JSONArray().toString();
                }
            } catch (DaoException e) {
                // A data load failure and a JSON build failure both give "[]", so in these cases
                // the caller still receives valid JSON.
                result = new JSONArray().toString();
            } catch (JSONException e) {
                result = new JSONArray().toString();
            }
        }
        return result;
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {

        return null;
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {

        return null;
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {

        return null;
    }

}
