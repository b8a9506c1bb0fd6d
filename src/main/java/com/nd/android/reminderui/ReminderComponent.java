/*
 * Plugs the reminder feature into the app framework. Static setup fills two ContentWidgetManager
 * registries and a list of supported chat types. onInit reads the avatar-click property and
 * subscribes two events under one handler name. goPage and getPage map page names to activities,
 * and receiveEvent either builds an embedded chat view or applies chosen contacts as forbidden
 * users. The static mustInit installs a configuration whose uid comes from GlobalSetting and whose
 * server URL is the dynamic_url service property.
 */
package com.nd.android.reminderui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.android.contentwidget.ContentWidgetManager;
import com.nd.android.reminder.IReminderConfigInterface;
import com.nd.android.reminderui.activity.ForbidListActivity;
import com.nd.android.reminderui.activity.ReminderMainActivity;
import com.nd.android.reminderui.activity.ReminderPrivacySetting;
import com.nd.android.reminderui.activity.SendLuckAcitivty;
import com.nd.android.reminderui.utils.ReminderUtils;
import com.nd.android.reminderui.widget.ReminderIMShowView;
import com.nd.sdp.android.dynamicwidget.view.ReminderAlbum2View;
import com.nd.sdp.android.dynamicwidget.view.ReminderAlbumView;
import com.nd.sdp.android.dynamicwidget.view.ReminderBirthdayView;
import com.nd.sdp.android.dynamicwidget.view.ReminderChatBirthdayView;
import com.nd.sdp.android.dynamicwidget.view.ReminderMicroblogView;
import com.nd.sdp.android.dynamicwidget.view.ReminderMutilPictureView;
import com.nd.sdp.android.dynamicwidget.view.ReminderTestingView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import utils.LogUtils;

public class ReminderComponent extends ComponentBase {

    public final static String TAG = "ReminderComponent";

    /**
     * Page names accepted by goPage; getPage handles only PAGE_REMINDER_MAIN.
     */
    public final static String PAGE_REMINDER_MAIN = "list";
    public final static String PAGE_REMINDER_USERSET = "userSet";
    public final static String PAGE_REMINDER_SENDLUCK="sendLuck";
    public final static String PAGE_REMINDER_CHATSETTING = "chatSetting";


    public final static String EVENT_SOCIAL_DYNAMIC_CHAT_VIEW = "event_social_dynamic_chat_view";

    /**
     * Handler name that onInit registers both events under and that receiveEvent checks before
     * dispatching.
     */
    private final static String LAZY_LOAD_HANDLER = "reminderHandler";

    /**
     * Stays empty until onInit runs; each onInit overwrites this static value.
     */
    public static String PROPERTY_ON_CLICK_AVATAR = "";

    /**
     * Both managers start with a null config and are filled by the static block below. These
     * initialisers must stay above that block, because static initialisers run in textual order
     * and the registrations would otherwise see null fields.
     */
    public static ContentWidgetManager sWidgetManagerDynamicNotice = ContentWidgetManager.createWithConfig(null);

    public static ContentWidgetManager sWidgetManagerDynamicChat = ContentWidgetManager.createWithConfig(null);

    /**
     * Type keys registered in sWidgetManagerDynamicChat, filled by registerDynamicChatView.
     */
    public static List<String> sDynamicChatType = new ArrayList<>();

    /**
     * Returns null when the key is empty, or when there is no config manager or no bean for the
     * com.nd.social.socialreminder service. Otherwise returns the property value, with null as its
     * default.
     */
    private static String getServerUrl(String key) {
        if (!TextUtils.isEmpty(key)){
            IConfigManager mgrConfig = AppFactory.instance().getConfigManager();
            if (mgrConfig != null){
                IConfigBean bean = mgrConfig.getServiceBean("com.nd.social.socialreminder");
                if (bean != null){
                    return bean.getProperty(key, null);
                }
            }
        }
        return null;
    }

    static {
        // Runs once when the class loads, so the view registries are complete before any instance
        // or onInit exists.
        registerDynamicReminderView();
        registerDynamicChatView();
    }

    public ReminderComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        PROPERTY_ON_CLICK_AVATAR = getProperty("onClickAvatar");
        // Nothing else routes these events to LAZY_LOAD_HANDLER, so register them here.
        AppFactory.instance().registerEvent(getContext(), EVENT_SOCIAL_DYNAMIC_CHAT_VIEW, getId(), LAZY_LOAD_HANDLER, true);
        AppFactory.instance().registerEvent(getContext(), "reminder_contact_choose_event", getId(), LAZY_LOAD_HANDLER);
    }


    /**
     * Static and separate from onInit, so the host must call it itself. The anonymous config
     * answers live, reading the uid and the dynamic_url property each time it is asked.
     */
    public static void mustInit(){

        /**
         * 最好是在初始化的时候执行这个方法，如果不用更改默认的设置可以忽略
         * getReminderUrl 服务端的url
         */
        ReminderExtendConfig.initConfig(new IReminderConfigInterface() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public long getCurrentUid() {
                return GlobalSetting.getUid();
            }

            @Override
            public String getRemindergUrl() {
                return getServerUrl("dynamic_url");
            }
        });
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // An unknown page name matches no branch and does nothing. Any exception while starting an
        // activity, including one caused by a null parameter map, is printed and swallowed.
        String action = pageUri.getPageName();
        // 路由的参数
        Map<String, String> pathParam = pageUri.getParam();

        LogUtils.d(TAG, "onGoPage pageName:" + action);

        try {
            if (PAGE_REMINDER_MAIN.equals(action))
            {
                ReminderMainActivity.start(context);
            } else if (PAGE_REMINDER_USERSET.equals(action))
            {

                // Example: a route with param title=X opens the forbid list titled X; without that
                // param the title passed is null.
                ForbidListActivity.start(context, pathParam.get("title"));
            } else if(PAGE_REMINDER_SENDLUCK.equals(action)){

                SendLuckAcitivty.start(context, pathParam);
            } else if (PAGE_REMINDER_CHATSETTING.equals(action))
            {
                ReminderPrivacySetting.start(context);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri){
        String action = pageUri.getPageName();
        LogUtils.d(TAG, "onGoPage pageName:" + action);
        // Only the main list page gets a wrapper; any other name returns null.
        PageWrapper page = null;
        if (PAGE_REMINDER_MAIN.equals(action)){
            page = new PageWrapper(ReminderMainActivity.class.getName());
        }
        if (page != null){
            page.setParam("is_first_grade_page", "is_first_grade_page");
        }

        return page;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    protected MapScriptable receiveEvent(SmcContext smcContext, String handler, MapScriptable data) {
        MapScriptable returnParam = null;
        // Returns null unless the handler is LAZY_LOAD_HANDLER and the chat-view event produced a
        // view. The contact event and a failed view creation also give null.
        if (!TextUtils.isEmpty(handler) && LAZY_LOAD_HANDLER.equals(handler)) {
            String eventName = smcContext.getEventName();
            if (EVENT_SOCIAL_DYNAMIC_CHAT_VIEW.equals(eventName)) {
                try {
                    // A failure is logged by message only, and the caller gets null instead of an
                    // exception.
                    returnParam = generateView(smcContext.getContext(), data);
                } catch (Exception e) {
                    LogUtils.e(TAG, "receiveEvent: " + e.getMessage());
                }
            }else if("reminder_contact_choose_event".equals(eventName)){
                contactChooseCallback(smcContext.getContext(),data);
            }
        }
        return returnParam;
    }

    private MapScriptable generateView(Context context, MapScriptable data) {
        ReminderIMShowView view = ReminderIMShowView.createView(context, data);
        MapScriptable returnParam = new MapScriptable();
        returnParam.put("dynamicView", view);
        return returnParam;
    }


    /**
     * Keys are the type names a notice item is rendered for: weibo and weibo_rank share
     * ReminderMicroblogView, and album_less_four selects ReminderAlbum2View.
     */
    private static void registerDynamicReminderView() {
        // 注册动态提醒拓展 View
        sWidgetManagerDynamicNotice.addContentView("album", ReminderAlbumView.class);
        sWidgetManagerDynamicNotice.addContentView("birthday", ReminderBirthdayView.class);
        sWidgetManagerDynamicNotice.addContentView("weibo", ReminderMicroblogView.class);
        sWidgetManagerDynamicNotice.addContentView("weibo_rank", ReminderMicroblogView.class);
        sWidgetManagerDynamicNotice.addContentView("testing", ReminderTestingView.class);
        //如果小于四张图，显示另一个相册的样式
        sWidgetManagerDynamicNotice.addContentView("album_less_four", ReminderAlbum2View.class);
    }

    /**
     * The chat registry has six keys and sDynamicChatType lists the same six, so adding a type
     * means adding it in both places to keep the two sets equal.
     */
    private static void registerDynamicChatView() {
        // 注册会话动态拓展 View
        sWidgetManagerDynamicChat.addContentView("album", ReminderAlbumView.class);
        sWidgetManagerDynamicChat.addContentView("weibo", ReminderMicroblogView.class);
        sWidgetManagerDynamicChat.addContentView("album_less_four", ReminderAlbum2View.class);
        sWidgetManagerDynamicChat.addContentView("mutil_picture", ReminderMutilPictureView.class);
        sWidgetManagerDynamicChat.addContentView("birthday", ReminderChatBirthdayView.class);
        sWidgetManagerDynamicChat.addContentView("pre_birthday", ReminderChatBirthdayView.class);

        // 注册我们支持的会话动态的类型
        sDynamicChatType.add("album");
        sDynamicChatType.add("weibo");
        sDynamicChatType.add("album_less_four");
        sDynamicChatType.add("mutil_picture");
        sDynamicChatType.add("birthday");
        sDynamicChatType.add("pre_birthday");
    }

    public void contactChooseCallback(Context context, MapScriptable data){

        if(data == null || data.isEmpty())return;

        Object uidObject = data.get("uids");
        // Needs an Activity context; the element type is not checked, so a list holding non-String
        // values would fail later when read as String.
        if(uidObject instanceof ArrayList<?> && context instanceof Activity){

            // If uids is missing or not an ArrayList, or the context is not an Activity, the call
            // does nothing.
            ReminderUtils.setForbidUsersUid((Activity)context, (ArrayList<String>)uidObject);
        }
    }
}
