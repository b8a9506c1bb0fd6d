/*
 * Registers two things when the component starts. First, a key-value data provider that offers a
 * notice entrance to the chat input menu, but only for group chats where the current user's role
 * has the EDIT_INFO permission. Second, a NoticeAudio instance as a JS bridge object named
 * "com.nd.social.mui-audio". getString parses the key as JSON, keeps only type "2", treats
 * contactId as a group id and queries the IM module synchronously for the user's member position.
 * It then maps the first member entry's roleId to that role's comma-separated permission string.
 * Page navigation methods do nothing.
 */
package com.nd.notice;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeH5Component extends ComponentBase {

    public NoticeH5Component() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        KvDataProviderBase provider = new KvDataProviderBase() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<String> getProviderFilter() {
                List<String> list = new ArrayList<>();
                // The filter holds one entry, the chat-input menu item query, under which this
                // provider answers.
                list.add("com.nd.social.im.GetChatInputMenuItem2");
                return list;
            }

            @Override
            public String getProviderName() {
                return "com.nd.social.notice.GetAgentChatFunction";
            }

            // Both upDate overloads ignore writes, so the provider only serves reads through
            // getString.
            @Override
            public void upDate(String key, String value) {

            }

            @Override
            public void upDate(Map<String, String> data) {

            }

            @Override
            public String getString(String key) {
                // If parsing fails or contactId is missing, the exception is swallowed and
                // contactId stays "". getGroupMemberPosition then returns null and the result is
                // "".
                String contactId="";

                if (!TextUtils.isEmpty(key)) {
                    try {
                        JSONObject json = new JSONObject(key);
                        String strType = json.optString("type");
                        // Any type other than "2" returns "" straight away. For example,
                        // {"type":"2","contactId":"g1"} continues with group "g1".
                        if ("2".equals(strType)) {
                            contactId = json.getString("contactId");
                        } else {
                            return "";
                        }
                    } catch (JSONException e) {

                    }
                    MapScriptable map = getGroupMemberPosition(contactId);
                    if (map != null) {
                        String roleId = getMyRoleId((List<HashMap<String, String>>) map.get("gInfos"));
                        String permission1 = getMyPermission(roleId, (List<HashMap<String, String>>) map.get("roleInfos"));
                        if (!TextUtils.isEmpty(permission1)) {
                            // The permission string is comma-separated. For example,
                            // "READ,EDIT_INFO" splits into two items, and the second one produces
                            // the entrance.
                            String[] split = permission1.split(",");
                            if (split != null) {
                                for (String strPermission : split) {
                                    //有权限
                                    if ("EDIT_INFO".equals(strPermission)) {
                                        return createEntrance();
                                    }
                                }
                            }
                        }
                    }
                }
                return "";
            }

            // The numeric getters all return null; this provider answers only string lookups.
            @Override
            public Integer getInt(String key) throws NumberFormatException {
                return null;
            }

            @Override
            public Float getFloat(String key) throws NumberFormatException {
                return null;
            }

            @Override
            public Long getLong(String key) throws NumberFormatException {
                return null;
            }

            MapScriptable getGroupMemberPosition(String contactId) {
                MapScriptable scriptable = null;
                if (!TextUtils.isEmpty(contactId)) {
                    MapScriptable map = new MapScriptable();
                    String gid = contactId;
                    map.put("gid", gid);
                    List<String> list = new ArrayList<String>(1);
                    // The query asks about exactly one uid, the current user's id as a string.
                    list.add(UCManager.getInstance().getCurrentUserId() + "");
                    map.put("uid", list);
                    // The event is triggered synchronously, and only the first returned map is
                    // used. No results gives null.
                    MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(NoticeH5Component.this.getContext(), "im_event_query_group_member_position", map);

                    if (mapScriptables != null && mapScriptables.length > 0) {
                        scriptable = mapScriptables[0];
                    }
                }
                return scriptable;
            }

            private String getMyRoleId(List<HashMap<String, String>> gInfos) {
                // Because only one uid was queried, the first gInfos entry is taken as the user's
                // own membership. A missing entry gives "".
                return (null == gInfos || gInfos.isEmpty()) ? "" : gInfos.get(0).get("roleId");
            }

            private String getMyPermission(String roleId, List<HashMap<String, String>> roleInfos) {
                // Roles are matched by roleId, and the first match's permission wins. No match, or
                // an empty roleId, gives "".
                if (null == roleInfos || roleInfos.isEmpty() || TextUtils.isEmpty(roleId)) {
                    return "";
                }
                for (HashMap<String, String> hashMap : roleInfos) {
                    if (roleId.equals(hashMap.get("roleId"))) {
                        return hashMap.get("permission");
                    }
                }
                return "";
            }

            private String createEntrance() {
                // The {gid} placeholder is placed in the URL as written; this code does not fill
                // it in.
                String url = "local://com.nd.sdp.component.h5-notice/index.html?_maf_left_button=back&gid={gid}#!/receivedNotice";
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("cmpId", NoticeH5Component.this.getId());
                    // The icon and title are stored as integer resource ids, not as a drawable or
                    // text.
                    jsonObject.put("icon", R.drawable.chat_bottom_icon_notice_normal);
                    jsonObject.put("url", url);
                    jsonObject.put("title", R.string.noticeh5_notice);
                } catch (JSONException e) {
                    // On a put failure the error is only logged, and a partly filled object is
                    // still returned inside the array.
                    Logger.e("NoticeH5Component", e.getMessage());
                }

                JSONArray jsonArray = new JSONArray();
                jsonArray.put(jsonObject);

                // The result is a JSON array holding one entrance object.
                return jsonArray.toString();
            }
        };
        AppFactory.instance().getDataCenter().addKvDataProvider(provider);

        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("key_js_object",new NoticeAudio());
        mapScriptable.put("key_js_name","com.nd.social.mui-audio");
        // The NoticeAudio object and its JS name are handed to the app factory through an event,
        // which makes startAudioRecord callable from scripts under that name.
        AppFactory.instance().getIApfEvent().triggerEvent(getContext(), "event_register_appfactory_jsbridge", mapScriptable);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri page) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri page) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {

    }

}
