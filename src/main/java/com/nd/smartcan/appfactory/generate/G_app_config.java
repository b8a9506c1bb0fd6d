/*
 * Builds, on each call, a new nested tree of LinkedHashMaps and ArrayLists that describes an app's
 * configuration: per-platform settings, iOS permission texts, environment flags, supported
 * languages with per-platform locale aliases, and service host addresses. createMap walks this
 * tree depth-first with a Stack. For each new container it pushes the container, fills it, then
 * pops and peeks to get back to the parent, so every push must be matched by exactly one pop. Two
 * private helpers fill the i18n and language_default maps after createMap has already linked each
 * map into the root and pushed it. Values are strings, nested maps or lists, plus one Long for
 * build_time.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Holds no fields, so instances share no state, and each createMap call returns new objects that a
 * caller may change without affecting later calls.
 */
public class G_app_config implements IJsonMapCreator{
    public G_app_config() {
        // Boolean.FALSE unboxes to false at run time, so constructing the object prints nothing.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // Builds the app configuration tree; the stack holds the container currently being filled.
    @Override
    public Map<String, Object> createMap() {
        // Stack depth tracks nesting. Depth 1 is the root map, and the method comes back to depth
        // 1 after each top-level key that holds a container.
        Stack<Object> g_stack = new Stack<>();
        // 35 is the exact number of top-level keys put below. HashMap rounds that to a 64-slot
        // table with a resize threshold of 48 (64 × 0.75), so filling the root never rehashes.
        // LinkedHashMap keeps insertion order, so keys iterate in the order they are put here.
        Map<String, Object> g_map = new LinkedHashMap<>(35);
        g_stack.push(g_map);
        g_map = (Map<String, Object>)g_stack.peek();
        // Each platform block is a one-element list holding a single map, so readers go through
        // element 0 before reading any key.
        ArrayList<Object> g_list_1 = new ArrayList<>(1);
        g_map.put("android", g_list_1);
        g_stack.push(g_list_1);
        // Peek right after a push returns the object just pushed, so this reassignment leaves the
        // variable unchanged; only the pop-then-peek pairs move the cursor back to a parent.
        g_list_1 = (ArrayList<Object>)g_stack.peek();
        Map<String, Object> g_map_2 = new LinkedHashMap<>(5);
        g_list_1.add(g_map_2);
        g_stack.push(g_map_2);
        g_map_2 = (Map<String, Object>)g_stack.peek();
        g_map_2.put("android_lancher_icon", "");
        g_map_2.put("notice", "http://content.example/v0.1/static/cs_app_native_storage/1540370405016.png");
        g_map_2.put("versionMinSdk", "");
        g_map_2.put("android_debug_mode", "");
        g_map_2.put("targetSdkVersion", "");
        // These two pops unwind the map and then the list, taking depth from 3 back to 1, so the
        // cast on the next peek finds the root map. With one pop fewer, that cast would hit the
        // ArrayList and throw ClassCastException.
        g_stack.pop();
        g_list_1 = (ArrayList<Object>)g_stack.peek();
        g_stack.pop();
        g_map = (Map<String, Object>)g_stack.peek();
        ArrayList<Object> g_list_3 = new ArrayList<>(1);
        g_map.put("ios", g_list_3);
        g_stack.push(g_list_3);
        g_list_3 = (ArrayList<Object>)g_stack.peek();
        Map<String, Object> g_map_4 = new LinkedHashMap<>(5);
        g_list_3.add(g_map_4);
        g_stack.push(g_map_4);
        g_map_4 = (Map<String, Object>)g_stack.peek();
        // Empty strings mark settings that are present but unset, so readers find the key holding
        // "" rather than a missing key.
        g_map_4.put("ios_standard_architecture", "");
        g_map_4.put("pad", "");
        g_map_4.put("versionMinSdk", "");
        g_map_4.put("ios_ats_arbitrary", "");
        g_map_4.put("UIFileSharing", "");
        g_stack.pop();
        g_list_3 = (ArrayList<Object>)g_stack.peek();
        g_stack.pop();
        g_map = (Map<String, Object>)g_stack.peek();
        // After the ios block closes, the stack is back at the root, so these scalar keys land on
        // the top level between the platform blocks and the permission texts.
        g_map.put("label", "MAD社区");
        g_map.put("launcher", "cmp://com.nd.pbl.startup-alert-component/startup");
        ArrayList<Object> g_list_5 = new ArrayList<>(1);
        g_map.put("iOSUsageDescription", g_list_5);
        g_stack.push(g_list_5);
        g_list_5 = (ArrayList<Object>)g_stack.peek();
        // Keys are iOS Info.plist permission-description names, and each value is the text iOS
        // shows when the matching permission is requested. Four of the eleven keys carry "", and
        // the eleven puts match the capacity given.
        Map<String, Object> g_map_6 = new LinkedHashMap<>(11);
        g_list_5.add(g_map_6);
        g_stack.push(g_map_6);
        g_map_6 = (Map<String, Object>)g_stack.peek();
        g_map_6.put("NSPhotoLibraryUsageDescription", "如果没有相册访问权限，您就无法发送图文消息、发送小视频、其他功能等；有了相机访问权限，您就能发送图文消息、其他功能等");
        g_map_6.put("NSCameraUsageDescription", "如果没有相机访问权限，您就无法发送图文消息、扫描二维码、发送小视频、其他功能等；有了相机访问权限，您就能发送图文消息、录制小视频、其他功能等");
        g_map_6.put("NSPhotoLibraryAddUsageDescription", "");
        g_map_6.put("NSMicrophoneUsageDescription", "如果没有麦克风访问权限，您就无法发送语音消息、语音微博、其他功能等；允许我获取定位信息，您就能与好友共享您的位置、记录您的运动记、其他功能等");
        g_map_6.put("NSLocationUsageDescription", "如果没有使用地理位置访问权限，您就无法准确地获取个人地理位置等；有了地理位置访问权限，可以实时定位自己的位置等");
        g_map_6.put("NSLocationWhenInUseUsageDescription", "如果没有使用地理位置访问权限，您就无法准确地获取个人地理位置等；有了地理位置访问权限，可以实时定位自己的位置等");
        g_map_6.put("NSLocationAlwaysUsageDescription", "如果没有使用地理位置访问权限，您就无法准确地获取个人地理位置等；有了地理位置访问权限，可以实时定位自己的位置等");
        g_map_6.put("NSContactsUsageDescription", "");
        g_map_6.put("NSRemindersUsageDescription", "如果没有提醒事项权限，您就无法收到各种新消息的通知提醒等；允许提醒事项权限，您就可以收到各种新消息的通知提醒等");
        g_map_6.put("NSSiriUsageDescription", "");
        g_map_6.put("NSLocationAlwaysAndWhenInUseUsageDescription", "");
        g_stack.pop();
        g_list_5 = (ArrayList<Object>)g_stack.peek();
        g_stack.pop();
        g_map = (Map<String, Object>)g_stack.peek();
        g_map.put("appid", "00000000-0000-0000-0000-000000000000");
        g_map.put("org_type", "");
        g_map.put("org_name", "");
        g_map.put("v_org_name", "");
        g_map.put("inst_id", "");
        g_map.put("node_id", "");
        g_map.put("org_migrated", "");
        g_map.put("filename", "");
        g_map.put("sdp-migrated", "");
        g_map.put("main_page", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
        g_map.put("version_code_start", "");
        // multi_channel follows the same one-element-list pattern, with a single entry whose
        // channel_name and url are both "".
        ArrayList<Object> g_list_7 = new ArrayList<>(1);
        g_map.put("multi_channel", g_list_7);
        g_stack.push(g_list_7);
        g_list_7 = (ArrayList<Object>)g_stack.peek();
        Map<String, Object> g_map_8 = new LinkedHashMap<>(2);
        g_list_7.add(g_map_8);
        g_stack.push(g_map_8);
        g_map_8 = (Map<String, Object>)g_stack.peek();
        g_map_8.put("channel_name", "");
        g_map_8.put("url", "");
        g_stack.pop();
        g_list_7 = (ArrayList<Object>)g_stack.peek();
        g_stack.pop();
        g_map = (Map<String, Object>)g_stack.peek();
        // rn_debug_mode and dns_enable are stored as the string "false", not as booleans, and env
        // as the string "8", so readers must parse these values themselves.
        g_map.put("rn_debug_mode", "false");
        g_map.put("env", "8");
        g_map.put("dns_enable", "false");
        g_map.put("stage", "debug");
        g_map.put("env_client", "release");
        // Two entries, one per value in language_enable below. Each entry nests an alias map, so
        // this block reaches depth 4: root, list, entry map, alias map.
        ArrayList<Object> g_list_9 = new ArrayList<>(2);
        g_map.put("language", g_list_9);
        g_stack.push(g_list_9);
        g_list_9 = (ArrayList<Object>)g_stack.peek();
        Map<String, Object> g_map_10 = new LinkedHashMap<>(3);
        g_list_9.add(g_map_10);
        g_stack.push(g_map_10);
        g_map_10 = (Map<String, Object>)g_stack.peek();
        g_map_10.put("name", "en");
        g_map_10.put("display", "English");
        // alias gives the locale tag each platform uses for this language. Here both tags equal
        // the name, but for zh-CN just below, iOS uses zh-Hans while Android keeps zh-CN.
        Map<String, Object> g_map_11 = new LinkedHashMap<>(2);
        g_map_10.put("alias", g_map_11);
        g_stack.push(g_map_11);
        g_map_11 = (Map<String, Object>)g_stack.peek();
        g_map_11.put("android", "en");
        g_map_11.put("ios", "en");
        // Pop the alias (depth 4 to 3) and peek back at the entry map, then pop the entry (3 to 2)
        // and peek at the list, ready to append the next language.
        g_stack.pop();
        g_map_10 = (Map<String, Object>)g_stack.peek();
        g_stack.pop();
        g_list_9 = (ArrayList<Object>)g_stack.peek();
        Map<String, Object> g_map_12 = new LinkedHashMap<>(3);
        g_list_9.add(g_map_12);
        g_stack.push(g_map_12);
        g_map_12 = (Map<String, Object>)g_stack.peek();
        g_map_12.put("name", "zh-CN");
        g_map_12.put("display", "简体（大陆）");
        Map<String, Object> g_map_13 = new LinkedHashMap<>(2);
        g_map_12.put("alias", g_map_13);
        g_stack.push(g_map_13);
        g_map_13 = (Map<String, Object>)g_stack.peek();
        g_map_13.put("android", "zh-CN");
        g_map_13.put("ios", "zh-Hans");
        g_stack.pop();
        g_map_12 = (Map<String, Object>)g_stack.peek();
        g_stack.pop();
        g_list_9 = (ArrayList<Object>)g_stack.peek();
        // The last pop of the language list returns the stack to the root before i18n is attached.
        g_stack.pop();
        g_map = (Map<String, Object>)g_stack.peek();
        // The i18n map is put into the root and pushed before func_0 fills it, so its contents are
        // reachable through the root as soon as func_0 returns. The pop right after the call keeps
        // the stack balanced.
        Map<String, Object> g_map_14 = new LinkedHashMap<>(2);
        g_map.put("i18n", g_map_14);
        g_stack.push(g_map_14);
        g_map_14 = (Map<String, Object>)g_stack.peek();
        func_0(g_map_14);
        g_stack.pop();
        g_map = (Map<String, Object>)g_stack.peek();
        // build_time is the only Long value in the tree (note the l suffix); every other scalar is
        // a String.
        g_map.put("build_time", 1541660081616l);
        g_map.put("scope", "app");
        // Exactly 18 entries follow, matching the capacity. These entries put display before name,
        // the reverse of the "language" list, which changes only their iteration order.
        ArrayList<Object> g_list_15 = new ArrayList<>(18);
        g_map.put("language_list", g_list_15);
        g_stack.push(g_list_15);
        g_list_15 = (ArrayList<Object>)g_stack.peek();
        Map<String, Object> g_map_16 = new LinkedHashMap<>(3);
        g_list_15.add(g_map_16);
        g_stack.push(g_map_16);
        g_map_16 = (Map<String, Object>)g_stack.peek();
        g_map_16.put("display", "English");
        g_map_16.put("name", "en");
        Map<String, Object> g_map_17 = new LinkedHashMap<>(2);
        g_map_16.put("alias", g_map_17);
        g_stack.push(g_map_17);
        g_map_17 = (Map<String, Object>)g_stack.peek();
        g_map_17.put("android", "en");
        g_map_17.put("ios", "en");
        g_stack.pop();
        g_map_16 = (Map<String, Object>)g_stack.peek();
        g_stack.pop();
        g_list_15 = (ArrayList<Object>)g_stack.peek();
        Map<String, Object> g_map_18 = new LinkedHashMap<>(3);
        g_list_15.add(g_map_18);
        g_stack.push(g_map_18);
        g_map_18 = (Map<String, Object>)g_stack.peek();
        g_map_18.put("display", "简体（大陆）");
        g_map_18.put("name", "zh-CN");
        Map<String, Object> g_map_19 = new LinkedHashMap<>(2);
        g_map_18.put("alias", g_map_19);
        g_stack.push(g_map_19);
        g_map_19 = (Map<String, Object>)g_stack.peek();
        g_map_19.put("android", "zh-CN");
        g_map_19.put("ios", "zh-Hans");
        g_stack.pop();
        g_map_18 = (Map<String, Object>)g_stack.peek();
        g_stack.pop();
        g_list_15 = (ArrayList<Object>)g_stack.peek();
        Map<String, Object> g_map_20 = new LinkedHashMap<>(3);
        g_list_15.add(g_map_20);
        g_stack.push(g_map_20);
        g_map_20 = (Map<String, Object>)g_stack.peek();
        g_map_20.put("display", "繁体（香港）");
        g_map_20.put("name", "zh-HK");
        Map<String, Object> g_map_21 = new LinkedHashMap<>(2);
        g_map_20.put("alias", g_map_21);
        g_stack.push(g_map_21);
        g_map_21 = (Map<String, Object>)g_stack.peek();
        g_map_21.put("android", "zh-HK");
        g_map_21.put("ios", "zh-Hant-HK");
        g_stack.pop();
        g_map_20 = (Map<String, Object>)g_stack.peek();
        g_stack.pop();
        g_list_15 = (ArrayList<Object>)g_stack.peek();
        Map<String, Object> g_map_22 = new LinkedHashMap<>(3);
        g_list_15.add(g_map_22);
        g_stack.push(g_map_22);
        g_map_22 = (Map<String, Object>)g_stack.peek();
        g_map_22.put("display", "繁体（台湾）");
        g_map_22.put("name", "zh-TW");
        Map<String, Object> g_map_23 = new LinkedHashMap<>(2);
        g_map_22.put("alias", g_map_23);
        g_stack.push(g_map_23);
        g_map_23 = (Map<String, Object>)g_stack.peek();
        g_map_23.put("android", "zh-TW");
        g_map_23.put("ios", "zh-Hant");
        g_stack.pop();
        g_map_22 = (Map<String, Object>)g_stack.peek();
        g_stack.pop();
        g_list_15 = (ArrayList<Object>)g_stack.peek();
        // Trace of one entry: push the entry (depth 3), push the alias (depth 4), pop to 3 and
        // peek the entry, then pop to 2 and peek the list. Each of the 18 entries repeats these
        // steps.
        Map<String, Object> g_map_24 = new LinkedHashMap<>(3);
        g_list_15.add(g_map_24);
        g_stack.push(g_map_24);
        g_map_24 = (Map<String, Object>)g_stack.peek();
        g_map_24.put("display", "Indonesia");
        g_map_24.put("name", "id");
        Map<String, Object> g_map_25 = new LinkedHashMap<>(2);
        g_map_24.put("alias", g_map_25);
        g_stack.push(g_map_25);
        g_map_25 = (Map<String, Object>)g_stack.peek();
        // The Android alias here ("in") differs from the entry's name ("id"), so platform lookups
        // must read alias rather than reuse name.
        g_map_25.put("android", "in");
        g_map_25.put("ios", "id");
        g_stack.pop();
        g_map_24 = (Map<String, Object>)g_stack.peek();
        g_stack.pop();
        g_list_15 = (ArrayList<Object>)g_stack.peek();
        Map<String, Object> g_map_26 = new LinkedHashMap<>(3);
        g_list_15.add(g_map_26);
        g_stack.push(g_map_26);
        g_map_26 = (Map<String, Object>)g_stack.peek();
        g_map_26.put("display", "ไทย");
        g_map_26.put("name", "th");
        Map<String, Object> g_map_27 = new LinkedHashMap<>(2);
        g_map_26.put("alias", g_map_27);
        g_stack.push(g_map_27);
        g_map_27 = (Map<String, Object>)g_stack.peek();
        g_map_27.put("android", "th");
        g_map_27.put("ios", "th");
        g_stack.pop();
        g_map_26 = (Map<String, Object>)g_stack.peek();
        g_stack.pop();
        g_list_15 = (ArrayList<Object>)g_stack.peek();
        Map<String, Object> g_map_28 = new LinkedHashMap<>(3);
        g_list_15.add(g_map_28);
        g_stack.push(g_map_28);
        g_map_28 = (Map<String, Object>)g_stack.peek();
        g_map_28.put("display", "عربي");
        g_map_28.put("name", "ar");
        Map<String, Object> g_map_29 = new LinkedHashMap<>(2);
        g_map_28.put("alias", g_map_29);
        g_stack.push(g_map_29);
        g_map_29 = (Map<String, Object>)g_stack.peek();
        g_map_29.put("android", "ar");
        g_map_29.put("ios", "ar");
        g_stack.pop();
        g_map_28 = (Map<String, Object>)g_stack.peek();
        g_stack.pop();
        g_list_15 = (ArrayList<Object>)g_stack.peek();
        Map<String, Object> g_map_30 = new LinkedHashMap<>(3);
        g_list_15.add(g_map_30);
        g_stack.push(g_map_30);
        g_map_30 = (Map<String, Object>)g_stack.peek();
        g_map_30.put("display", "Malay");
        g_map_30.put("name", "ms");
        Map<String, Object> g_map_31 = new LinkedHashMap<>(2);
        g_map_30.put("alias", g_map_31);
        g_stack.push(g_map_31);
        g_map_31 = (Map<String, Object>)g_stack.peek();
        g_map_31.put("android", "ms");
        g_map_31.put("ios", "ms");
        g_stack.pop();
        g_map_30 = (Map<String, Object>)g_stack.peek();
        g_stack.pop();
        g_list_15 = (ArrayList<Object>)g_stack.peek();
        Map<String, Object> g_map_32 = new LinkedHashMap<>(3);
        g_list_15.add(g_map_32);
        g_stack.push(g_map_32);
        g_map_32 = (Map<String, Object>)g_stack.peek();
        g_map_32.put("display", "русский");
        g_map_32.put("name", "ru");
        Map<String, Object> g_map_33 = new LinkedHashMap<>(2);
        g_map_32.put("alias", g_map_33);
        g_stack.push(g_map_33);
        g_map_33 = (Map<String, Object>)g_stack.peek();
        g_map_33.put("android", "ru");
        g_map_33.put("ios", "ru");
        g_stack.pop();
        g_map_32 = (Map<String, Object>)g_stack.peek();
        g_stack.pop();
        g_list_15 = (ArrayList<Object>)g_stack.peek();
        Map<String, Object> g_map_34 = new LinkedHashMap<>(3);
        g_list_15.add(g_map_34);
        g_stack.push(g_map_34);
        g_map_34 = (Map<String, Object>)g_stack.peek();
        g_map_34.put("display", "Türkçe");
        g_map_34.put("name", "tr");
        Map<String, Object> g_map_35 = new LinkedHashMap<>(2);
        g_map_34.put("alias", g_map_35);
        g_stack.push(g_map_35);
        g_map_35 = (Map<String, Object>)g_stack.peek();
        g_map_35.put("android", "tr");
        g_map_35.put("ios", "tr");
        g_stack.pop();
        g_map_34 = (Map<String, Object>)g_stack.peek();
        g_stack.pop();
        g_list_15 = (ArrayList<Object>)g_stack.peek();
        Map<String, Object> g_map_36 = new LinkedHashMap<>(3);
        g_list_15.add(g_map_36);
        g_stack.push(g_map_36);
        g_map_36 = (Map<String, Object>)g_stack.peek();
        g_map_36.put("display", "German");
        g_map_36.put("name", "de");
        Map<String, Object> g_map_37 = new LinkedHashMap<>(2);
        g_map_36.put("alias", g_map_37);
        g_stack.push(g_map_37);
        g_map_37 = (Map<String, Object>)g_stack.peek();
        g_map_37.put("android", "de");
        g_map_37.put("ios", "de");
        g_stack.pop();
        g_map_36 = (Map<String, Object>)g_stack.peek();
        g_stack.pop();
        g_list_15 = (ArrayList<Object>)g_stack.peek();
        Map<String, Object> g_map_38 = new LinkedHashMap<>(3);
        g_list_15.add(g_map_38);
        g_stack.push(g_map_38);
        g_map_38 = (Map<String, Object>)g_stack.peek();
        g_map_38.put("display", "French");
        g_map_38.put("name", "fr");
        Map<String, Object> g_map_39 = new LinkedHashMap<>(2);
        g_map_38.put("alias", g_map_39);
        g_stack.push(g_map_39);
        g_map_39 = (Map<String, Object>)g_stack.peek();
        g_map_39.put("android", "fr");
        g_map_39.put("ios", "fr");
        g_stack.pop();
        g_map_38 = (Map<String, Object>)g_stack.peek();
        g_stack.pop();
        g_list_15 = (ArrayList<Object>)g_stack.peek();
        Map<String, Object> g_map_40 = new LinkedHashMap<>(3);
        g_list_15.add(g_map_40);
        g_stack.push(g_map_40);
        g_map_40 = (Map<String, Object>)g_stack.peek();
        g_map_40.put("display", "Spanish");
        g_map_40.put("name", "es");
        Map<String, Object> g_map_41 = new LinkedHashMap<>(2);
        g_map_40.put("alias", g_map_41);
        g_stack.push(g_map_41);
        g_map_41 = (Map<String, Object>)g_stack.peek();
        g_map_41.put("android", "es");
        g_map_41.put("ios", "es");
        g_stack.pop();
        g_map_40 = (Map<String, Object>)g_stack.peek();
        g_stack.pop();
        g_list_15 = (ArrayList<Object>)g_stack.peek();
        Map<String, Object> g_map_42 = new LinkedHashMap<>(3);
        g_list_15.add(g_map_42);
        g_stack.push(g_map_42);
        g_map_42 = (Map<String, Object>)g_stack.peek();
        g_map_42.put("display", "日本語");
        g_map_42.put("name", "ja");
        Map<String, Object> g_map_43 = new LinkedHashMap<>(2);
        g_map_42.put("alias", g_map_43);
        g_stack.push(g_map_43);
        g_map_43 = (Map<String, Object>)g_stack.peek();
        g_map_43.put("android", "ja");
        g_map_43.put("ios", "ja");
        g_stack.pop();
        g_map_42 = (Map<String, Object>)g_stack.peek();
        g_stack.pop();
        g_list_15 = (ArrayList<Object>)g_stack.peek();
        Map<String, Object> g_map_44 = new LinkedHashMap<>(3);
        g_list_15.add(g_map_44);
        g_stack.push(g_map_44);
        g_map_44 = (Map<String, Object>)g_stack.peek();
        // This entry and the next share the display "Português" and differ only by name (pt_PT,
        // then pt), so name, not display, identifies an entry.
        g_map_44.put("display", "Português");
        g_map_44.put("name", "pt_PT");
        Map<String, Object> g_map_45 = new LinkedHashMap<>(2);
        g_map_44.put("alias", g_map_45);
        g_stack.push(g_map_45);
        g_map_45 = (Map<String, Object>)g_stack.peek();
        g_map_45.put("android", "pt_PT");
        g_map_45.put("ios", "pt_PT");
        g_stack.pop();
        g_map_44 = (Map<String, Object>)g_stack.peek();
        g_stack.pop();
        g_list_15 = (ArrayList<Object>)g_stack.peek();
        Map<String, Object> g_map_46 = new LinkedHashMap<>(3);
        g_list_15.add(g_map_46);
        g_stack.push(g_map_46);
        g_map_46 = (Map<String, Object>)g_stack.peek();
        g_map_46.put("display", "Português");
        g_map_46.put("name", "pt");
        Map<String, Object> g_map_47 = new LinkedHashMap<>(2);
        g_map_46.put("alias", g_map_47);
        g_stack.push(g_map_47);
        g_map_47 = (Map<String, Object>)g_stack.peek();
        g_map_47.put("android", "pt");
        g_map_47.put("ios", "pt");
        g_stack.pop();
        g_map_46 = (Map<String, Object>)g_stack.peek();
        g_stack.pop();
        g_list_15 = (ArrayList<Object>)g_stack.peek();
        Map<String, Object> g_map_48 = new LinkedHashMap<>(3);
        g_list_15.add(g_map_48);
        g_stack.push(g_map_48);
        g_map_48 = (Map<String, Object>)g_stack.peek();
        // en-US is listed separately from en, with the same tag on Android and iOS.
        g_map_48.put("display", "English-US");
        g_map_48.put("name", "en-US");
        Map<String, Object> g_map_49 = new LinkedHashMap<>(2);
        g_map_48.put("alias", g_map_49);
        g_stack.push(g_map_49);
        g_map_49 = (Map<String, Object>)g_stack.peek();
        g_map_49.put("android", "en-US");
        g_map_49.put("ios", "en-US");
        g_stack.pop();
        g_map_48 = (Map<String, Object>)g_stack.peek();
        g_stack.pop();
        g_list_15 = (ArrayList<Object>)g_stack.peek();
        Map<String, Object> g_map_50 = new LinkedHashMap<>(3);
        g_list_15.add(g_map_50);
        g_stack.push(g_map_50);
        g_map_50 = (Map<String, Object>)g_stack.peek();
        g_map_50.put("display", "བོད་ཡིག");
        g_map_50.put("name", "bo");
        Map<String, Object> g_map_51 = new LinkedHashMap<>(2);
        g_map_50.put("alias", g_map_51);
        g_stack.push(g_map_51);
        g_map_51 = (Map<String, Object>)g_stack.peek();
        g_map_51.put("android", "bo");
        g_map_51.put("ios", "bo");
        g_stack.pop();
        g_map_50 = (Map<String, Object>)g_stack.peek();
        g_stack.pop();
        g_list_15 = (ArrayList<Object>)g_stack.peek();
        // Popping the finished 18-entry list returns to the root.
        g_stack.pop();
        g_map = (Map<String, Object>)g_stack.peek();
        // language_enable holds the two languages switched on. Its values match the name of each
        // entry in the "language" list and each key func_0 puts into i18n.
        ArrayList<Object> g_list_52 = new ArrayList<>(2);
        g_map.put("language_enable", g_list_52);
        g_stack.push(g_list_52);
        g_list_52 = (ArrayList<Object>)g_stack.peek();
        g_list_52.add("en");
        g_list_52.add("zh-CN");
        g_stack.pop();
        g_map = (Map<String, Object>)g_stack.peek();
        // language_group is a list of lists holding one group that contains only zh-CN, so depth
        // goes root, outer list, inner list and then back up.
        ArrayList<Object> g_list_53 = new ArrayList<>(1);
        g_map.put("language_group", g_list_53);
        g_stack.push(g_list_53);
        g_list_53 = (ArrayList<Object>)g_stack.peek();
        ArrayList<Object> g_list_54 = new ArrayList<>(1);
        g_list_53.add(g_list_54);
        g_stack.push(g_list_54);
        g_list_54 = (ArrayList<Object>)g_stack.peek();
        g_list_54.add("zh-CN");
        g_stack.pop();
        g_list_53 = (ArrayList<Object>)g_stack.peek();
        g_stack.pop();
        g_map = (Map<String, Object>)g_stack.peek();
        // language_default gets three keys from func_1. As with i18n, the map is linked and pushed
        // before it is filled.
        Map<String, Object> g_map_55 = new LinkedHashMap<>(3);
        g_map.put("language_default", g_map_55);
        g_stack.push(g_map_55);
        g_map_55 = (Map<String, Object>)g_stack.peek();
        func_1(g_map_55);
        g_stack.pop();
        g_map = (Map<String, Object>)g_stack.peek();
        // The service hosts close the root. After the preceding pop and peek the stack holds only
        // the root map, so these keys go to the top level.
        g_map.put("update_host", "https://portal-android-grey.platform.example/");
        g_map.put("history_url", "https://app-history-server.platform.example/");
        g_map.put("lite_app_host", "https://lite-app-server.platform.example/v1");
        g_map.put("cs_offline_host", "http://cs-offline.platform.example");
        g_map.put("sub_app_manage", "https://sub-app-manage.platform.example/");

        // The stack still holds the root, but it is local and is dropped, and the caller receives
        // the root map with every nested container reachable from it.
        return g_map;
    }

    /**
     * Maps each enabled language name to its display text, repeating the display values from the
     * "language" list. Its own one-element stack is separate from createMap's, so it cannot
     * unbalance the caller's stack. Because the same map reference is passed, the writes show up
     * in the caller's tree.
     */
    private void func_0(Map<String, Object> g_map) {
        Stack<Object> g_stack = new Stack<>();
        g_stack.push(g_map);
        g_map = (Map<String, Object>)g_stack.peek();
        g_map.put("en", "English");
        g_map.put("zh-CN", "简体（大陆）");
    }

    /**
     * "default" selects en, and both "chs" and "zh" resolve to zh-CN, so two lookup keys lead to
     * one language. Like func_0, it writes through the passed reference and leaves the caller's
     * stack untouched.
     */
    private void func_1(Map<String, Object> g_map) {
        Stack<Object> g_stack = new Stack<>();
        g_stack.push(g_map);
        g_map = (Map<String, Object>)g_stack.peek();
        g_map.put("default", "en");
        g_map.put("chs", "zh-CN");
        g_map.put("zh", "zh-CN");
    }
}
