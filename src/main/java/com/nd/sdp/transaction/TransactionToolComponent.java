/*
 * Plugs the transaction tool into the app factory component framework. afterInit reads the
 * component config (sync interval, app id, host URL), registers for push, QR code and location
 * events, and starts the CS service helper on the UI thread; afterInitByAsyn then sets up
 * downloading, image loading and remote notification registration. goPage and getPage map page
 * names to activities or a web URL, and receiveEvent dispatches the registered events to handlers
 * that pass results on over EventBus or to JushReceiver. Login starts the immediate sync service;
 * logout stops it and releases the database helper and session. The static COMPONENT_ID is filled
 * in afterInit and is needed by getCmpPageUrl.
 */
package com.nd.sdp.transaction;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.constant.Permission;
import com.nd.sdp.transaction.receiver.JushReceiver;
import com.nd.sdp.transaction.sdk.TransationConfig;
import com.nd.sdp.transaction.sdk.bean.MessageModel;
import com.nd.sdp.transaction.sdk.cs.SessionProvider;
import com.nd.sdp.transaction.sdk.cs.core.CsServiceHelper;
import com.nd.sdp.transaction.sdk.db.DBHelper;
import com.nd.sdp.transaction.sdk.sync.ImmediatelySyncService;
import com.nd.sdp.transaction.sdk.sync.SyncConstants;
import com.nd.sdp.transaction.ui.activity.MainActivity;
import com.nd.sdp.transaction.ui.activity.MyAbnormalActivity;
import com.nd.sdp.transaction.ui.activity.StatisticsOverdueActivity;
import com.nd.sdp.transaction.ui.activity.TaskUnqualifiedActivity;
import com.nd.sdp.transaction.ui.activity.TransactionDetailActivity;
import com.nd.sdp.transaction.ui.widget.cloudAtlas.EventAspect;
import com.nd.sdp.transaction.utils.CommonUtil;
import com.nd.sdp.transaction.utils.ContextUtil;
import com.nd.sdp.transaction.utils.TriggerEventInstance;
import com.nd.sdp.transaction.utils.UniversalImageLoaderUtil;
import com.nd.sdp.transaction.utils.huawei.LoadedApkHuaWei;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class TransactionToolComponent extends ComponentBase {

    public static String COMPONENT_ID;
    public static final String TRANSACTION_COMPONENT_ID = "com.nd.sdp.component.transaction-flow";
    /**
     * page
     */
    public static final String PAGE_MAIN = "transaction_main_page";
    private static final String PAGE_DETAIL = "transaction_detail";
    private static final String PAGE_MY_EXCEPTION = "transaction_my_exception";
    private static final String PAGE_TRANSACTION_STATISTICS = "transaction_statistics";
    private static final String PAGE_TRANSACTION_UNQUALIFED = "transaction_unqualifiedTask";
    private static final String PAGE_TRANSACTION_OVERDUE = "transaction_overdueTask";

    private static final String PARAM_TRANSACTION_ID = "transaction_id";
    private static final String PARAM_USER_IDENTITY = "user_identity";


    /**
     * This resolves to "com.nd.sdp.component.transaction-flow/receivePush". afterInit registers it
     * so that it is delivered back to this component under EVENT_PUSH_RECEIVE.
     */
    private static final String EVENT_PUSH_TRANSACTION_TOOL = TRANSACTION_COMPONENT_ID + "/" + "receivePush";
    private static final String EVENT_PUSH_RECEIVE = "onPushReceive";
    /**
     * This is the same string as DISPOSE_QRCODE_PROCESSCONTENT. One is the id registered in
     * afterInit, the other is the case label in receiveEvent, so the two must stay equal.
     */
    private static final String EVENT_QRCODE_PROCESSCONTENT = "qrcode_processcontent";
    private static final String DISPOSE_QRCODE_PROCESSCONTENT = "qrcode_processcontent";
    private static final String TAG = "TransactionToolComponen";

    public static final String PUSH_EXTRA_FIELDS = "extra_fields";

    public TransactionToolComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {

    }

    @Override
    public void afterInit() {
        super.afterInit();
        Log.d("afterInit", "afterInit----------------begin");
        // This is assigned first, so any later caller of getCmpPageUrl gets the real component id.
        COMPONENT_ID = getId();
        setHostUrl();
        int term = 0;
        IConfigBean bean = getComponentConfigBean();
        if(null != bean){
            // When the property is absent, 1800 is used. The app id is read from the environment
            // only when a config bean exists.
            term = bean.getPropertyInt("SyncIntervalTime", 1800);
            String appId = AppFactory.instance().getEnvironment("appid","");
            TransationConfig.setAppId(appId);
        }
        // term is still 0 here when there is no config bean or the property is set to 0. Either
        // way it falls back to 30 * 60 = 1800, the same value as the property default.
        if(term == 0){
            term = 30 * 60;
        }
        SyncConstants.setTermMinute(term);

        EventAspect.init(this.getContext());
        // register event
        AppFactory.instance().registerEvent(getContext(), EVENT_PUSH_TRANSACTION_TOOL, getId(), EVENT_PUSH_RECEIVE, true);
        AppFactory.instance().registerEvent(getContext(), EVENT_QRCODE_PROCESSCONTENT, getId(), EVENT_QRCODE_PROCESSCONTENT, true);
        AppFactory.instance().registerEvent(getContext(), "lbs_update_location_event", getId(), "onLocation", false);
        // CsServiceHelper.init is posted through CommonUtil.runOnUiThread instead of being called
        // inline in afterInit.
        CommonUtil.runOnUiThread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                CsServiceHelper.init(getContext());
            }
        });
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        DownloadManager.INSTANCE.init(this.getContext());
        UniversalImageLoaderUtil.init(getContext());
        ImageLoaderIniter.INSTANCE.init();
        LoadedApkHuaWei.hookHuaWeiVerifier((Application) this.getContext().getApplicationContext());
        TriggerEventInstance.INSTANCE.triggerEvent(getContext(), "app_register_remote_notification", null);
    }

    /**
     * The service config bean for this component id goes to TransationConfig. Only if the base URL
     * is still empty afterwards is the environment type from getEnvironment set instead.
     */
    private void setHostUrl() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean bean = configManager.getServiceBean(getId());
            if (null != bean) {
                TransationConfig.INSTANCE.setConfigBean(bean);
            }
        }
        if (TextUtils.isEmpty(TransationConfig.INSTANCE.getBaseUrl())) {
            TransationConfig.INSTANCE.setEnvType(getEnvironment());
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if(pageUri == null || context == null){
            return;
        }
        String pageName = pageUri.getPageName();
        Log.e(TAG, "goPage pageName := " + pageName);
        // Any non-empty parameter map is passed to JushReceiver as a notification push. Its "data"
        // value, which may be null, is handled before routing, whatever the page name is.
        if (pageUri.getParam() != null &&
                pageUri.getParam().size() > 0) {
            String data = (String) pageUri.getParam().get("data");
            JushReceiver.processIMPushByNotification(ContextUtil.INSTANCE.getPluginContext(), data);
        }

        // The first three page names are matched ignoring case. The statistics, unqualified and
        // overdue names must match exactly.
        if (PAGE_MAIN.equalsIgnoreCase(pageName)) {
            MainActivity.start(context);
        } else if (PAGE_MY_EXCEPTION.equalsIgnoreCase(pageName)) {
            Intent intent = new Intent(context, MyAbnormalActivity.class);
            context.startActivity(intent);
        }else if (PAGE_DETAIL.equalsIgnoreCase(pageName)){
            goDetailActivity(context, pageUri);
        } else if (PAGE_TRANSACTION_STATISTICS.equals(pageName)) {//统计一类的 跳转到web
            if (pageUri.getParam() != null &&
                    pageUri.getParam().size() > 0) {
                // For a stat_date of X, the URL opened is the task statistics URL followed by
                // "?dateStr=X&_maf_menu_ids=none". Without parameters, nothing opens.
                String stat_date = (String) pageUri.getParam().get("stat_date");
                String url = TransationConfig.INSTANCE.getTaskStatistics() + "?dateStr=" + stat_date + "&_maf_menu_ids=none";
                AppFactory.instance().goPage(ContextUtil.INSTANCE.getPluginContext(), url);
            }
        }  else if (PAGE_TRANSACTION_UNQUALIFED.equals(pageName)){
            // The unqualified and overdue pages pass groupId and dateStr to their activities,
            // which are started from the plugin context rather than the caller's context.
            String groupId = (String)pageUri.getParam().get("groupId");
            String dateStr = (String)pageUri.getParam().get("dateStr");
            TaskUnqualifiedActivity.start(ContextUtil.INSTANCE.getPluginContext(), groupId, dateStr);
        }else if (PAGE_TRANSACTION_OVERDUE.equals(pageName)){
            String groupId = (String)pageUri.getParam().get("groupId");
            String dateStr = (String)pageUri.getParam().get("dateStr");
            StatisticsOverdueActivity.start(ContextUtil.INSTANCE.getPluginContext(), groupId, dateStr);
        }
    }

    /**
     * 向进入详情页面的入口传入参数
     * @param context 上下文
     * @param pageUri PageUri
     */
    private void goDetailActivity(Context context, PageUri pageUri) {
        MessageModel model = new MessageModel();
        model.setTaskInstanceId(pageUri.getParamHaveURLDecoder(PARAM_TRANSACTION_ID));
        // identity is parsed only when the value is numeric. A missing value or "abc" stays 0 and
        // gives type 3, "16" gives type 16, and any other number, such as "5", gives type 8.
        int identity = 0;
        String identityTepm = pageUri.getParamHaveURLDecoder(PARAM_USER_IDENTITY);
        if (!TextUtils.isEmpty(identityTepm) && CommonUtil.isNumeric(identityTepm)) {
            identity = Integer.valueOf(identityTepm);
        }
        if (identity == 0) {
            model.setType(3);
        } else if (identity == 16) {
            model.setType(16);
        } else {
            model.setType(8);
        }
        TransactionDetailActivity.start(context, model);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {

        PageWrapper pageWrapper = null;
        // Only the main page produces a wrapper. Every other page name returns null.
        if (pageUri.getPageName().equalsIgnoreCase(PAGE_MAIN)) {
            pageWrapper = new PageWrapper(MainActivity.class.getCanonicalName(), pageUri);
        }
        return pageWrapper;
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {

    }

    @Override
    public void loginEvent(MapScriptable param) {
        super.loginEvent(param);
        // Permissions are released, an immediate sync is started, and then
        // EVENT_DATABASE_DATA_CHANGED is posted to EventBus listeners.
        Permission.releasePermission();
        ImmediatelySyncService.startService(getContext());
        EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
    }

    @Override
    public void logOutEvent(MapScriptable param) {
        super.logOutEvent(param);
        // Sync is stopped first, then the database helper instance is released, and then the
        // session is cleared.
        ImmediatelySyncService.stopService(getContext());
        DBHelper.releaseInstance();
        SessionProvider.getInstance().clearSession();
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventId, MapScriptable parms) {
        // An empty event id or null context skips dispatch but still returns the superclass
        // result.
        if (TextUtils.isEmpty(eventId) || context == null) {
            return super.receiveEvent(context, eventId, parms);
        }
        // The cases are the callback ids given at registration. Handler return values are
        // discarded, and unknown ids go straight to the superclass.
        switch (eventId) {
            case DISPOSE_QRCODE_PROCESSCONTENT:
                disposeQrcodeContent(context, parms);
                break;
            case EVENT_PUSH_RECEIVE:
                onPushReceive(context, parms);
                break;
            case "onLocation":
                onLocation(context, parms);
                break;
        }
        return super.receiveEvent(context, eventId, parms);
    }
    public static String getCmpPageUrl(String page){
        return "cmp://" + COMPONENT_ID + "/" + page;
    }

    private MapScriptable disposeQrcodeContent(Context context, MapScriptable par) {
        if (par == null || par.isEmpty()){
            return null;
        }
        // The "content" string is forwarded on the event_bus_receive_address_qrcode event only
        // when "result" is true.
        boolean result = (boolean) par.get("result");
        if(!result){
            return null;
        }
        EventBus.postEvent("event_bus_receive_address_qrcode", (String) par.get("content"));
        return null;
    }

    public void onLocation(Context context, MapScriptable par) {
        // The payload type is told apart by entry count alone. Three entries are logged as an
        // error, two entries post "address" as event_get_location, and any other size is ignored.
        if (par.size() == 3) {
            String errorReason = par.get("error").toString();
            Log.d("lbs", errorReason);
        }
        if (par.size() == 2) {
            String address = par.get("address").toString();
            EventBus.postEvent("event_get_location", address);
        }

    }

    public MapScriptable onPushReceive(Context context,
                                       MapScriptable params){
        // An empty or null payload is dropped. The return value is null in every case.
        if (params == null || params.isEmpty()) {
            return null;
        }
        getPushData(params);
        return null;
    }

    /**
     * 读取推送中的 extra_fields 字段并交给 JushReceiver 处理
     */
    private void getPushData(MapScriptable param) {
        try {
            // If extra_fields is missing, toString throws a NullPointerException. It is caught
            // below and only logged, so that push is dropped.
            String result = param.get(PUSH_EXTRA_FIELDS).toString();
            if (!TextUtils.isEmpty(result)) {
                Log.e(TAG, "getPushData result:= " + result + "; ");
                JushReceiver.processIMPushByEvent(ContextUtil.INSTANCE.getPluginContext(), result);
            }
        }catch (NullPointerException e){
            Log.e(TAG, "NullPointerException" + e);
        }
    }
}
