/*
 * Plugs the microblog feature into the host app's component framework and acts as its single entry
 * point. At init it copies configuration into public static flags and lists that other UI code
 * reads, and it sets up the menu, reward and square managers from the same config bean. Later
 * lifecycle steps register service configuration, event mappings, search providers and a delayed
 * share-menu entry. After that the framework calls in to open pages by name, deliver events,
 * invoke scriptable methods such as follow or share, and signal login, logout or network changes.
 * Event registration reads flags that initConfigs sets, so it only behaves as configured after
 * init has run.
 */
package com.nd.weibo;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.weibo.IMicroblogConfigInterface;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.ExtInfoOption;
import com.nd.android.weiboui.MicroblogExtInfoHelper;
import com.nd.android.weiboui.MicroblogUserCache;
import com.nd.android.weiboui.ShareImageHelper;
import com.nd.android.weiboui.WeiboSearchProvider;
import com.nd.android.weiboui.activity.MicroblogBestSignActivity;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.MicroblogGroupListActivity;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.activity.MicroblogMainActivity;
import com.nd.android.weiboui.activity.MicroblogMoodActivity;
import com.nd.android.weiboui.activity.MicroblogMsgCenterActivity;
import com.nd.android.weiboui.activity.MicroblogTopicPartitionActivity;
import com.nd.android.weiboui.activity.RelationshipActivity;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.PermissionConfigInfo;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.business.ActionMenuManager;
import com.nd.android.weiboui.business.BadgeManager2;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.CommentMenuManager;
import com.nd.android.weiboui.business.FriendshipUserManager;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.PendingTaskManager;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.PrivilegePictureManger;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.business.UserDataCleaner;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.android.weiboui.fragment.microblogList.ScopeHelper;
import com.nd.android.weiboui.utils.weibo.ActionStatistics;
import com.nd.android.weiboui.utils.weibo.GuideShowPrefs;
import com.nd.android.weiboui.utils.weibo.MicroblogDataUtils;
import com.nd.android.weiboui.utils.weibo.MicroblogReadReporter;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLog;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.contentService.ContentService;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.rbac.aspect.annotation.RbacCheckAsyn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.SocialCommonToastUtil;
import utils.SocialShareUtils;
import utils.StackManager;

/**
 * Most state lives in static fields, so every instance and every caller shares one set of
 * configuration values. The framework drives the instance through onInit, afterInit,
 * afterInitByAsyn and the event callbacks.
 */
public class WeiboComponent extends ComponentBase {
    public static final String TAG = WeiboComponent.class.getName();
    public static final String WEIBO_COMPONENT_ID = "com.nd.social.weibo";
    /**
     * Used both as the app event name and as the method name it maps to, so the same string
     * reaches receiveEvent.
     */
    private static final String HANDLE_GET_MAX_DATA = "microblog_get_max_data";
    /**
     * Like HANDLE_GET_MAX_DATA, this doubles as event name and method name; its handler replies
     * under HANDLE_GET_MAX_DATA_KEY too, not under a key of its own.
     */
    private static final String HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME = "microblog_topicsPartition_get_max_data";
    /**
     * Result key shared by the max-id reply and the topic-partition last-sync reply in
     * receiveEvent.
     */
    private static final String HANDLE_GET_MAX_DATA_KEY = "max_data";

    public static final String CMP_TO_LOCATE = "cmp://com.nd.social.lbs/LatLngLocation?";
    public static final String CMP_GET_LOCATION = "cmp://com.nd.social.lbs/SearchLocation?keyword";

    /**
     * Mapped to the follow-group push event only when PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE is true
     * at registration time.
     */
    private static final String METHOS_ON_IDOL_WEIBO_STATE_CHANGE = "microblog_on_idol_weibo_state_change";
    public static final String METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE = "microblog_on_idol_weibo_news_count_change";

    /**
     * These four method names must match, character for character, the literal method names used
     * in registerEvent, because receiveEvent compares the incoming name against these constants.
     */
    private static final String METHOD_GET_MIC_IN_DAY = "microblog_get_mic_in_day";
    private static final String METHOD_GET_MIC_ITEM_VIEW = "microblog_get_item_view";
    private static final String METHOD_GET_MIC_VIEW_TYPE = "microblog_get_mic_view_type";
    private static final String METHOD_GET_MIC_VIEW_TYPE_COUNT = "microblog_get_mic_view_type_count";

    /**
     * Method name for the avatar-change event; receiveEvent answers it by sending a local
     * broadcast.
     */
    private static final String HANDLE_CHANGE_AVATAR = "changeAvatar";
    private static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";
    private static final String EVENT_APP_LANGUAGE_CHANGED = "event_app_language_changed";

    public static final String PAGE_WEIBO_SOCPE_WEIBO = "scope_weibo";
    public static final String PAGE_WEIBO_SQUARE_LIST = "weiboSquareList";
    public static final String PAGE_WEIBO_HOME_PAGE = "weiboHomePage";
    public static final String PAGE_WEIBO_COMPOSE = "weiboCompose";
    public static final String PAGE_WEIBO_RELATION_PAGE = "weiboRelationPage";
    public static final String PAGE_WEIBO_DETAIL_PAGE = "weiboDetailPage";
    public static final String PAGE_WEIBO_MESSAGE_BOX_PAGE = "weiboMessageBoxPage";
    public static final String PAGE_WEIBO_TOPIC_PARTITION = "weiboTopicsPartition";
    private static final String PAGE_WEIBO_GROUP_WEIBO_LIST = "groupWeiboList";
    public static final String PAGE_WEIBO_MOOD = "weiboMood";
    public static final String PAGE_WEIBO_BESTSIGN = "bestSign";
    public static final String PAGE_WEIBO_BESTSIGN_NEW = "bestSignNew";
    public static final String PAGE_WEIBO_HOT_PAGE = "weiboHotPage";

    public static final String PAGE_WEIBO_TOPIC_LIST = "topicWeiboList";

    /**
     * Type code reported for the single cache entry in the cache-info reply.
     */
    private static final int TYPE_IMAGE = 2;

    public static final String PARAM_UID = "uid";
    public static final String PARAM_ID = "id";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_POS = "pos";


    /**
     * These values are only defaults. initConfigs overwrites each of the listed properties from
     * component configuration, and other classes read them directly as global switches.
     */
    public static boolean PROPERTY_HOMEPAGE_TITLE_BAR_HIDE = false;
    public static boolean PROPERTY_RETWEET_FUNCTION_HIDE = false;
    public static boolean PROPERTY_DETAIL_RIGHT_BUTTON_HIDE = false;
    public static boolean PROPERTY_ABLE_TO_CLICK_AVATAR = true;
    public static boolean PROPERTY_SOURCE_SHOW = true;
    public static boolean PROPERTY_HOT_LEVEL_SHOW = true;
    public static boolean PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE = false;
    public static boolean PROPERTY_COMPOSE_WEIBO_BUTTON_HIDE = false;
    public static boolean PROPERTY_MESSAGE_BOX_BUTTON_HIDE = false;
    public static boolean PROPERTY_SQUARE_VIEW_SHOW = false;
    public static boolean PROPERTY_HOT_WEIBO_HIDE = false;
    /**
     * Hot-level thresholds; initConfigs reloads them with the same numbers as fallbacks when the
     * config has no value.
     */
    public static int PROPERTY_HOT_LEVEL_ONE = 20;
    public static int PROPERTY_HOT_LEVEL_TWO = 50;
    public static int PROPERTY_HOT_LEVEL_THREE = 90;
    public static String PROPERTY_ON_CLICK_AVATAR = "";//用户头像被点击外部行为：cmp in or webpage &delivery url
    public static String PROPERTY_PUBLIC_MICROBLOG_TITLE = "";//广场列表标题没有配置时在利用此配置
    public static String PROPERTY_CIRCLE_LIST_URL = "";//圈子列表地址
    public static String PROPERTY_WEIBO_GIVEN_UID = "";//给定用户uid
    public static String PROPERTY_WEIBO_GIVEN_TITLE = "";//给定的标题
    public static String PROPERTY_ON_CLICK_AT = "";//微博@像素显示名称匹配@符号被点击外部行为：cmp in or webpage
    public static boolean PROPERTY_ADVERT_NEED_MORE_VIEW_HIDE = true; // 是否隐藏 周排行旁的查看更多入口
    /**
     * Filled by initConfigItem and returned as the same list object by getHotTypeList, so callers
     * see later reloads and share any changes they make.
     */
    private static List<Integer> mHotTypeList = new ArrayList<>(); // 热门内容标签
    public static boolean PROPERTY_WEIBO_CAN_SHARE_TO_WEIBO = true;
    public static boolean PROPERTY_PRIVILEGE_PRAISE_ENABLE = false; //屏蔽点赞特权
    public static boolean PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE = false;//是否启用"我的动态"折叠
    public static boolean PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE = false;//是否启用自定义分组功能
    public static boolean PROPERTY_WEIBO_FRIENDS_PRIVACY = false;
    public static boolean PROPERTY_WEIBO_COMPOSE_FRIENDS_PRIVACY = false;
    public static boolean PROPERTY_WEIBO_PRIVILEGE_MULTI_PICTURE = false;
    public static String PROPERTY_WEIBO_SHARE_WEBURL;//分享时在微吧分享到wap微博详情页的路径:mico/wap/wei_ba/#/detail?mid=xxx
    public static String PROPERTY_WEIBO_TOPIC_SHARE_WEBURL;//分享时在微吧分享到wap微博详情页的路径:mico/wap/wei_ba/#/hot_topic?topic=xxx
    public final static String EVENT_SHARE_MENU_CLICK_EVENT_NAME = "event_share_to_weibo";
    public final static String METHOD_SHARE_MENU_CLICK_EVENT_NAME = "method_share_to_weibo";
    /**
     * Share-menu item id passed to SocialShareUtils.registerShareItem when sharing to this feature
     * is enabled.
     */
    public static String MENU_ID = "weibo_share_menu_id";
    public static boolean CONFIGNEWS = false;
    public static boolean PROPERTY_WEIBO_BARRAGE_ENABLE = false;//是否启用微吧弹幕微博
    public static boolean PROPERTY_WEIBO_SEARCH_ENABLE = false;//微博搜索入口开关控制
    public static boolean PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE = false;//微博是否启用隐藏谁可见功能
    /**
     * initConfigs caps both hide-visible counts at MAX_VISIBLE_VISIBILYTY_NUM.
     */
    public static int PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT = 0;//微博允许多少鲜花隐藏人员
    public static int PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT = 0;//微博允许多少怡币隐藏人员
    public static final int MAX_VISIBLE_VISIBILYTY_NUM = 50;//可选隐藏人员列表最多50人
    public static boolean PROPERTY_WEIBO_NEWER_INTRO_ENTRANCE_SHOW = false;//是否显示"新手引导"入口

    /**
     * Set in afterInit from the service bean, so it stays null until then and also when the key is
     * absent.
     */
    public static String sCsDownloadServiceName;

    public WeiboComponent() {
    }

    @Override
    public void onInit() {
        // Framework hook; all configuration-driven setup runs here through init.
        init();
    }

    /**
     * Runs again on each language change through appLanguageChanged, so every step must be safe to
     * repeat. Config flags load first; each manager then gets the same component config bean, and
     * SquareMenuManager needs a context before it reads its menu config.
     */
    private void init() {
        initConfigs();
        initConfigItem();
        BottomMenuManager.INSTANCE.initWeiboBottomMenuItems(getComponentConfigBean());
        CommentMenuManager.INSTANCE.initWeiboCommentMenuItems(getComponentConfigBean());
        ActionMenuManager.INSTANCE.initActionMenuItems(getComponentConfigBean());
        RewardManager.INSTANCE.initRewardWithConfig(getComponentConfigBean());
        SquareMenuManager.INSTANCE.init(getContext());
        SquareMenuManager.INSTANCE.initMenuWithConfig(getComponentConfigBean());
    }

    /**
     * Rebuilds the hot-type list and the shared praise-image list from grouped config entries. A
     * null config bean leaves both lists as they were, including contents from an earlier load.
     */
    private void initConfigItem() {
        IConfigBean configBean = getComponentConfigBean();
        if (configBean != null) {
            // Cleared first so a reload after a language change replaces entries instead of
            // appending duplicates.
            mHotTypeList.clear();
            String key = "typeGroup";
            String item = "hotType";
            int count = configBean.getGroupItemCount(key);
            // The loop stops at the first empty entry, so anything after a gap is ignored. For
            // example, entries "1", "", "3" give the list [1].
            for (int i = 0; i < count; i++) {
                String type = configBean.getProperty(key, i, item);
                if (TextUtils.isEmpty(type)) {
                    break;
                }
                // Entries that are not all digits are skipped without ending the loop. For
                // example, "1", "x", "4" gives [1, 4], and "-2" is skipped because the minus sign
                // is not a digit.
                if (TextUtils.isDigitsOnly(type)) {
                    mHotTypeList.add(StringUtils.parseStringToInt(type, 5));
                }
            }

            //点赞图标
            PrivilegeManager.praisePicList.clear();
            // Same first-empty-stops rule as the hot types; image ids are stored as given, in
            // config order, in the list held by PrivilegeManager.
            key = "praiseImageGroup";
            count = configBean.getGroupItemCount(key);
            item = "praiseImage";
            for (int i = 0; i < count; i++) {
                String imageId = configBean.getProperty(key, i, item);
                if (TextUtils.isEmpty(imageId)) {
                    break;
                }
                PrivilegeManager.praisePicList.add(imageId);
            }
        }
    }

    /**
     * Reads the component's configuration properties.
     */
    public void initConfigs() {
        // The second argument of each getPropertyBool or getPropertyInt call is the value used
        // when the config has no entry; string properties come back from getProperty with no
        // fallback given here.
        PROPERTY_HOMEPAGE_TITLE_BAR_HIDE = getPropertyBool("homePageTitleBarHide", false);
        PROPERTY_RETWEET_FUNCTION_HIDE = getPropertyBool("retweetFunctionHide", false);
        PROPERTY_DETAIL_RIGHT_BUTTON_HIDE = getPropertyBool("detailRightButtonHide", false);
        PROPERTY_ABLE_TO_CLICK_AVATAR = getPropertyBool("ableToClickAvatar", true);
        PROPERTY_ON_CLICK_AVATAR = getProperty("onClickAvatar");
        PROPERTY_SOURCE_SHOW = getPropertyBool("sourceShow", true);
        PROPERTY_HOT_LEVEL_SHOW = getPropertyBool("microblog_hot_level_show", true);
        PROPERTY_HOT_LEVEL_ONE = getPropertyInt("microblog_hot_level_one", 20);
        PROPERTY_HOT_LEVEL_TWO = getPropertyInt("microblog_hot_level_two", 50);
        PROPERTY_HOT_LEVEL_THREE = getPropertyInt("microblog_hot_level_three", 90);
        PROPERTY_PUBLIC_MICROBLOG_TITLE = getProperty("public_microblog_title");
        PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE = getPropertyBool("flowerButtonHide", false);
        PROPERTY_CIRCLE_LIST_URL = getProperty("weibo_circle_list_url");

        PROPERTY_SQUARE_VIEW_SHOW = getPropertyBool("squareViewShow", false);
        PROPERTY_COMPOSE_WEIBO_BUTTON_HIDE = getPropertyBool("composeWeiboBtnHide", false);
        PROPERTY_HOT_WEIBO_HIDE = getPropertyBool("hotWeiboHide", false);
        PROPERTY_WEIBO_GIVEN_UID = getProperty("weiboGivenUid");
        PROPERTY_WEIBO_GIVEN_TITLE = getProperty("weiboGivenTitle");
        PROPERTY_MESSAGE_BOX_BUTTON_HIDE = getPropertyBool("weiboMessageBoxHide", false);
        PROPERTY_ON_CLICK_AT = getProperty("onClickAt");

        PROPERTY_ADVERT_NEED_MORE_VIEW_HIDE = getPropertyBool("PBLSignViewHide", true);

        PROPERTY_WEIBO_CAN_SHARE_TO_WEIBO = getPropertyBool("weibo_can_share_to_weibo", true);
        PROPERTY_PRIVILEGE_PRAISE_ENABLE = getPropertyBool("weibo_privilege_praise_enable", false);
        PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE = getPropertyBool("weibo_dynamic_fold_enable", false);
        PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE = getPropertyBool("weibo_follow_group_enable", false);
        PROPERTY_WEIBO_FRIENDS_PRIVACY = getPropertyBool("weibo_friends_privacy", false);
        PROPERTY_WEIBO_COMPOSE_FRIENDS_PRIVACY = getPropertyBool("weibo_compose_friends_privacy", false);
        PROPERTY_WEIBO_PRIVILEGE_MULTI_PICTURE = getPropertyBool("weibo_privilege_multi_picture", false);

        PROPERTY_WEIBO_SHARE_WEBURL = getProperty("weibo_share_weburl");
        PROPERTY_WEIBO_TOPIC_SHARE_WEBURL = getProperty("weibo_topic_share_weburl");
        PROPERTY_WEIBO_BARRAGE_ENABLE = getPropertyBool("weibo_barrage_enable", false);
        PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE = getPropertyBool("weibo_hide_visible_enable", false);
        PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT = getPropertyInt("weibo_hide_visible_flower_max_count", 0);
        PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT = getPropertyInt("weibo_hide_visible_emoney_max_count", 0);
        PROPERTY_WEIBO_SEARCH_ENABLE = getPropertyBool("weibo_search_enable", false);

        // Caps the count at MAX_VISIBLE_VISIBILYTY_NUM. For example, a configured 80 becomes 50
        // and 30 stays 30; values below zero are not raised by this check.
        if (PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT > MAX_VISIBLE_VISIBILYTY_NUM) {
            PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT = MAX_VISIBLE_VISIBILYTY_NUM;
        }

        if (PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT > MAX_VISIBLE_VISIBILYTY_NUM) {
            PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT = MAX_VISIBLE_VISIBILYTY_NUM;
        }

        // This flag goes straight into CommentMenuManager instead of a field of this class.
        CommentMenuManager.setWeiboCommentSortEnable(getPropertyBool("weibo_comment_sort_enable", false));

        PROPERTY_WEIBO_NEWER_INTRO_ENTRANCE_SHOW = getPropertyBool("weibo_newer_intro_entrance_show", false);
    }

    @Override
    public void afterInit() {
        // By this point init has already filled the static config fields.
        super.afterInit();

        // Both providers are anonymous callbacks that read the current uid and look up the service
        // URL each time they are called, so a changed session or config is seen at call time
        // instead of being fixed at registration.
        MicroblogConfigRegistrar.register(SdkManager.sharedManager().getApp().getApplicationContext(),
                new IMicroblogConfigInterface() {

                    @Override
                    public long getCurrentUid() {
                        return UserSession.getCurrentUid();
                    }

                    @Override
                    public String getMicroblogUrl() {
                        return getServerUrl("microblog_url");
                    }
                },
                new ICmtIrtConfigInterface() {

                    @Override
                    public long getCurrentUid() {
                        return UserSession.getCurrentUid();
                    }

                    @Override
                    public String getCmtIrtUrl() {
                        return getServerUrl("interaction_url");
                    }
                });

        // The page manager gets the mypage_url service value, which getServerUrl returns as null
        // when it is not configured.
        PageManager.getInstance().iniConfig(getContext(), getServerUrl("mypage_url"));
        // Cached in a static so getCsDownloadServiceName can serve it without a config lookup.
        sCsDownloadServiceName = getServerUrl("weibo_cs_service_name");
        SocialLoginListenerUtils.getInstance();
    }

    /**
     * Maps app-wide event names to method names of this component; receiveEvent,
     * appLanguageChanged and method_share_to_weibo are reached through these mappings. Two
     * registrations depend on flags from initConfigs, so this must run after init, which
     * afterInitByAsyn guarantees.
     */
    private void registerEvent() {
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "uc_on_change_avatar_success", WeiboComponent.WEIBO_COMPONENT_ID, HANDLE_CHANGE_AVATAR, true);
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), HANDLE_GET_MAX_DATA, WeiboComponent.WEIBO_COMPONENT_ID, HANDLE_GET_MAX_DATA, true);
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(),
                HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME, WeiboComponent.WEIBO_COMPONENT_ID, HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME, true);
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), EVENT_GET_CACHE_INFO, WeiboComponent.WEIBO_COMPONENT_ID, EVENT_GET_CACHE_INFO, true);

        // For these four, the event name and the method name differ; the method names are the
        // METHOD_GET_MIC constants that receiveEvent checks.
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "weibo_event_get_mic_view_type_count", WeiboComponent.WEIBO_COMPONENT_ID, "microblog_get_mic_view_type_count", true);
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "weibo_event_get_mic_view_type", WeiboComponent.WEIBO_COMPONENT_ID, "microblog_get_mic_view_type", true);
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "weibo_event_get_item_view", WeiboComponent.WEIBO_COMPONENT_ID, "microblog_get_item_view", true);
        // Unlike the three above it, this registration passes false as the last argument.
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "weibo_event_get_mic_in_day", WeiboComponent.WEIBO_COMPONENT_ID, "microblog_get_mic_in_day", false);

        // When follow groups are disabled, new-microblog pushes are not mapped here, so
        // receiveEvent does not get the idol state-change method from this source.
        if (PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE) {
            AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "com.nd.social.microblog.new_microblog", WeiboComponent.WEIBO_COMPONENT_ID, METHOS_ON_IDOL_WEIBO_STATE_CHANGE, true);
        }
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "news_push_news", WeiboComponent.WEIBO_COMPONENT_ID, METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE, true);

        // Maps to the public appLanguageChanged method below; it uses getId() where the other
        // registrations use WEIBO_COMPONENT_ID.
        AppFactory.instance().registerEvent(getContext(), EVENT_APP_LANGUAGE_CHANGED, getId(),
                "appLanguageChanged", true);

        // The tab-badge event is mapped only when the newcomer-intro entrance is enabled; its
        // receiveEvent branch then updates unread counts.
        if (PROPERTY_WEIBO_NEWER_INTRO_ENTRANCE_SHOW) {
            AppFactory.instance().registerEvent(getContext(), "weibo_tab_badge_change", WeiboComponent.WEIBO_COMPONENT_ID,
                    "weibo_tab_badge_change", true);
        }

        // Connectivity broadcasts from the platform are mapped to a method named netWorkConnection
        // on this component.
        AppFactory.instance().registerEvent(getContext(), ConnectivityManager.CONNECTIVITY_ACTION,
                getId(), "netWorkConnection", false);
    }

    @Override
    public void afterInitByAsyn() {
        // Runs event registration, search setup, image loader and content-service setup, then the
        // delayed share registration, in that order.
        super.afterInitByAsyn();
        registerEvent();
        // The provider is registered under "social_weibo" first so the portal registered next can
        // list that same key.
        SearchManager.INSTANCE.registerSearchProvider("social_weibo", WeiboSearchProvider.class);

        List<String> searchKeys = new ArrayList<String>();
        searchKeys.add("social_weibo");
        SearchManager.INSTANCE.registerSearchPortal("weibo_portal", searchKeys);

        ImageLoaderIniter.INSTANCE.init();
        // The content service is given the framework UI handler and the application context.
        ContentService.instance.initDentry(AppFactory.instance().getUiHandler(), SdkManager.sharedManager().getApp().getApplicationContext());

        //读点赞图标规则
        PrivilegePictureManger.readPrivilegeLayoutPicJson();
        // The flag is read once here; changing it later does not register or remove the share
        // entry.
        if (PROPERTY_WEIBO_CAN_SHARE_TO_WEIBO) {
            // register share event
            TimerTask registerShareEventTask = new TimerTask() {
                @Override
                public void run() {
                    String menuTitle = getContext().getString(R.string.weibo_module_name);
                    int menu_icon = R.drawable.general_weibo_button_circle;
                    SocialShareUtils.registerShareItem(getContext(), MENU_ID, R.string.weibo_module_name, menuTitle, menu_icon
                            , EVENT_SHARE_MENU_CLICK_EVENT_NAME);
                    // Maps the share-menu click event to method_share_to_weibo, whose name equals
                    // METHOD_SHARE_MENU_CLICK_EVENT_NAME.
                    AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), EVENT_SHARE_MENU_CLICK_EVENT_NAME, WeiboComponent.WEIBO_COMPONENT_ID, METHOD_SHARE_MENU_CLICK_EVENT_NAME, true);
                }
            };

            Timer timer = new Timer();
            timer.schedule(registerShareEventTask, 3000);
        }

        SocialLoginListenerUtils.getInstance();

    }

    /**
     * Looks the key up in this component's service bean, not in the component config bean used by
     * initConfigs. It returns null when the key is empty, the config manager or bean is missing,
     * or the property is absent, because null is passed as the default.
     */
    private String getServerUrl(String key) {
        String serverUrl = null;
        if (!TextUtils.isEmpty(key)) {
            IConfigManager cfgManager = AppFactory.instance().getConfigManager();
            if (cfgManager != null) {
                IConfigBean cfgBean = cfgManager.getServiceBean(getId());
                if (cfgBean != null) {
                    serverUrl = cfgBean.getProperty(key, null);
                }
            }
        }
        return serverUrl;
    }

    /**
     * 获取允许热门显示的标签
     */
    public static List<Integer> getHotTypeList() {
        // Returns the live static list, not a copy.
        return mHotTypeList;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(final Context context, final PageUri pageUri) {

        // Each page name below opens its screen directly from params; the whole dispatch sits in
        // one try, so any exception is only logged and the caller sees nothing.
        final String pageName = pageUri.getPageName();
        final Map<String, String> params = pageUri.getParam();

        WeiboLog.info("WeiboComponent", "goPage pageName:" + pageName);

        try {
            if (PAGE_WEIBO_SQUARE_LIST.equals(pageName)) {
                // The square list opens the main screen without extra arguments.
                WeiboActivityUtils.openMain(context, null);

            } else {
                if (PAGE_WEIBO_SOCPE_WEIBO.equals(pageName)) {
                    toScopeWeibo(context, params);
                } else {
                    if (PAGE_WEIBO_HOME_PAGE.equals(pageName)) {
                        Intent intent = new Intent(context, MicroblogHomePageActivity.class);
                        if (params != null) {
                            // Missing or malformed uid becomes 0, because Long.parseLong throws
                            // NumberFormatException for both null and text such as "abc".
                            long uid = 0;
                            try {
                                uid = Long.parseLong(params.get(PARAM_UID));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            intent.putExtra(PARAM_UID, uid);

                            // A scope is attached only when both keys are present; its values are
                            // used as given, without URI decoding.
                            if (params.containsKey("scope_type") && params.containsKey("scope_id")) {
                                MicroblogScope scope = new MicroblogScope();
                                scope.scopeId = params.get("scope_id");
                                scope.scopeType = params.get("scope_type");
                                intent.putExtra("microblogScope",scope);
                            }

                            // Start and end times pass through as raw strings and may be null;
                            // only the page title is URI-decoded.
                            intent.putExtra("start_time",params.get("start_time"));
                            intent.putExtra("end_time",params.get("end_time"));
                            intent.putExtra("page_title",Uri.decode(params.get("page_title")));
                        }
                        context.startActivity(intent);

                    } else if (PAGE_WEIBO_COMPOSE.equals(pageName)) {
                        doHandlerPageWeiboCompose(context, params);
                    } else if (PAGE_WEIBO_RELATION_PAGE.equals(pageName)) {
                        Intent intent = new Intent(context, RelationshipActivity.class);
                        if (params != null) {
                            long uid = 0;
                            try {
                                uid = Long.parseLong(params.get(PARAM_UID));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            intent.putExtra(PARAM_UID, uid);
                            // The relation screen reads the tab index under "pos", so "type" is
                            // renamed here. For example, type=2 gives pos=2, and an unparsable
                            // type gives pos=0.
                            if (params.containsKey(PARAM_TYPE)) {
                                int type = 0;
                                try {
                                    type = Integer.parseInt(params.get(PARAM_TYPE));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                intent.putExtra(PARAM_POS, type);
                            }
                        }
                        context.startActivity(intent);

                    } else if (PAGE_WEIBO_DETAIL_PAGE.equals(pageName)) {
                        Intent intent = new Intent(context, MicroblogDetailActivity.class);
                        if (params != null) {
                            intent.putExtra("tweet_id", params.get(PARAM_ID));
                            // Passed as a String extra, with "false" used when the parameter is
                            // missing or empty.
                            String showTaWeiboButton = params.get("showTaWeiboButton");
                            if (TextUtils.isEmpty(showTaWeiboButton)){
                                showTaWeiboButton ="false";
                            }
                            intent.putExtra("showTaWeiboButton",showTaWeiboButton);
                        }
                        context.startActivity(intent);

                    } else if (PAGE_WEIBO_MESSAGE_BOX_PAGE.equals(pageName)) {
                        Intent intent = new Intent(context, MicroblogMsgCenterActivity.class);
                        context.startActivity(intent);
                    } else if (PAGE_WEIBO_HOT_PAGE.equals(pageName)) {
                        int type = 0;
                        // Scope type starts as "0" only when the square menu yields a default
                        // scope. When params exist, both scope values are replaced by the param
                        // values, so params without scope keys give null for both even if a
                        // default scope exists.
                        MicroblogScope scope= ScopeHelper.getDefaultScope(SquareMenuManager.INSTANCE.getSquareItemList());
                        String scopeType=scope==null?null:"0";
                        String scopeId=null;
                        if (params != null) {
                            // type默认为0
                            String typeStr = params.get("hotType");
                            // A missing or unparsable hotType keeps type at 0.
                            if (!TextUtils.isEmpty(typeStr)) {
                                try {
                                    type = Integer.parseInt(typeStr);
                                } catch (NumberFormatException ignored) {
                                }
                            }
                            scopeType=params.get("scope_type");
                            scopeId=params.get("scope_id");
                        }
                        WeiboActivityUtils.toHotWeiboActivity(context, null, type,scopeType,scopeId);
                    } else if (PAGE_WEIBO_TOPIC_PARTITION.equals(pageName)) {
                        Intent intent = new Intent(context, MicroblogTopicPartitionActivity.class);
                        context.startActivity(intent);
                    } else if (PAGE_WEIBO_GROUP_WEIBO_LIST.equals(pageName)) {
                        // Without params the group page is not opened and nothing is reported.
                        if (params != null) {
                            String groupId = params.get("gid");
                            Intent intent = new Intent(context, MicroblogGroupListActivity.class);
                            intent.putExtra("groupid", groupId);
                            context.startActivity(intent);
                        }
                    } else if (PAGE_WEIBO_MOOD.equals(pageName)) {
                        // The mood page opens only when the target-day key is present; an
                        // unparsable value becomes 0.
                        if (params != null && params.containsKey("weibo_key_target_day_in_mill")) {
                            long date = 0;
                            try {
                                date = Long.parseLong(params.get("weibo_key_target_day_in_mill"));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            String visibleIds = params.get("visible_ids");
                            MicroblogMoodActivity.start(context, date,visibleIds);
                        }
                    } else if (PAGE_WEIBO_BESTSIGN.equals(pageName)) {
                        // Both bestSign page names open the same screen and pass the raw params
                        // map on.
                        MicroblogBestSignActivity.start(context, params);
                    } else if (PAGE_WEIBO_BESTSIGN_NEW.equals(pageName)) {
                        MicroblogBestSignActivity.start(context, params);
                    } else if (PAGE_WEIBO_TOPIC_LIST.equals(pageName)) {
                        // Topic and scope values are URI-decoded here; a scope is built only when
                        // both type and id are non-empty.
                        String topic = Uri.decode(params.get("topic"));
                        String scopeType = params.get("scope_type");
                        String scopeId = params.get("scope_id");
                        MicroblogScope scope = null;
                        if (!TextUtils.isEmpty(scopeType) && !TextUtils.isEmpty(scopeId)) {
                            scope = new MicroblogScope();
                            scope.scopeType = Uri.decode(scopeType);
                            scope.scopeId = Uri.decode(scopeId);
                        }

                        WeiboActivityUtils.openTopicList(context,topic,scope);
                    } else {
                        // Unknown page names are logged and shown to the user as a not-found
                        // toast.
                        WeiboLog.info("WeiboComponent", "goPage pageName:" + pageName + "--not found");
                        SocialCommonToastUtil.display(context, R.string.weibo_page_not_found);
                    }

                }
            }

        }catch (Exception e){
            WeiboLog.error("WeiboComponent", "goPage pageName:" + pageName + "--" + e.getMessage());
        }
    }

    /**
     * The permission code for the create button is declared on this method through the annotation;
     * the body itself performs no permission test.
     */
    @RbacCheckAsyn(code = "com.nd.social.weibo.createweibo_button", componentId = "com.nd.social.weibo")
    private void doHandlerPageWeiboCompose(Context context, Map<String, String> params) {

        // Builds the compose screen's input in one of three ways: a shared link when web_url is a
        // valid http URL, otherwise the given content, otherwise text built from title and source.
        Intent intent = new Intent(context, MicroblogComposeActivity.class);
        if (params != null) {
            if (params.containsKey("scope_type") && params.containsKey("scope_id")) {
                // The scope name is URI-decoded before the scope is created; id and type go in as
                // given.
                MicroblogScope scope = ScopeHelper.createScope(
                        getContext(), params.get("scope_id"),
                        params.get("scope_type"), Uri.decode(params.get("scope_name")));
                intent.putExtra("microblogScope", scope);
            }

            String obj_url = params.get("web_url"); //url
            String obj_source = params.get("source"); //来源
            String obj_title = params.get("title");
            // Collects the decoded title first; the link branch and the fallback branch then
            // append different things to it.
            StringBuilder sb = new StringBuilder();

            if (!TextUtils.isEmpty(obj_title)) {
                obj_title = Uri.decode(obj_title);
                sb.append(obj_title);
            }

            if (!TextUtils.isEmpty(obj_url)) {
                obj_url = Uri.decode(obj_url);
            }

            if (!TextUtils.isEmpty(obj_source)) {
                obj_source = Uri.decode(obj_source);
            }

            String content = params.get("content");
            if (!TextUtils.isEmpty(content)) {
                content = Uri.decode(content);
            }

            // Only a URL that passes the http check turns the post into a shared link; any other
            // value is left out of the content.
            if (ActionStatistics.isValidHttpUrl(obj_url)) {
                SharedLinkInfo sh = new SharedLinkInfo();
                sh.shareFrom = obj_source;
                sh.webUrl = obj_url;

                String cmp_url = params.get("component_url"); //cmp url, optional
                if (!TextUtils.isEmpty(cmp_url)) {
                    cmp_url = Uri.decode(cmp_url);
                }
                // The component URL is kept only if the framework accepts it as a valid page URL;
                // otherwise the web URL serves as the jump target too.
                if (AppFactory.instance().getIApfPage().isValidPageUrl(new PageUri(cmp_url))) {
                    sh.componentUrl = cmp_url;
                } else {
                    sh.componentUrl = obj_url;
                }
                sb.append(" ").append(obj_url);
                if (!TextUtils.isEmpty(obj_source)) {
                    sb.append(" ").append(obj_source);
                }
                sh.originSharedContent = sb.toString();

                // The title becomes the link caption, with a localized default caption when it is
                // empty.
                if (!TextUtils.isEmpty(obj_title)) {
                    sh.sharedContent = obj_title;
                } else {
                    sh.sharedContent = context.getString(R.string.weibo_default_share_link);
                }

                String image = params.get("image"); //image, optional
                if (!TextUtils.isEmpty(image)) {
                    sh.imageDentryId = Uri.decode(image);
                }

                intent.putExtra("share_link_info", sh);
                // Content goes along with the link info and may be null.
                intent.putExtra("content", content);
            } else {
                // Without a valid link, explicit content wins. Otherwise title and source are
                // joined with no space, so "News" and "App" give "NewsApp"; with an empty title no
                // content extra is set, even when a source exists.
                if (!TextUtils.isEmpty(content)) {
                    intent.putExtra("content", content);
                } else {
                    if (!TextUtils.isEmpty(sb)) {
                        if (!TextUtils.isEmpty(obj_source)) {
                            sb.append(obj_source);
                        }
                        intent.putExtra("content", sb.toString());
                    }
                }
            }
        }
        context.startActivity(intent);
    }

    private void toScopeWeibo(Context context, Map<String, String> params) {
        // The edit URL is URI-decoded before the scope and URL go to openEditCmp.
        MicroblogScope scope = ScopeHelper.buildScope(context, params, true);
        String url = params.get("edit_url");
        url = Uri.decode(url);
        WeiboActivityUtils.openEditCmp(context, scope, url);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        final String pageName = pageUri.getPageName();
        WeiboLog.info("WeiboComponent", "goPage pageName:" + pageName);
        PageWrapper pageWrapper = null;
        Map<String, String> params = pageUri.getParam();
        if (PAGE_WEIBO_SQUARE_LIST.equals(pageName)) {
            pageWrapper = new PageWrapper(MicroblogMainActivity.class.getName());
        } else if (PAGE_WEIBO_HOME_PAGE.equals(pageName)) {
            pageWrapper = new PageWrapper(MicroblogHomePageActivity.class.getName());
            if (params != null && params.containsKey(PARAM_UID)) {
                pageWrapper.setParam(PARAM_UID, params.get(PARAM_UID));
            }
        } else if (PAGE_WEIBO_RELATION_PAGE.equals(pageName)) {
            pageWrapper = new PageWrapper(RelationshipActivity.class.getName());
            if (params != null) {
                if (params.containsKey(PARAM_UID)) {
                    pageWrapper.setParam(PARAM_UID, params.get(PARAM_UID));
                }
                if (params.containsKey(PARAM_TYPE)) {
                    // Same type-to-pos renaming as in goPage, but the raw string is passed through
                    // unparsed.
                    pageWrapper.setParam(PARAM_POS, params.get(PARAM_TYPE));
                }
            }
        } else if (PAGE_WEIBO_DETAIL_PAGE.equals(pageName)) {
            pageWrapper = new PageWrapper(MicroblogDetailActivity.class.getName());
            if (params != null && params.containsKey(PARAM_ID)) {
                pageWrapper.setParam("tweet_id", params.get(PARAM_ID));
            }
        } else if (PAGE_WEIBO_MESSAGE_BOX_PAGE.equals(pageName)) {
            pageWrapper = new PageWrapper(MicroblogMsgCenterActivity.class.getName());
        } else if (PAGE_WEIBO_TOPIC_PARTITION.equals(pageName)) {
            pageWrapper = new PageWrapper(MicroblogTopicPartitionActivity.class.getName());
        } else {
            WeiboLog.info("WeiboComponent", "getPage pageName:" + pageName + "--not found");
        }

        if (pageWrapper != null) {
            // Every returned wrapper gets this marker, with the key repeated as its value.
            pageWrapper.setParam("is_first_grade_page", "is_first_grade_page");
        }
        return pageWrapper;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
        if (iCallBackListener == null) {
            WeiboLog.error("WeiboComponent", "goPageForResult ICallBackListener null");
            return;
        }

        final String pageName = pageUri.getPageName();
        WeiboLog.info("WeiboComponent", "goPageForResult pageName:" + pageName);
        Map<String, String> params = pageUri.getParam();
        if (PAGE_WEIBO_RELATION_PAGE.equals(pageName)) {
            Intent intent = new Intent(getContext(), RelationshipActivity.class);
            if (params != null) {
                // Same uid and type parsing as goPage, with 0 used for a missing or malformed
                // value.
                long uid = 0;
                try {
                    uid = Long.parseLong(params.get(PARAM_UID));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                intent.putExtra(PARAM_UID, uid);
                if (params.containsKey(PARAM_TYPE)) {
                    int type = 0;
                    try {
                        type = Integer.parseInt(params.get(PARAM_TYPE));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra(PARAM_POS, type);
                }
            }
            intent.putExtra("IS_SELECT_MODE", true);
            iCallBackListener.getActivityContext().startActivityForResult(intent, iCallBackListener.getRequestCode());
        }
    }

    /**
     * Name of the scriptable method below.
     */
    public static final String EVENT_ON_FOLLOW = "follow";

    /**
     * 关注用户事件
     */
    public MapScriptable follow(MapScriptable params) {
        WeiboLog.info("WeiboComponent", "invoke follow method");
        MapScriptable result = new MapScriptable();

        try {
            if (params != null) {
                long orgId = UserSession.getOrgId();
                long virtualId = UserSession.getVirtualOrgId();
                long idolUid = (long) params.get("uid");
                MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().followUser(idolUid, orgId, virtualId);

                result.put("result", true);
            } else {
                result.put("result", false);
            }

        } catch (DaoException e) {
            e.printStackTrace();
            result.put("result", false);
        }
        return result;
    }

    public static final String EVENT_ON_UN_FOLLOW = "unFollow";

    /**
     * 取消关注用户事件
     */
    public MapScriptable unFollow(MapScriptable params) {
        // Mirror of follow that calls unFollowUser, with the same uid cast and the same true or
        // false result rules.
        WeiboLog.info("WeiboComponent", "invoke unFollow method");
        MapScriptable result = new MapScriptable();

        try {
            if (params != null) {

                long orgId = UserSession.getOrgId();
                long virtualId = UserSession.getVirtualOrgId();

                long idolUid = (long) params.get("uid");
                MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().unFollowUser(idolUid, orgId, virtualId);

                result.put("result", true);
            } else {
                result.put("result", false);
            }

        } catch (DaoException e) {
            e.printStackTrace();
            result.put("result", false);
        }
        return result;
    }

    /**
     * 将消息分享到微博，如果需要处理分享菜单的显示，需调用 SocialShareUtils.registerShareItem(android.content.Context, String, int, String, int, String) 注册分享菜单
     * <p/>
     * 参数:
     * inputContent      输入框输入的文字
     * shareTitle        分享的链接标题
     * shareJumpWebURL   分享的链接 URL
     * shareJumpCmpURL   分享的组件 URL
     * shareImgURL       分享的图片 URL
     * shareImgDentryId  分享的图片在ContentService中的 dentryId
     */
    public MapScriptable method_share_to_weibo(final MapScriptable params) {
        // All work runs on a new thread, and the method returns null at once, so the caller gets
        // no success or failure report.
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                String shareTitle = (String) params.get("shareTitle");
                String shareImgURL = (String) params.get("shareImgURL");
                String shareImgDentryId = (String) params.get("shareImgDentryId");
                String shareJumpWebURL = (String) params.get("shareJumpWebURL");
                String shareJumpCmpURL = (String) params.get("shareJumpCmpURL");
                String inputContent = (String) params.get("inputContent");
                // An empty input is replaced by a localized default text so the post always has
                // leading text.
                if (utils.StringUtils.isEmpty(inputContent)) {
                    inputContent = getContext().getResources().getString(R.string.weibo_share_not_input);
                }

                SharedLinkInfo shareInfo = new SharedLinkInfo();
                shareInfo.componentUrl = shareJumpCmpURL;
                shareInfo.inputContent = inputContent;
                shareInfo.webUrl = shareJumpWebURL;
                shareInfo.sharedContent = shareTitle;

                String imageDentryId = null;


                // An image dentry id is used directly when supplied. Otherwise an image URL is
                // downloaded and re-uploaded to obtain one, and with neither the post has no
                // image.
                if (!utils.StringUtils.isEmpty(shareImgDentryId)) {
                    imageDentryId = shareImgDentryId;
                    shareInfo.imageDentryId = imageDentryId;
                } else if (!utils.StringUtils.isEmpty(shareImgURL)) {
                    try {
                        //1、下载图片
                        if (!ActionStatistics.isValidHttpUrl(shareImgURL)) {
                            WeiboLog.error("MicroblogReceiveShare", "shareImgURL is not a valid http url");
                            return;
                        }

                        String localFilePathName = ShareImageHelper.downloadImage(shareImgURL);
                        if (TextUtils.isEmpty(localFilePathName)) {
                            WeiboLog.error("MicroblogReceiveShare", "save pic failed");
                        }

                        //2、上传图片
                        ShareImageHelper imageHelper = new ShareImageHelper();
                        // The first element of the upload result is taken as the new dentry id; a
                        // null result ends the share, while an empty id just leaves the post
                        // without an image.
                        String[] res = imageHelper.uploadImage(localFilePathName, UserSession.getOrgId(), UserSession.getVirtualOrgId());
                        if (res == null) {
                            WeiboLog.error("MicroblogReceiveShare", "receive share uploadImage result is null");
                            return;
                        }
                        String dentryId = res[0];
                        if (!TextUtils.isEmpty(dentryId)) {
                            shareInfo.imageDentryId = dentryId;
                        }
                    } catch (DaoException e) {
                        e.printStackTrace();
                    }
                }

                String articleText = inputContent + " " + shareJumpWebURL;
                MicroblogInfoExt mie = new MicroblogInfoExt();
                mie.setArticle(articleText);
                mie.setContent(ActionStatistics.buildContent(articleText));
                mie.setUser(MicroblogUserCache.getCurrentUser());
                mie.setUid(UserSession.getCurrentUid());
                mie.setRootStatus(0);

                mie.setSharedLinkInfo(shareInfo);
                mie.setmDisplayName(UserSession.getDisplayName());

                PostParam postParam = new PostParam();
                postParam.setIsNeedForwardBroadcast(false);
                postParam.setContent(articleText);
                postParam.setLocalCreateAt(System.currentTimeMillis());

                // The scope list holds the default square scope when one exists, plus the org
                // scope or the personal scope depending on the session, so it has one or two
                // entries.
                List<MicroblogScope> scopeList = new ArrayList<MicroblogScope>();
                MicroblogScope scope = ScopeHelper.getDefaultScope(SquareMenuManager.INSTANCE.getSquareItemList());
                if (scope != null) {
                    scopeList.add(scope);
                }

                if (UserSession.isOrgScope()) {  //组织微博
                    scope = ScopeHelper.getOrgScope(getContext());
                    scopeList.add(scope);
                } else { //个人微博
                    scope = ScopeHelper.getPersonalScope();
                    scope.scopeName = ScopeHelper.getPersonalScopeName(getContext());
                    scopeList.add(scope);
                }

                postParam.setPostType(0);

                // The link JSON is wrapped under "share", and the same string goes to both the
                // post param and the local entry so the local copy shows the link the server will
                // get.
                JSONObject json = shareInfo.toJSONObject(inputContent);
                if (json != null) {
                    try {
                        JSONObject jo = new JSONObject();
                        jo.put("share", json);
                        postParam.setAdditionJson(jo.toString());

                        mie.setAddition(jo.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                MicroblogDataUtils.fillPostParam(postParam, UserSession.getDisplayName());

                // A root entry with normal status carries the same addition, so the shared-link
                // payload is also reachable through the root of the local entry.
                MicroblogInfoExt retweetMie = new MicroblogInfoExt();
                retweetMie.setStatus(MicroblogInfoExt.MicroblogState.NORMAL.getState());
                retweetMie.setAddition(mie.getAddition());
                mie.setMicroblogRootExt(retweetMie);

                mie.setPostParam(postParam);

                // The read report is sent before the post service starts, and both get the same
                // scope list and local entry.
                MicroblogReadReporter.reportRead(getContext(), mie, scopeList);

                WeiboActivityUtils.startPostTweetServiceWithInfo(getContext(), postParam, scopeList,mie);

            }
        });
        th.start();

        return null;
    }

    /**
     * 语言切换时重新初始化配置并刷新广场菜单。
     */
    public MapScriptable appLanguageChanged(Context context, MapScriptable param) {
        // Re-running init reloads configuration and rebuilds the menus under the new language. The
        // square menu is then reset and refreshed, which also clears state from before the
        // language change.
        init();
        SquareMenuManager.INSTANCE.reset();
        SquareMenuManager.INSTANCE.refreshMenuList(false);
        return null;
    }

    @Override
    public void onNetWorkChange(MapScriptable param) {
        // Pending tasks restart only when the event says the network is connected.
        if (param != null && (boolean) param.get("key_is_network_connection")) {
            PendingTaskManager.getInstance().start(getContext());
        }
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
        WeiboLog.info("WeiboComponent", "receiveEvent: methodName:" + eventName);
        MapScriptable result = null;
        try {
            if ("goPersonHomePage".equals(eventName)) {
                Intent intent = new Intent(context, MicroblogHomePageActivity.class);
                if (param != null) {
                    Long uid = (Long) param.get("uid");
                    intent.putExtra("uid", uid);
                }
                context.startActivity(intent);

            } else if (HANDLE_CHANGE_AVATAR.equals(eventName)) {
                // The avatar change is passed on as a local broadcast within the app process.
                Intent intent = new Intent("com.nd.android.weiboui.changeAvatar");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else if (eventName.equals(EVENT_GET_CACHE_INFO)) {
                // The reply holds one image-type entry with the session cache directory, for
                // example [{"type":2,"paths":["<cache dir>"]}].
                CacheItem local = new CacheItem(TYPE_IMAGE, UserSession.getCacheDir().toString());
                List<CacheItem> cacheItems = new ArrayList<CacheItem>();
                cacheItems.add(local);
                JSONArray jsonArray = new JSONArray();
                int n = cacheItems.size();
                for (int i = 0; i < n; i++) {
                    JSONObject item = new JSONObject();
                    item.put("type", cacheItems.get(i).type);
                    JSONArray paths = new JSONArray();
                    List<String> itemPaths = cacheItems.get(i).paths;
                    int m = itemPaths.size();
                    for (int j = 0; j < m; j++) {
                        paths.put(itemPaths.get(j));
                    }
                    item.put("paths", paths);
                    jsonArray.put(item);
                }
                result = new MapScriptable();
                result.put("cache_info", jsonArray);

                return result;
            } else if (HANDLE_GET_MAX_DATA.equals(eventName)) {
                result = new MapScriptable();
                long maxId = GuideShowPrefs.getLong(context, "max_weibo_mid", true);
                String maxIdStr;
                // A stored id of 12345 is returned as "12345"; zero or a negative value is
                // returned as an empty string.
                if (maxId > 0) {
                    maxIdStr = String.valueOf(maxId);
                } else {
                    maxIdStr = "";
                }
                result.put(HANDLE_GET_MAX_DATA_KEY, maxIdStr);

                return result;
            } else if (HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME.equals(eventName)) {
                result = new MapScriptable();
                long res = GuideShowPrefs.getLong(context, "microblog_topicsPartition_last_sync_time", true);
                String resultStr;
                // Unlike the max-id reply, a value that is not positive is returned as "0" instead
                // of an empty string.
                if (res > 0) {
                    resultStr = String.valueOf(res);
                } else {
                    resultStr = String.valueOf(0);
                }
                result.put(HANDLE_GET_MAX_DATA_KEY, resultStr);

                return result;
            } else if (METHOD_GET_MIC_ITEM_VIEW.equals(eventName)) {
                result = getMicItemView(context, param);
                return result;
            } else if (METHOD_GET_MIC_IN_DAY.equals(eventName)) {
                result = getMicInDay(param);
                return result;
            } else if (METHOD_GET_MIC_VIEW_TYPE.equals(eventName)) {
                result = getMicItemViewType(context, param);
                return result;
            } else if (METHOD_GET_MIC_VIEW_TYPE_COUNT.equals(eventName)) {
                result = new MapScriptable();
                // The view-type count is a fixed value and does not depend on the event params.
                result.put("weibo_key_mic_view_type_count", 11);
                return result;
            } else if (METHOS_ON_IDOL_WEIBO_STATE_CHANGE.equals(eventName)) {
                Logger.i(TAG, "收到明星动态推送消息");
                // Each push increments the follow-group badge by calling BadgeManager2 once.
                BadgeManager2.incrementFollowGroupBadge();
            } else if (METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE.equals(eventName)) {
                Logger.i(TAG, "收到新闻推送消息");
                // The badge is updated before the bus event is posted, so bus listeners see the
                // new count.
                BadgeManager2.onNewsReceived(param);
                EventBus.postEvent(METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE);
            } else if ("weibo_tab_badge_change".equals(eventName)) {
                BadgeManager2.onUnreadMessageUpdate(param);
            }

        } catch (Exception e) {
            WeiboLog.error("WeiboComponent", "receiveEvent: " + e.getMessage());
        }
        // Every event that did not return earlier reaches the superclass handler.
        result = super.receiveEvent(context, eventName, param);
        return result;
    }

    public MapScriptable getMicInDay(MapScriptable param) {
        // Sends results out through the "weibo_event_push_mic_list" event as well as returning
        // them. Missing params trigger one push with a null payload. Otherwise there are two
        // pushes of the same result object: first the plain list, then the list after counters,
        // favorites and rewards are filled in.
        MapScriptable result = null;
        if (param == null || !param.containsKey("weibo_key_mic_num") || !param.containsKey("weibo_key_target_day_in_mill")) {
            AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), "weibo_event_push_mic_list", result);
            return result;
        }
        // The mic count must arrive as an Integer and the target day as a Long because of these
        // casts.
        int micNum = (int) param.get("weibo_key_mic_num");
        long targetDay = (long) param.get("weibo_key_target_day_in_mill");


        ListTaskParam listTaskParam = new ListTaskParam();
        listTaskParam.targetDay = targetDay;
        MicroblogInfoExtList microblogList = null;
        ExtInfoOption listTaskPolicy = null;
        // On DaoException the list stays null, and the first push still carries the JSON produced
        // from a null list.
        try {
            microblogList = MicroblogManager.INSTANCE.getMBTimeLineService().getMicroblogList(listTaskParam, 0, Long.MAX_VALUE, -1, micNum, listTaskPolicy, -1, -1);
        } catch (DaoException e) {
            e.printStackTrace();
        }
        String micJson = MicroblogDataUtils.toJsonString(microblogList);
        result = new MapScriptable();
        result.put("weibo_key_mic_array_json", micJson);
        result.put("weibo_key_target_day_in_mill", targetDay);

        AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), "weibo_event_push_mic_list", result);
        // ExtInfoOption is null at this point, so this call returns at its first check.
        getExtInfoForMicList(microblogList, listTaskPolicy);

        // Reward info is fetched only for a loaded list and only when rewards are supported.
        if (microblogList != null && RewardManager.INSTANCE.isRewardSupported()) {
            RewardManager.getRewardInfo(microblogList.getItems());
        }
        // The JSON is rebuilt because the fill steps above change the list items.
        micJson = MicroblogDataUtils.toJsonString(microblogList);
        result.put("weibo_key_mic_array_json", micJson);

        AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), "weibo_event_push_mic_list", result);
        return result;
    }

    private MapScriptable getMicItemViewType(Context context, MapScriptable param) throws ResourceException {
        // Both the microblog JSON and its id are needed to parse the item; otherwise the reply is
        // null.
        if (param != null && param.containsKey("weibo_key_mic_data")
                && param.containsKey("weibo_key_mic_id")) {
            MapScriptable mic = new MapScriptable();
            String micString = (String) param.get("weibo_key_mic_data");
            String micId = (String) param.get("weibo_key_mic_id");
            MicroblogInfoExt info = MicroblogDataUtils.parseMicroblog(micId, micString);

            mic.put("weibo_key_mic_view_type", MicroblogViewFactory.getMicroblogViewType(info));
            return mic;

        }
        return null;
    }

    /**
     * Builds a row view with the mood-list view config, reusing the caller's convert view object.
     * It returns null for missing params or when no view can be created.
     */
    private MapScriptable getMicItemView(Context context, MapScriptable param) throws ResourceException {
        if (param == null || !param.containsKey("weibo_key_mic_data")
                || !param.containsKey("weibo_key_mic_id")) {
            return null;
        }
        MapScriptable mic = new MapScriptable();

        String micString = (String) param.get("weibo_key_mic_data");
        String micId = (String) param.get("weibo_key_mic_id");
        Object convertView = param.get("weibo_key_item_view");

        MicroblogInfoExt info = MicroblogDataUtils.parseMicroblog(micId, micString);

        ViewConfig vc = ViewConfig.createMoodListConfig(false, true, true);
        View itemView = ActionStatistics.createItemView(context, info, convertView, false, vc);
        if (itemView != null) {
            mic.put("weibo_key_item_view", itemView);
            return mic;
        }
        return null;
    }

    private void getExtInfoForMicList(MicroblogInfoExtList microblogList, ExtInfoOption listTaskPolicy) {
        // Does nothing without a policy, a non-empty item list and a non-empty id list; counters
        // and favorites are each filled only when the policy asks for them.
        if (listTaskPolicy == null || microblogList == null || microblogList.getItems() == null || microblogList.getItems().isEmpty()) {
            return;
        }
        List<MicroblogInfoExt> infoList = microblogList.getItems();
        if (listTaskPolicy.getMicroblogIds() == null || listTaskPolicy.getMicroblogIds().isEmpty()) {
            return;
        }

        if (listTaskPolicy.isCounterNeeded()) {
            CmtIrtObjectCounterList counterList = MicroblogExtInfoHelper.getCounterList(listTaskPolicy.getMicroblogIds());
            MicroblogExtInfoHelper.fillCounters(counterList, infoList);
        }
        if (listTaskPolicy.isFavoriteNeeded()) {
            HashMap<String, FavoriteInfo> favoriteMap = null;
            // Guests skip the favorite lookup, so fillFavorites is called with a null map.
            if (!UserSession.isGuest()) {
                favoriteMap = FavoriteLoader.load(listTaskPolicy.getMicroblogIds());
            }
            MicroblogExtInfoHelper.fillFavorites(favoriteMap, infoList);
        }
    }

    @Override
    public void loginEvent(MapScriptable param) {
        //clear square menu pre obj id
        ScopeHelper.clearSquareCache();

        // Permission config and the current user load off the main thread; failures there are only
        // printed and do not stop the rest of the login steps.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PermissionConfigInfo.getFromSharedPreference(getContext());
                    MicroblogUserCache.loadUser(UserSession.getCurrentUid(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // Login listeners are told right away, without waiting for the background load above.
        SocialLoginListenerUtils.getInstance().notifyLoginSuccess("weibo_login_filter");

        //获取点赞特权配置
        PrivilegeManager.getPrivilegeConfig(true);
        //获取点赞纹路配置
        PrivilegePictureManger.getPrivilegePictureConfig(true);
        FriendshipUserManager.Instance.loadData(null);
        FriendshipUserManager.Instance.addIMFriendObserver();
        // Pending tasks restart after the friendship data load has been requested.
        PendingTaskManager.getInstance().start(getContext());
    }

    @Override
    public void logOutEvent(MapScriptable param) {
        // The superclass logout runs first; after that, activities are closed and caches, badges
        // and privilege, privacy and picture state are reset.
        super.logOutEvent(param);
        WeiboLog.info("WeiboComponent", "logOutEvent: ");

        UserDataCleaner.clear();
        StackManager.closeActivities();
        FriendshipUserManager.Instance.removeProvider();
        LocalMicroblogManager.clear();
        // The cached user is dropped so the next session loads its own.
        UserSession.sCachedUser = null;
        ScopeHelper.clearSquareCache();
        SquareMenuManager.INSTANCE.reset();
        BadgeManager2.resetFollowGroupBadge();
        FriendshipUserManager.Instance.clearMemoryCache();
        PrivilegeManager.reset();
        PrivacyManager.reset();
        PrivilegePictureManger.reset();

    }


    /**
     * Each item carries a type code and a list that starts with the single path given to the
     * constructor; the cache-info handler serializes it to JSON.
     */
    private static class CacheItem {
        public int type;
        public List<String> paths;

        public CacheItem(int type, String path) {
            this.type = type;

            paths = new ArrayList<String>();
            paths.add(path);
        }
    }

    /**
     * Returns null until afterInit has read the service name.
     */
    public static String getCsDownloadServiceName(){
        return sCsDownloadServiceName;
    }
}
