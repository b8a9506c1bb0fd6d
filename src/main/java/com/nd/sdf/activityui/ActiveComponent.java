/*
 * Connects the activity feature to the app framework and routes its pages. onInit copies component
 * config into the shared data map of ActActivityInstance, sets up the page and comment services,
 * and registers React packages. afterInit registers three framework events that receiveEvent sends
 * to getMaxData, getCacheInfo and updateLocation. goPage and getPage read that data map, so they
 * depend on onInit having run first. The static mMaxActivityId is raised by compareMaxActivityId
 * and reported by getMaxData, and the server URLs are looked up on first use and then cached.
 */
package com.nd.sdf.activityui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.contentService.ContentService;
import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdf.activityui.activity.ActMyActivity;
import com.nd.sdf.activityui.activity.MainListActivity;
import com.nd.sdf.activityui.for_rn.ActCommentOperatorPackage;
import com.nd.sdf.activityui.for_rn.ApplyAreaLimitModule;
import com.nd.sdf.activityui.for_rn.DateTimePickerPackage;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdf.activityui.utils.ApplicationVariable;
import com.nd.sdf.activityui.utils.LocationUtil;
import com.nd.sdf.activityui.utils.SdCardUtils;
import com.nd.sdp.android.rnskin.image.RNSkinColorManagerPackage;
import com.nd.sdp.android.rnskin.image.RNSkinPackage;
import com.nd.sdp.entiprise.activity.sdk.for_rn.ActOperatorPackage;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.react.NdReactInstanceManager;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.rbac.aspect.annotation.RbacCheckAsyn;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ListenerUtils.SocialLoginListenerUtils;

public class ActiveComponent extends ComponentBase implements IActUICfg {
    /**
     * Also serves as the component id in the RBAC annotation on gotoMyActPage.
     */
    public static final String COMPONENT_ID = "com.nd.social.activity";
    public static final String KEY_SHOW_CREATE_IN_URL = "key_show_create_in_url";
    public static final String KEY_SHOW_DELETE_IN_URL = "key_show_delete_in_url";
    public static final String PARAM_ACT_ID = "actId";
    public static final String PARAM_UID = "uid";
    public static final String PROPERTY_GO_TO_MAP_WHEN_LOCATE_FAILED = "go_to_map_when_locate_failed";
    public static final String PROPERTY_ACT_FIRST_BUILD_YEAR = "first_build_year";
    public static final String PROPERTY_ACT_AMAP_KEY = "com.amap.api.v2.apikey";
    public static final String PROPERTY_ACT_AREA_CODE = "areaCode";
    public static final String PROPERTY_ACT_SHOW_AREA = "showAreaConfig";
    public static final String PROPERTY_ACT_ONCLICK_AVATAR = "onClickActAvatar";
    public static final String PROPERTY_ACT_CREATE_ACTIVITY = "showCreateActivity";
    public static final String PROPERTY_ACT_DELETE_ACTIVITY = "showDeleteActivity";
    public static final String PROPERTY_SCOPE_TYPE = "scopeType";
    public static final String PROPERTY_SCOPE_ID = "scopeId";
    private static final String ACTIVITY_URL = "activity_url";
    private static final String INTERACTION_URL = "interaction_url";
    private static final String MY_PAGE_URL = "mypage_url";
    public static final String PAGE_NAME_ACT_LIST = "actList";
    public static final String PAGE_NAME_ACT_DETAIL = "actDetail";
    public static final String PAGE_NAME_ACT_MY_LIST = "actMyList";
    public static final String URL_PARAM_SHOW_CREATE = "showCreate";
    public static final String URL_PARAM_SHOW_DELETE = "showDelete";
    public static final String PROPERTY_CURRENT_COUNTRY_ID = "currentCountryId";
    public static final String BURIED_POINT_ENTER_ACTIVITY = "ACT_BuriedPoint_enter_activity";
    public static final String BURIED_POINT_SKIM_ACT_ACTIVITY = "ACT_BuriedPoint_skim_act_activity";
    public static final String BURIED_POINT_SKIM_ACTIVITY_IMAGE_LIST = "ACT_BuriedPoint_skim_activity_image_list";
    public static final String BURIED_POINT_SKIM_ACTIVITY_IMAGE_PAGE = "ACT_BuriedPoint_skim_activity_image_page";
    public static final String BURIED_POINT_SKIM_ACTIVITY_APPLY_FROM = "ACT_BuriedPoint_skim_activity_apply_from";
    public static final String BURIED_POINT_SKIM_ACTIVITY_USER_LIST = "ACT_BuriedPoint_skim_activity_user_list";
    public static final String BURIED_POINT_JOIN_ACTIVITY_PEOPLE = "ACT_BuriedPoint_join_activity_people";
    public static final String BURIED_POINT_SEE_ACTIVITY_PEOPLE = "ACT_BuriedPoint_see_activity_people";
    public static final String BURIED_POINT_SKIM_COUNTRY_LIST_ACTIVITY = "ACT_Buried_skim_country_list_activity";
    public static final String BURIED_POINT_SKIM_AREA_TREE_ACTIVITY = "ACT_Buried_skim_area_tree_activity";
    public static final String BURIED_POINT_PUBLISH_ACTIVITY = "ACT_BuriedPoint_publish_activity";
    public static final String BURIED_POINT_SKIM_ACTIVITY_DETAIL = "ACT_BuriedPoint_skim_activity_detail";
    public static final String BURIED_POINT_SKIM_ACTIVITY_COMMENT = "ACT_BuriedPoint_skim_activity_comment";
    public static final String BURIED_POINT_SKIM_ACTIVITY_MY = "ACT_Buried_skim_activity_my";
    public static final String BURIED_POINT_SKIM_ACTIVITY_ISSUE = "ACT_Buried_skim_activity_issue";
    public static final String BURIED_POINT_CANCEL_APPLY_ACTIVITY = "ACT_BuriedPoint_cancel_apply_activity";
    /**
     * Fallback for first_build_year when it is missing or not an integer.
     */
    public static final int INVALID_YEAR = -1;
    public static String URI_WEB_LINK = "";
    public static final String SHARE_URL = "share_url";
    public static final String TAG = "ActiveComponent";

    /**
     * Shared across instances and threads; stays "" until compareMaxActivityId first gets a
     * non-empty id, and getMaxData reports it as is.
     */
    private static volatile String mMaxActivityId = "";
    /**
     * Cached by getActBaseUrl; while it is null or empty, each call repeats the config lookup.
     */
    private String mActivityUrl;
    /**
     * Cached by getCmtIrtUrl in the config passed to ActUICfg; it is filled on the first call, not
     * during init.
     */
    private String mInteractionUrl;

    @Override
    public void onInit() {
        // getServerUrl can return null here when mypage_url is not set in the service config.
        PageManager.getInstance().iniConfig(this.getContext(), getServerUrl(MY_PAGE_URL));
        // The callback reads the uid on every call, so it always reflects the currently logged-in
        // user.
        ActUICfg.getInstance().init(this, new ICmtIrtConfigInterface() {
            @Override
            public long getCurrentUid() {
                return ActUserUtil.getUid();
            }

            @Override
            public String getCmtIrtUrl() {
                // An unset interaction_url keeps this empty, so the lookup runs again on each
                // call.
                if (TextUtils.isEmpty(mInteractionUrl)) {
                    mInteractionUrl = getServerUrl(INTERACTION_URL);
                }
                return mInteractionUrl;
            }
        });
        // 未配置时默认显示地区
        if (TextUtils.isEmpty(this.getComponentConfigBean().getProperty(PROPERTY_ACT_SHOW_AREA, ""))) {
            // The value is stored as a string, so a configured "false" is kept while a missing one
            // becomes "true".
            ActActivityInstance.instance().getComponentDataMap().put(PROPERTY_ACT_SHOW_AREA, "true");
        } else {
            ActActivityInstance.instance().getComponentDataMap().put(PROPERTY_ACT_SHOW_AREA, this.getComponentConfigBean().getProperty(PROPERTY_ACT_SHOW_AREA, ""));
        }
        // 保存预设地区
        putProperty(PROPERTY_ACT_AREA_CODE);
        // 保存高德地图apiKey
        putProperty(PROPERTY_ACT_AMAP_KEY);
        // putProperty copies only non-empty values, so unset keys are absent and readers get null;
        // for example, isGoToMapWhenLocateFailed treats that null as true.
        putProperty(PROPERTY_ACT_CREATE_ACTIVITY);
        putProperty(PROPERTY_ACT_DELETE_ACTIVITY);
        putProperty(PROPERTY_ACT_FIRST_BUILD_YEAR);
        putProperty(PROPERTY_GO_TO_MAP_WHEN_LOCATE_FAILED);
        // 保存点击头像进入个人页面的URL设置
        PageUri avatarUrl = this.getComponentConfigBean().getPropertyPageUri(PROPERTY_ACT_ONCLICK_AVATAR, null);
        // Unlike the putProperty keys, this is stored even when the property is empty.
        ActActivityInstance.instance().setActDetailWebUrl(this.getComponentConfigBean().getProperty("activityDetailWebUrl", ""));
        if (null != avatarUrl) {
            ActActivityInstance.instance().getComponentDataMap().put(PROPERTY_ACT_ONCLICK_AVATAR, avatarUrl.getPageUrl());
            Logger.d(TAG, "avatarUrl=" + avatarUrl.getPageUrl());
        }
        // React packages and the JS module are registered during init, so the RN pages can use
        // them once they load.
        NdReactInstanceManager.getInstance().addReactPackage(new DateTimePickerPackage());
        NdReactInstanceManager.getInstance().addReactPackage(new ActCommentOperatorPackage());
        AppFactory.instance().getIApfJs().injectJsModule(new ApplyAreaLimitModule());
        NdReactInstanceManager.getInstance().addReactPackage(new ActOperatorPackage());
        NdReactInstanceManager.getInstance().addReactPackage(new RNSkinPackage());
        NdReactInstanceManager.getInstance().addReactPackage(new RNSkinColorManagerPackage());

    }

    @Override
    public void afterInit() {
        // Stores the application context globally for helpers that have no Context of their own.
        ApplicationVariable.INSTANCE.applicationContext = AppFactory.instance().getIApfApplication().getApplicationContext();
        // Creates the login listener singleton now, so loginEvent can notify it later.
        SocialLoginListenerUtils.getInstance();
        ContentService.instance.initDentry(AppFactory.instance().getIApfApplication().getUiHandler(), getContext());
        // The last string names the method that receiveEvent switches on; it must match a case
        // label there, or the event goes to the superclass.
        AppFactory.instance().getIApfEvent().registerEvent(getContext(), "active_get_max_data", getId(), "getMaxData", true);
        AppFactory.instance().getIApfEvent().registerEvent(getContext(), "event_appsetting_get_cache_info", getId(), "getCacheInfo", true);
        AppFactory.instance().getIApfEvent().registerEvent(getContext(), "lbs_update_location_event", getId(), "updateLocation", true);
        DownloadManager.INSTANCE.init(getContext());
    }

    /** Hands each event registered in afterInit to the method it names. */
    @Override
    protected MapScriptable receiveEvent(Context context, String method, MapScriptable param) {
        // A switch on a null String throws NullPointerException, so null is mapped to "" and ends
        // up in the default branch.
        switch (method == null ? "" : method) {
            case "getMaxData": return getMaxData(param);
            case "getCacheInfo": return getCacheInfo(context, param);
            // updateLocation calls toString on its map, so a null param becomes an empty map.
            case "updateLocation": return updateLocation(context, param == null ? new MapScriptable() : param);
            default: return super.receiveEvent(context, method, param);
        }
    }

    /**
     * Passes the framework's location map to LocationUtil and returns the same map unchanged.
     */
    public MapScriptable updateLocation(Context context, MapScriptable table) {
        Log.d("receive location", table.toString());
        LocationUtil.getInstance().handleLocation(table);
        return table;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A null uri or empty page name is ignored without any log; unknown page names also do
        // nothing in rbacGoPage.
        if (null != pageUri
                && !TextUtils.isEmpty(pageUri.getPageName())) {
            rbacGoPage(context, pageUri);
        }
    }

    private void rbacGoPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        if (PAGE_NAME_ACT_LIST.equals(pageName)) {
            // Null when areaCode was not configured; the null is still put as the extra.
            String areaCode = (String) ActActivityInstance.instance().getComponentDataMap().get(PROPERTY_ACT_AREA_CODE);
            int firstBuildYear = INVALID_YEAR;
            // Integer.parseInt(null) throws NumberFormatException, so a missing property also
            // lands in the catch and leaves -1. The year is only logged here and not added to the
            // intent.
            try {
                firstBuildYear = Integer.parseInt((String) ActActivityInstance.instance().getComponentDataMap().get(PROPERTY_ACT_FIRST_BUILD_YEAR));
            } catch (NumberFormatException e) {
                Log.e(TAG, e.getMessage(), e);
            }
            // Both lines log the values used for this list page, including the fallback year.
            Logger.d(TAG, "goPage() " + PAGE_NAME_ACT_LIST + " areaCode=[" + areaCode + "]");
            Logger.d(TAG, "goPage() " + PAGE_NAME_ACT_LIST + " firstBuildYear=[" + firstBuildYear + "]");
            Intent intent = new Intent(context,
                    MainListActivity.class);
            intent.putExtra("ACTIVITY_AREA_PARENT_ID", areaCode);
            Map<String, String> params = pageUri.getParam();
            if (null != params) {
                // Scope extras are added only when non-empty, so the list activity cannot tell an
                // empty value from a missing one.
                String scopeType = params.get(PROPERTY_SCOPE_TYPE);
                if (!TextUtils.isEmpty(scopeType)) {
                    intent.putExtra(PROPERTY_SCOPE_TYPE, scopeType);
                }
                String scopeId = params.get(PROPERTY_SCOPE_ID);
                if (!TextUtils.isEmpty(scopeId)) {
                    intent.putExtra(PROPERTY_SCOPE_ID, scopeId);
                }
                if (params.containsKey(URL_PARAM_SHOW_CREATE)) {
                    // Boolean.parseBoolean normalizes the value: "TRUE" gives "true", while "yes"
                    // or a key with no value gives "false". A key that is present always sets the
                    // extra.
                    intent.putExtra(KEY_SHOW_CREATE_IN_URL, String.valueOf(Boolean.parseBoolean(params.get(URL_PARAM_SHOW_CREATE))));
                }
                if (params.containsKey(URL_PARAM_SHOW_DELETE)) {
                    intent.putExtra(KEY_SHOW_DELETE_IN_URL, String.valueOf(Boolean.parseBoolean(params.get(URL_PARAM_SHOW_DELETE))));
                }
            }
            context.startActivity(intent);
        } else if (PAGE_NAME_ACT_DETAIL.equals(pageName)) {
            // The detail page needs actId; without it the request is logged and dropped.
            if (null == pageUri.getParam()
                    || null == pageUri.getParam().get(PARAM_ACT_ID)) {
                Logger.d(TAG, "goPage() " + PAGE_NAME_ACT_DETAIL + " with wrong param!!");
                return;
            }
            Intent intent = new Intent(context,
                    ActDetailActivity.class);
            String actId = (String) pageUri.getParam().get(PARAM_ACT_ID);
            Logger.d(TAG, "goPage() " + PAGE_NAME_ACT_DETAIL + " actId=[" + actId + "]");
            intent.putExtra("ACTIVITY_ID", actId);
            context.startActivity(intent);
        } else if (PAGE_NAME_ACT_MY_LIST.equals(pageName)) {
            // The my-activities page goes through the annotated method below rather than being
            // built inline.
            gotoMyActPage(pageUri, context);
        }
    }

    /**
     * The annotation names the permission code and the message resource under this component's id.
     */
    @RbacCheckAsyn(code = "com.nd.social.activity.getActList", componentId = ActiveComponent.COMPONENT_ID, msgResName = "act_rbac_get_act_list")
    private void gotoMyActPage(PageUri pageUri, Context context) {
        // uid is required. If Long.valueOf below cannot parse it as a decimal long, the request is
        // logged and dropped. The extra is stored as a Long, not as a String.
        if (null == pageUri.getParam()
                || null == pageUri.getParam().get(PARAM_UID)) {
            Logger.d(TAG, "goPage() " + PAGE_NAME_ACT_MY_LIST + " with wrong param!!");
            return;
        }
        // ?uid=222&scopeType=&scopeId=&showDelete=true&showCreate=true
        Map<String, String> params = pageUri.getParam();
        // This is reached only after the uid check above passes.
        Intent intent = new Intent(context, ActMyActivity.class);
        Long uid;
        try {
            uid = Long.valueOf(params.get(PARAM_UID));
        } catch (NumberFormatException e) {
            Logger.d(TAG, "goPage() " + PAGE_NAME_ACT_MY_LIST + " with wrong param!!");
            return;
        }
        intent.putExtra(PARAM_UID, uid);
        // Scope extras follow the same non-empty rule as the list page.
        String scopeType = params.get(PROPERTY_SCOPE_TYPE);
        if (!TextUtils.isEmpty(scopeType)) {
            intent.putExtra(PROPERTY_SCOPE_TYPE, scopeType);
        }
        String scopeId = params.get(PROPERTY_SCOPE_ID);
        if (!TextUtils.isEmpty(scopeId)) {
            intent.putExtra(PROPERTY_SCOPE_ID, scopeId);
        }
        context.startActivity(intent);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Only actList yields a wrapper; any other name, a null uri or an empty name returns null.
        PageWrapper pw = null;
        if (null != pageUri
                && !TextUtils.isEmpty(pageUri.getPageName())) {
            String pageName = pageUri.getPageName();
            if (PAGE_NAME_ACT_LIST.equals(pageName)) {
                pw = new PageWrapper(MainListActivity.class.getCanonicalName());
                Map<String, String> params = pageUri.getParam();
                if (null != params) {
                    String scopeType = params.get(PROPERTY_SCOPE_TYPE);
                    if (!TextUtils.isEmpty(scopeType)) {
                        pw.setParam(PROPERTY_SCOPE_TYPE, scopeType);
                    }
                    String scopeId = params.get(PROPERTY_SCOPE_ID);
                    if (!TextUtils.isEmpty(scopeId)) {
                        pw.setParam(PROPERTY_SCOPE_ID, scopeId);
                    }
                    if (params.containsKey(URL_PARAM_SHOW_CREATE)) {
                        // Unlike goPage, the show flags are passed through raw, without Boolean
                        // normalization, and areaCode is not added.
                        pw.setParam(KEY_SHOW_CREATE_IN_URL, params.get(URL_PARAM_SHOW_CREATE));
                    }
                    if (params.containsKey(URL_PARAM_SHOW_DELETE)) {
                        pw.setParam(KEY_SHOW_DELETE_IN_URL, params.get(URL_PARAM_SHOW_DELETE));
                    }
                }
            }
        }
        return pw;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
    }

    @Override
    public String getActBaseUrl() {
        // Resolved on first use, so the config manager must be ready before the first call.
        if (TextUtils.isEmpty(mActivityUrl)) {
            mActivityUrl = getServerUrl(ACTIVITY_URL);
        }
        return mActivityUrl;
    }

    @Override
    public boolean isGoToMapWhenLocateFailed() {
        boolean result;
        // Only the exact string "false" disables the map fallback; null, "FALSE" or "no" all give
        // true.
        String p = (String) ActActivityInstance.instance().getComponentDataMap().get(PROPERTY_GO_TO_MAP_WHEN_LOCATE_FAILED);
        if (Boolean.FALSE.toString().equals(p)) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void loginEvent(MapScriptable param) {
        Log.i(TAG, "loginEvent");
        // The superclass handles the event first; then the social login listeners are notified
        // under this broadcast key.
        super.loginEvent(param);
        SocialLoginListenerUtils.getInstance().notifyLoginSuccess("act_login_logout_broadcast");
    }

    public MapScriptable getMaxData(MapScriptable param) {
        Logger.d(TAG, "invoke getMaxData method");
        // Reuses the caller's map when one is given, adding max_data to it, so the caller gets
        // back the same object.
        MapScriptable result = null == param ? new MapScriptable() : param;
        result.put("max_data", mMaxActivityId);
        return result;
    }

    public MapScriptable getCacheInfo(Context context, MapScriptable table) {
        // The result looks like cache_info = [{type:1, paths:[dbPath]}, {type:3, paths:[internal
        // dir, SD card dir]}]. If a JSONException occurs, the map is returned without cache_info.
        MapScriptable m = new MapScriptable();
        try {
            JSONArray array = new JSONArray();
            // Resolves the database file path through the application context, not the given one.
            String dbPath = context.getApplicationContext().getDatabasePath("smartcanOrmAutoCreate.db").getAbsolutePath();
            array.put(buildCacheJson(1, dbPath));
            array.put(buildCacheJson(3, SdCardUtils.getInternalStoreCacheDir(context), SdCardUtils.getSDCardCacheDir(context)));
            m.put("cache_info", array);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return m;
    }

    private void putProperty(String key) {
        // Copies the value only when it is non-empty, so an earlier value under the same key is
        // never overwritten with "".
        if (!TextUtils.isEmpty(this.getComponentConfigBean().getProperty(key, ""))) {
            ActActivityInstance.instance().getComponentDataMap().put(key, this.getComponentConfigBean().getProperty(key, ""));
        }
    }

    /**
     * Reads the key from this component's service bean and returns null when the key is empty or
     * the manager, bean or property is missing. A configured empty value comes back as "". A
     * non-empty URL gets a trailing slash, so "a/api" becomes "a/api/" and "a/api/" stays as it
     * is.
     */
    private String getServerUrl(String serverKey) {
        String url = null;
        if (!TextUtils.isEmpty(serverKey)) {
            IConfigManager m = AppFactory.instance().getConfigManager();
            if (null != m) {
                IConfigBean bean = m.getServiceBean(getId());
                if (null != bean) {
                    url = bean.getProperty(serverKey, null);
                    if (!TextUtils.isEmpty(url)) {
                        if (!url.endsWith("/")) {
                            url = url + "/";
                        }
                    }
                }
            }
        }
        return url;
    }

    /**
     * Keeps the highest id seen, compared as longs: with "98" stored and "120" given, 98 < 120, so
     * "120" is stored; a string comparison would have kept "98". An empty id is ignored, and the
     * first non-empty id seeds the value.
     */
    public static void compareMaxActivityId(String id) {
        if (!TextUtils.isEmpty(id)) {
            if (TextUtils.isEmpty(mMaxActivityId)) {
                mMaxActivityId = id;
            }
            // A non-numeric id, or a non-numeric stored seed, throws here; the error is logged and
            // the stored value stays as it is.
            try {
                long newId = Long.parseLong(id);
                long maxId = Long.parseLong(mMaxActivityId);
                if (maxId < newId) {
                    // Stores the parsed form, so "007" is kept as "7".
                    mMaxActivityId = String.valueOf(newId);
                }
            } catch (NumberFormatException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Builds {type, paths}; null or zero paths give an empty paths array instead of an error.
     */
    private JSONObject buildCacheJson(int type, String... paths) throws JSONException {
        JSONObject cache = new JSONObject();
        cache.put("type", type);
        JSONArray array = new JSONArray();
        if (null != paths && paths.length > 0) {
            for (String path : paths) {
                array.put(path);
            }
        }
        cache.put("paths", array);
        return cache;
    }
}
