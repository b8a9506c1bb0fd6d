/*
 * Holds the menu configuration that Jackson maps from JSON, with two item lists keyed "p2p-items"
 * and "group-items", and ignores unknown fields. The has*Permission methods scan the p2p list for
 * a URL substring: "create" for conference, "voicechat" for audio and "videochat" for video. The
 * get*MenuString methods use the same matching, add synchronous RbacFactory checks, and turn the
 * matched items into JSON array strings of {cmpId, icon, url, title} objects. Icon and title are
 * stored as the int values that the caller passes in.
 */
package com.nd.android.conf.appload;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.support.premission.RbacFactory;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 移动APP 对应ITEM Model
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppMenuBody {

    /**
     * Each list is null when its key is missing from the JSON. In that case every method below
     * treats it as having no items.
     */
    @JsonProperty(value = "p2p-items")
    List<AppMenuItem> p2pItems;

    @JsonProperty(value = "group-items")
    List<AppMenuItem> groupItems;

    public AppMenuBody() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断是否有会议权限 网络问题默认有权限
     */
    public boolean hasConferencePermission() {
        // Returns true on the first p2p item whose URL contains "create". A null list returns
        // false, and a null item or null URL in the list throws NullPointerException.
        boolean ret = false;
        if (p2pItems != null) {
            for (AppMenuItem item : p2pItems) {
                if (item.getUrl().contains("create")) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    public boolean hasAudioCallPermission() {
        // Same scan as above, matching "voicechat".
        boolean ret = false;
        if (p2pItems != null) {
            for (AppMenuItem item : p2pItems) {
                if (item.getUrl().contains("voicechat")) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    public boolean hasVideoCallPermission() {
        // Same scan as above, matching "videochat".
        boolean ret = false;
        if (p2pItems != null) {
            for (AppMenuItem item : p2pItems) {
                if (item.getUrl().contains("videochat")) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * 图标，url，title
     */
    public String getP2PInputMenuString(String cmpId, int confIcon, int confTitle, int videoIcon, int videoTitle, int audioIcon, int audioTitle) throws JSONException {
        JSONArray items = new JSONArray();

        // Each flag starts as true. It takes the RBAC result when the check succeeds and stays
        // true when the check throws, so a failed check still shows the entry.
        boolean isShowConference = true;
        try {
            isShowConference = RbacFactory.Instance.checkBySynchronization("close_conference_fast_channel");
        } catch (Exception e) {
            RbacFactory.Instance.log(e != null ? e.getMessage() : "获取rbac MyConferenceEvent出问题");
            e.printStackTrace();
        }

        boolean isShowVideoCall = true;
        try {
            // The video flag reads the same "close_audio_call" key as the audio flag below, so
            // both entries follow one check.
            isShowVideoCall = RbacFactory.Instance.checkBySynchronization("close_audio_call");
        } catch (Exception e) {
            RbacFactory.Instance.log(e != null ? e.getMessage() : "获取rbac VideoCallEvent出问题");
            e.printStackTrace();
        }

        boolean isShowAudioCall = true;
        try {
            isShowAudioCall = RbacFactory.Instance.checkBySynchronization("close_audio_call");
        } catch (Exception e) {
            RbacFactory.Instance.log(e != null ? e.getMessage() : "获取rbac AudioCallEvent出问题");
            e.printStackTrace();
        }

        // A null p2p list returns "[]" after the RBAC checks have already run.
        if (p2pItems == null) {
            return items.toString();
        } else {
            for (AppMenuItem item : p2pItems) {
                // Null items are skipped, and each item adds at most one entry. The tests run in
                // order: "create", then "videochat", then "voicechat". An item that matches
                // "create" while the conference flag is false falls through to the later tests.
                // Example: the URL "x/videochat" with the video flag true adds {cmpId, icon:
                // videoIcon, url: "x/videochat", title: videoTitle}.
                if (item == null) {
                } else if (item.getUrl().contains("create") && isShowConference) {
                    JSONObject temp = new JSONObject();
                    temp.put("cmpId", cmpId);
                    temp.put("icon", confIcon);
                    temp.put("url", item.getUrl());
                    temp.put("title", confTitle);
                    items.put(temp);
                } else if (item.getUrl().contains("videochat") && isShowVideoCall) {
                    JSONObject temp = new JSONObject();
                    temp.put("cmpId", cmpId);
                    temp.put("icon", videoIcon);
                    temp.put("url", item.getUrl());
                    temp.put("title", videoTitle);
                    items.put(temp);
                } else if (item.getUrl().contains("voicechat") && isShowAudioCall) {
                    JSONObject temp = new JSONObject();
                    temp.put("cmpId", cmpId);
                    temp.put("icon", audioIcon);
                    temp.put("url", item.getUrl());
                    temp.put("title", audioTitle);
                    items.put(temp);
                }
            }
        }
        return items.toString();
    }

    public String getGroupInputMenuString(String cmpId, int confIcon, int confTitle) throws JSONException {
        JSONArray items = new JSONArray();
        // Only group items whose URL contains "create" count here. An RBAC failure is logged
        // without a stack trace and leaves the flag true.
        boolean isShowConference = true;
        try {
            isShowConference = RbacFactory.Instance.checkBySynchronization("close_conference_fast_channel");
        } catch (Exception e) {
            RbacFactory.Instance.log(e != null ? e.getMessage() : "获取rbac MyConferenceEvent");
        }

        if (groupItems == null) {
            return items.toString();
        } else {
            for (AppMenuItem item : groupItems) {
                if (item == null) {
                } else if (item.getUrl().contains("create") && isShowConference) {
                    JSONObject temp = new JSONObject();
                    temp.put("cmpId", cmpId);
                    temp.put("icon", confIcon);
                    temp.put("url", item.getUrl());
                    temp.put("title", confTitle);
                    items.put(temp);
                }
            }
        }
        return items.toString();
    }

    /**
     * The RBAC check runs once per item inside the loop. Null items and null URLs are skipped
     * here. Each matching item adds an entry with the fixed my_conference URL instead of the
     * item's own URL, so two matching items give two identical entries.
     */
    public String getConferenceTitleMenuString(String cmpId, int icon, int conferenceTitleStr) throws JSONException {
        JSONArray array = new JSONArray();
        if (p2pItems == null) {
            return array.toString();
        } else {
            for (AppMenuItem item : p2pItems) {

                boolean isShowConference = true;
                try {
                    isShowConference = RbacFactory.Instance.checkBySynchronization("close_conference_fast_channel");
                } catch (Exception e) {
                    RbacFactory.Instance.log(e != null ? e.getMessage() : "获取rbac MyConferenceEvent");
                }

                if (item != null && item.getUrl() != null && item.getUrl().contains("create") && isShowConference) {
                    JSONObject temp = new JSONObject();
                    temp.put("cmpId", cmpId);
                    temp.put("icon", icon);
                    temp.put("url", "cmp://com.nd.social.videoconference/my_conference");
                    temp.put("title", conferenceTitleStr);
                    array.put(temp);
                }
            }
            return array.toString();
        }
    }
}
