/*
 * Loads the menu configuration from the conference host's "/api/configs" through BaseDao.get and
 * caches it as JSON in SPUtils together with its save time. Permission queries are answered from
 * that cache. getAppMenuObjectSynchronization uses the cache only when it is under 12 hours old
 * and both lists are non-empty; otherwise it fetches from the network and saves the result.
 * getModuleConfigObservable runs that method on the io scheduler with a retry predicate. Before
 * each retry decision the predicate zeroes the save time, so the next attempt goes to the network.
 * The deprecated inject method turns items into AppFactory events that add menu entries.
 */
package com.nd.android.conf.appload;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.nd.android.conf.utils.SPUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.base.BaseDao;
import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.video.ConferenceEnvironment;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 权限管理类
 */
public class AppPermission extends BaseDao<AppMenuBody> {
    private static final String TAG = "AppPermission";
    /**
     * The save time, in milliseconds, is stored under the first key and the JSON text under the
     * second. Both keys are public, so other code can read or reset them.
     */
    public static final String SP_KEY_MENU_TIME = "SP_KEY_AP_MENU_TIME";
    public static final String SP_KEY_MENU_CONTENT = "SP_KEY_AP_MENU_CONTENT";

    public AppPermission() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 请求权限列表
     */
    private AppMenuBody requestFromNet() throws DaoException {
        // The URL is the ConferenceEnvironment host plus "/api/configs", and BaseDao maps the
        // response into AppMenuBody.
        String url = ConferenceEnvironment.getConfChargeHostUrl() + "/api/configs";
        return get(url, null, AppMenuBody.class);
    }

    public Observable<AppMenuBody> getModuleConfigObservable(final Context context) {
        return Observable
                .create(new Observable.OnSubscribe<AppMenuBody>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super AppMenuBody> subscriber) {
                        // Nothing is emitted to a missing or unsubscribed subscriber. A
                        // DaoException goes to onError, which triggers the retry predicate below.
                        if (subscriber != null && !subscriber.isUnsubscribed()) {
                            try {
                                AppMenuBody appMenuBody = getAppMenuObjectSynchronization(context);
                                subscriber.onNext(appMenuBody);
                            } catch (DaoException e) {
                                subscriber.onError(e);
                            }
                            subscriber.onCompleted();
                        }
                    }
                })
                .retry(new Func2<Integer, Throwable, Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Boolean call(Integer integer, Throwable throwable) {
                        // RxJava passes the attempt count starting at 1. The predicate returns
                        // true for counts 1 to 5, so there are at most six subscriptions in total.
                        // Resetting the save time first makes the next getFromLocal(context, true)
                        // treat the cache as expired.
                        DebugUtils.logw(TAG, "重试第" + integer + "次");
                        clearMenuData(context);
                        return integer > 5 ? false : true;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 本地缓存不存在、为空或者超过 12小时 则从网络读取并且存本地
     */
    public AppMenuBody getAppMenuObjectSynchronization(Context context) throws DaoException {
        // Passing true makes an expired cache return null. The cache is also refetched when either
        // list is null or empty. Example: a body saved 13 hours ago returns null here, so
        // requestFromNet runs.
        AppMenuBody appMenuBody = getFromLocal(context, true);
        if (appMenuBody == null
                || appMenuBody.p2pItems == null
                || appMenuBody.p2pItems.size() <= 0
                || appMenuBody.groupItems == null
                || appMenuBody.groupItems.size() <= 0) {
            appMenuBody = requestFromNet();
            // A null response is returned as null and is not written, so the old cache text stays
            // in place.
            if (appMenuBody != null) {
                // Gson writes the Java field names, and saveLocalFile renames them before storing.
                saveLocalFile(context, new Gson().toJson(appMenuBody));
            }
        } else {
            DebugUtils.logw(TAG, "本地数据有效，无需更新...");
        }
        return appMenuBody;
    }

    /**
     * 写入本地缓存
     *
     * @param text
     */
    private void saveLocalFile(Context context, String text) {
        if (!TextUtils.isEmpty(text)) {
            //转换为 @JsonProperty 使用的字段名
            text = text.replace("p2pItems", "p2p-items")
                    .replace("groupItems", "group-items");

            SPUtils.put(SP_KEY_MENU_CONTENT, text);
            // The save time is written only together with non-empty content.
            SPUtils.put(SP_KEY_MENU_TIME, System.currentTimeMillis());
        }
    }

    public void clearMenuData(Context context) {
        // Only the time is reset and the content is kept. Permission checks, which ignore age,
        // still see the old data, while the next fresh-cache read finds currentTime minus 0 above
        // 12 hours and treats it as expired.
        SPUtils.put(SP_KEY_MENU_TIME, 0L);
    }

    /**
     * 注入菜单
     */
    @Deprecated
    public void inject(Context context, AppMenuBody appMenuList) {
        // A null context does nothing. Nothing is injected unless both lists are non-null.
        if (context != null) {
            if (appMenuList == null) {
                DebugUtils.loges(TAG, "injectMenu appMenuList == null");
            } else {
                if (appMenuList.p2pItems != null && appMenuList.groupItems != null) {
                    DebugUtils.logd(TAG, "開始注入im菜單");
                    for (AppMenuItem item : appMenuList.p2pItems) {
                        if (item == null) {
                            DebugUtils.loges(TAG, "injectMenu items == null");
                        } else if (item.getUrl().contains("create")) {
                            //注入点对点会议
                            DebugUtils.logw(TAG, "開始注入点对点会议");
                            // A p2p conference item adds a main-page menu with the fixed
                            // my_conference URL and chat input menus of type 1 with the item's
                            // URL. Group items below use type 2.
                            injectMainActionMenu(context, R.drawable.host_conf_chat_list_icon_synergy,
                                    context.getResources().getString(R.string.host_conf_my_conference),
                                    "cmp://com.nd.social.videoconference/my_conference");
                            injectChatMenu(context, 1, R.drawable.host_conf_chat_menu_bottom_icon_meeting,
                                    context.getResources().getString(R.string.host_conf_function_conference),
                                    (item.getUrl()));
                            injectChatMenu(context, 1, R.drawable.host_conf_chat_menu_bottom_icon_meeting,
                                    context.getResources().getString(R.string.host_conf_function_conference), item.getUrl());
                        } else if (item.getUrl().contains("videochat")) {
                            //注入点对点视频通话
                            DebugUtils.logw(TAG, "開始注入点对点视频通话");
                            injectChatMenu(context, 1, R.drawable.host_chat_chat_menu_bottom_icon_video,
                                    context.getResources().getString(R.string.host_conf_function_voice),
                                    item.getUrl());
                        } else if (item.getUrl().contains("voicechat")) {
                            //注入点对点语音通话
                            DebugUtils.logw(TAG, "開始注入点对点语音通话");
                            injectChatMenu(context, 1, R.drawable.host_conf_chat_menu_bottom_icon_phone,
                                    context.getResources().getString(R.string.host_conf_function_audio),
                                    item.getUrl());
                        }
                    }
                    for (AppMenuItem item : appMenuList.groupItems) {
                        if (item == null) {
                            DebugUtils.loges(TAG, "injectMenu items == null");
                        } else if (item.getUrl().contains("create")) {
                            //注入群会议接口
                            DebugUtils.logw(TAG, "開始注入群会议");
                            injectMainActionMenu(context, R.drawable.host_conf_chat_list_icon_synergy,
                                    context.getResources().getString(R.string.host_conf_my_conference),
                                    "cmp://com.nd.social.videoconference/my_conference");
                            injectChatMenu(context, 2, R.drawable.host_conf_chat_menu_bottom_icon_meeting,
                                    context.getResources().getString(R.string.host_conf_function_conference),
                                    item.getUrl());
                        }
                    }
                } else {
                    DebugUtils.loges(TAG, "injectMenu appMenuList.items == null");
                }
            }
        }
    }

    /**
     * 将 会议菜单 注入到主页面
     */
    @Deprecated
    private void injectMainActionMenu(Context context, int icon, String title, String module_url) {
        // Sends the icon resource id, the title and the URI as the
        // "im_event_add_recentcontact_title_menu" event through AppFactory.
        MapScriptable params = new MapScriptable();
        params.put("icon", icon);
        params.put("menu_name", title);
        params.put("uri", module_url);
        AppFactory.instance().triggerEvent(context, "im_event_add_recentcontact_title_menu", params);
    }

    /**
     * 将 会议菜单 注入到 聊天页面
     */
    @Deprecated
    private void injectChatMenu(Context context, int type, int icon, String title, String module_url) {
        // Same as above, with the chat type added, sent as "im_event_add_chat_input_menu".
        MapScriptable params = new MapScriptable();
        params.put("type", type);
        params.put("icon", icon);
        params.put("menu_name", title);
        params.put("uri", module_url);
        AppFactory.instance().triggerEvent(context, "im_event_add_chat_input_menu", params);
    }

    /**
     * 以下接口从本地缓存获取菜单列表
     */
    public boolean hasConferencePermission(Context context) {
        // Reads the cache with needUpdate false, so its age is ignored. A missing or unparsable
        // cache gives false.
        boolean ret = false;
        AppMenuBody appMenuList = getFromLocal(context, false);
        if (appMenuList != null) {
            ret = appMenuList.hasConferencePermission();
        }
        return ret;
    }


    /**
     * 语音通话权限判定
     */
    public boolean hasAudioCallPermission(Context context) {
        // Same pattern as above, checking "voicechat" items.
        boolean ret = false;
        AppMenuBody appMenuList = getFromLocal(context, false);
        if (appMenuList != null) {
            ret = appMenuList.hasAudioCallPermission();
        }
        return ret;
    }

    public boolean hasVideoCallPermission(Context context) {
        // Same pattern as above, checking "videochat" items.
        boolean ret = false;
        AppMenuBody appMenuList = getFromLocal(context, false);
        if (appMenuList != null) {
            ret = appMenuList.hasVideoCallPermission();
        }
        return ret;
    }

    /**
     * 本地数据管理
     */
    private AppMenuBody getFromLocal(Context context, boolean needUpdate) {
        AppMenuBody appMenuBody = null;

        // 获取缓存时间
        long lastSaveTime = (long) SPUtils.get(SP_KEY_MENU_TIME, 0L);
        long currentTime = System.currentTimeMillis();
        // 超过 12 小时视为过期
        if (needUpdate && currentTime - lastSaveTime > 43200000L) {
            DebugUtils.logw(TAG, "本地菜单数据过期...");
            return null;
        } else {
            // Empty content gives null. A Jackson read error is printed and also gives null.
            String menuContent = (String) SPUtils.get(SP_KEY_MENU_CONTENT, "");
            if (TextUtils.isEmpty(menuContent)) {
                DebugUtils.logw(TAG, "本地无菜单信息数据...");
            } else {
                try {
                    ObjectMapper objectMapper = new ObjectMapper();
                    // The ignoreUnknown setting on AppMenuBody lets extra fields in the stored
                    // JSON be read without an error.
                    appMenuBody = objectMapper.readValue(menuContent, AppMenuBody.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return appMenuBody;
    }
}
