/*
 * Bridges the app-factory event system to this component. registerEvent subscribes five named
 * events under one callback id, and binds each one to a handler method name. The framework later
 * calls receiveEvent with that method name, and the switch routes it to a handler. Handlers
 * forward pay results onto two in-process event buses, turn share results into another app-factory
 * event, refresh badges, or open the merit list after a permission check. One shared instance is
 * created lazily through the holder class.
 */
package com.nd.sdp.donate.event;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.commons.bus.EventBus;
import com.nd.sdp.donate.module.badge.BadgeManager;
import com.nd.sdp.donate.module.donate.InputDonationInfoActivity;
import com.nd.sdp.donate.module.meritlist.DonationListActivity;
import com.nd.sdp.donate.module.payment.pay.entity.PayResultEvent;
import com.nd.sdp.donate.util.RBACHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

public class EventManager {
    /**
     * Each event constant is paired with the method name that receiveEvent is later given for that
     * event.
     */
    private static final String MENU_CLICK_EVENT = "social_menu_click_event_my_donate";
    private static final String MENU_CLICK_METHOD = "handleOnToMyDonate";

    private static final String MENU_CLICK_SHARE_EVENT = "event_get_donate_detail";
    private static final String MENU_CLICK_SHARE_METHOD = "doShare";

    private static final String SHARE_ACTIVITY_RESULT_EVENT = "event_on_share_activity_result";
    private static final String SHARE_ACTIVITY_RESULT_METHOD = "doShareActivityResult";

    private static final String PAY_RESULT_EVENT = "payment_event_pay_result";
    private static final String PAY_RESULT_METHOD = "handlePayResult";

    private static final String PBL_BADGE_EVENT = "component_on_refresh_badge";
    private static final String PBL_BADGE_METHOD = "redPointEvent";

    public static EventManager instance() {
        return SingletonHolder.INSTANCE;
    }

    private EventManager() {
    }

    /**
     * Must run before receiveEvent can see any of these events; all five registrations share the
     * same callBackId and pass the same false flag.
     */
    public void registerEvent(Context context, String callBackId) {
        AppFactory.instance().registerEvent(context, MENU_CLICK_EVENT, callBackId,
                MENU_CLICK_METHOD, false);

        AppFactory.instance().registerEvent(context, MENU_CLICK_SHARE_EVENT, callBackId, MENU_CLICK_SHARE_METHOD, false);

        AppFactory.instance().registerEvent(context,SHARE_ACTIVITY_RESULT_EVENT,callBackId,SHARE_ACTIVITY_RESULT_METHOD,false);

        AppFactory.instance().registerEvent(context, PAY_RESULT_EVENT, callBackId, PAY_RESULT_METHOD, false);

        AppFactory.instance().registerEvent(context, PBL_BADGE_EVENT, callBackId, PBL_BADGE_METHOD, false);
    }


    /**
     * The switch matches the registered method names, not the event names; e.g. a fired
     * payment_event_pay_result arrives here as handlePayResult. A null context or an empty name
     * returns early, and every path returns null.
     */
    public MapScriptable receiveEvent(SmcContext smContext, String eventName, MapScriptable param) {
        if (smContext == null || TextUtils.isEmpty(eventName)) {
            return null;
        }
        Context context = smContext.getContext();
        switch (eventName) {
            case PBL_BADGE_METHOD:
                handleOnPblBadgeEvent(context, param);
                break;
            case PAY_RESULT_METHOD:
                handleOnPayResultEvent(context, param);
                break;
            case MENU_CLICK_METHOD:
                handleOnToMyDonate(context, param);
                break;
            case MENU_CLICK_SHARE_METHOD:
                break;
            case SHARE_ACTIVITY_RESULT_METHOD:
                handleOnDetailShareResult(context,param);
                break;
            default:
                break;
        }

        return null;
    }

    private void handleOnPblBadgeEvent(Context context, MapScriptable param) {
        BadgeManager.instance().handleOnBadgeEvent(context);
    }

    private void handleOnPayResultEvent(Context context, MapScriptable param) {
        Logger.i(InputDonationInfoActivity.TAG, "接收到支付结果事件");
        // 跨组件获取支付结果 - 向Eventbus中Post响应的事件
        EventBus.postEvent("eventbus_key_payresult", param);
        de.greenrobot.event.EventBus.getDefault().post(new PayResultEvent(param));
    }

    private void handleOnDetailShareResult(Context context,MapScriptable param){
        // Renames requestCode, resultCode and data to share_-prefixed keys, then re-fires the
        // values unchanged as event_authorize_callback.
        MapScriptable<String,Object> map = new MapScriptable<>();
        map.put("share_request_code",param.get("requestCode"));
        map.put("share_result_code",param.get("resultCode"));
        map.put("share_data",param.get("data"));

        //通过event_authorize_callback返回分享的结果
        AppFactory.instance().triggerEvent(context, "event_authorize_callback", map);
    }

    private void handleOnToMyDonate(Context context, MapScriptable param) {
        // The merit list opens only when this permission is granted; a denial does nothing.
        RBACHelper.requestRBACGrant(context, "com.nd.social.donatecomponent.main_personal_merit", new RBACHelper.IRBACListener() {
            @Override
            public void ennable() {
                Intent intent = new Intent(context, DonationListActivity.class);
                // NEW_TASK is needed because this context may not be an Activity, and starting an
                // activity from a non-Activity context requires that flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void disable() {

            }
        });
    }

    /**
     * These getters expose the registered event names so other code can trigger the same events.
     */
    public String getMainClickEvent(){
        return MENU_CLICK_EVENT;
    }

    public String getShareClickEvent(){
        return MENU_CLICK_SHARE_EVENT;
    }

    public String getShareResultEvent(){
        return SHARE_ACTIVITY_RESULT_EVENT;
    }
    /**
     * The holder class delays building the single instance until instance() is first called; JVM
     * class initialization builds it exactly once.
     */
    private static class SingletonHolder {
        public static final EventManager INSTANCE = new EventManager();
    }
}
