/*
 * Key-value provider that answers the IM chat input menu query with a JSON array describing a red
 * envelope menu entry for single or group chats. The host matches it by provider name and filter;
 * only getString returns data, while the numeric getters return null and both upDate overloads do
 * nothing.
 */
package com.nd.module_redenvelope.sdk.provider;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedEnvelopeKvDataProvider extends KvDataProviderBase {

    public RedEnvelopeKvDataProvider() {
        super();
        Logger.i("RedEnvelopeMenuItemProvider", "RedEnvelopeMenuItemProvider()");
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        return null;
    }

    /**
     * Subscribes only to the chat input menu item event.
     */
    @Override
    public List<String> getProviderFilter() {
        List<String> filter = new ArrayList<>();
        filter.add("com.nd.social.im.GetChatInputMenuItem");
        return filter;
    }

    @Override
    public String getProviderName() {
        return "com.nd.social.redenvelope:im_chat_input_menuItem";
    }


    /**
     * 获取聊天输入栏红包菜单项对应的json数组
     * <p>
     * 单聊：key 为 "1"
     * 群聊：key 为 "2"
     * 其他 key 返回空数组
     *
     * @param key 会话类型
     */
    @Override
    public String getString(String key) {
        Logger.i("RedEnvelopeMenuItemProvider", "RedEnvelopeMenuItemProvider getString() ...");

        // The array starts empty, so an unknown or null key returns "[]".
        JSONArray jsonarray = new JSONArray();

        try {
            if ("1".equals(key)) { // 单聊
                JSONObject object = new JSONObject();

                object.put("cmpId", "com.nd.social.redenvelope");
                // icon and title are Android resource ids stored as JSON ints, not resolved text
                // or images.
                object.put("icon", R.drawable.redenvelope_bottom_icon_redpackets);
                // {peerUid} is left as a literal placeholder in the page URL; this class does not
                // substitute it.
                object.put("url", "cmp://com.nd.social.redenvelope/redenvelope_single_page?peerUid={peerUid}");
                object.put("title", R.string.redenvelope_red_packet);
                jsonarray.put(object);
            } else if ("2".equals(key)) { // 群聊
                JSONObject object = new JSONObject();

                object.put("cmpId", "com.nd.social.redenvelope");
                object.put("icon", R.drawable.redenvelope_bottom_icon_redpackets);
                // {gid} likewise stays a literal placeholder in the group page URL.
                object.put("url", "cmp://com.nd.social.redenvelope/redenvelope_group_page?gid={gid}");
                object.put("title", R.string.redenvelope_red_packet);
                jsonarray.put(object);
            }
        } catch (Exception e) {
            // If a put fails, the object is never added to the array, so the result falls back to
            // "[]".
            e.printStackTrace();
        }

        return jsonarray.toString();
    }

    @Override
    public void upDate(String key, String value) {

    }

    @Override
    public void upDate(Map<String, String> map) {

    }
}
