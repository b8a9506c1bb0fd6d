/*
 * Glue between the app framework and the enrollment screens. onInit runs once: it reads the api,
 * gateway and voucher H5 hosts from component config, falls back to built-in hosts when the api or
 * gateway value is empty, and builds the Dagger data component. afterInit registers, once, the
 * event names that receiveEvent switches on. receiveEvent either builds a fragment (returned in a
 * map, or committed into a caller's container) or reposts the data as an in-process EventBus event
 * carrying an EnrollTargetDate. goPage and getPage map page URIs to activities, passing unit id, a
 * show-only flag and a type as intent extras.
 */
package com.nd.hy.android.enroll.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.enroll.EnrollRequestInterceptor;
import com.nd.hy.android.enroll.activity.CaptureActivity;
import com.nd.hy.android.enroll.activity.EnrollActivity;
import com.nd.hy.android.enroll.activity.EnrollTestActivity;
import com.nd.hy.android.enroll.activity.EnrollVoucherRouteActivity;
import com.nd.hy.android.enroll.activity.EnrollmentsActivity;
import com.nd.hy.android.enroll.activity.EnrollmentsVoucherActivity;
import com.nd.hy.android.enroll.client.EnrollPlatform;
import com.nd.hy.android.enroll.depend.DaggerEnrollDataComponent;
import com.nd.hy.android.enroll.depend.EnrollDataManagerComponent;
import com.nd.hy.android.enroll.depend.EnrollDataModule;
import com.nd.hy.android.enroll.fragment.EnrollBtnFragment;
import com.nd.hy.android.enroll.fragment.EnrollInfoFragment;
import com.nd.hy.android.enroll.fragment.EnrollNewWholeBtnFragment;
import com.nd.hy.android.enroll.fragment.EnrollSimpleBtnFragment;
import com.nd.hy.android.enroll.fragment.EnrollWholeBtnFragment;
import com.nd.hy.android.enroll.model.EnrollTargetDate;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.android.uc.client.UcUrlConnectionClient;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class EnrollLaunchUtil {

    /**
     * The type of 0 that every handler and launcher below uses when no type is given equals
     * TYPE_ENROLL.
     */
    public static final int TYPE_ENROLL = 0;
    public static final int TYPE_APPOINTMENT = 1;
    private static final String TAG = "EnrollLaunchUtil";

    //event
    public static final String ELENROLL_ADD_ENROLL_WHOLE = "ELENROLL_ADD_ENROLL_WHOLE";
    public static final String ELENROLL_ADD_ENROLL_SIMPLE = "ELENROLL_ADD_ENROLL_SIMPLE";
    public static final String ELENROLL_ADD_ENROLL_INFO = "ELENROLL_ADD_ENROLL_INFO";
    public static final String ELENROLL_ENROLL_REFRESH = "ELENROLL_ENROLL_REFRESH";
    public static final String ELENROLL_GET_ENROLL_BTN = "ELENROLL_GET_ENROLL_BTN";
    public static final String ELENROLL_GET_NEW_ENROLL_WHOLE = "ELENROLL_GET_NEW_ENROLL_WHOLE";
    public static final String ELENROLL_BEFORE_PAY_ENROLL_STATUS =
            "ELENROLL_BEFORE_PAY_ENROLL_STATUS";
    public static final String ELENROLL_STATE_CHANGE = "ELENROLL_STATE_CHANGE";

    public static final String ELENROLL_SHOW_BUY_BTN = "ELENROLL_SHOW_BUY_BTN";
    public static final String ELENROLL_IS_SHOW_PAY_INFO = "ELENROLL_IS_SHOW_PAY_INFO";
    public static final String ELENROLL_REQUESTING = "ELENROLL_REQUESTING";

    /**
     * Keys read from the pay SKU events (success, failure, status check). The other handlers read
     * the KEY_ELENROLL_ keys instead, so the two groups of events expect differently keyed maps.
     */
    public static final String EL_PAY_SKU_UNIT_ID = "EL_PAY_SKU_UNIT_ID";
    public static final String EL_PAY_KEY_TARGET_HASHCODE = "EL_PAY_KEY_TARGET_HASHCODE";
    public static final String EL_PAY_EVENT_CHECK_ENROLL_STATUS = "EL_PAY_EVENT_CHECK_ENROLL_STATUS";
    public static final String EL_EVENT_REQUEST_SKU_SUCCESS = "EL_EVENT_REQUEST_SKU_SUCCESS";
    public static final String EL_EVENT_REQUEST_SKU_FAILED = "EL_EVENT_REQUEST_SKU_FAILED";

    // key
    public static final String KEY_ELENROLL_UNIT_ID = "KEY_ELENROLL_UNIT_ID";
    /**
     * The value under this key is cast to int, so it must be a boxed Integer: null gives a
     * NullPointerException and any other type gives a ClassCastException. No handler checks for
     * this first.
     */
    public static final String KEY_ELENROLL_TARGET_HASHCODE = "KEY_ELENROLL_TARGET_HASHCODE";

    /**
     * The container is the FragmentActivity whose support FragmentManager hosts the button. The
     * container id is the view id that its transaction replaces into.
     */
    public static final String KEY_ELENROLL_CONTAINER = "KEY_ELENROLL_CONTAINER";
    public static final String KEY_ELENROLL_CONTAINER_ID = "KEY_ELENROLL_CONTAINER_ID";

    public static final String KEY_ELENROLL_IS_SHOW_BUY_BTN = "KEY_ELENROLL_IS_SHOW_BUY_BTN";
    public static final String KEY_ELENROLL_IS_SHOW_PAY_INFO = "KEY_ELENROLL_IS_SHOW_PAY_INFO";
    public static final String KEY_ELENROLL_IS_FREE = "KEY_ELENROLL_IS_FREE";
    public static final String KEY_ELENROLL_NEED_PAY = "KEY_ELENROLL_NEED_PAY";
    public static final String KEY_ELENROLL_STATUS = "KEY_ELENROLL_STATUS";
    public static final String KEY_ELENROLL_ENROLL_FAIL_MESSAGE = "KEY_ELENROLL_ENROLL_FAIL_MESSAGE";
    public static final String KEY_ELENROLL_IS_ENROLL_SUCCESS = "KEY_ELENROLL_IS_ENROLL_SUCCESS";

    /**
     * Key under which the fragment-returning handlers put the new, unattached fragment in their
     * result map.
     */
    public static final String KEY_RESULT_FRAGMENT = "KEY_RESULT_FRAGMENT";

    //page
    public static final String PAGE_NAME_ENROLL = "enroll";
    /**
     * Only getPage handles this name. The other page names are routed by goPage.
     */
    public static final String PAGE_NAME_TEST = "enrolltest";

    public static final String PAGE_NAME_ENROLL_INFO = "enrollinfo";

    public static final String PAGE_NAME_VOUCHER_USER_INFO = "voucherUserInfo";
    public static final String PAGE_NAME_VOUCHER = "voucher";
    public static final String PAGE_NAME_SCANNING = "scanning";

    /**
     * Names posted on the in-process EventBus. All except EVENT_NAME_REFRESH_VIEW are posted
     * sticky, with an EnrollTargetDate payload.
     */
    public static final String EVENT_NAME_REFRESH_TARGET_VIEW = "EVENT_NAME_REFRESH_TARGET_VIEW";
    public static final String EVENT_NAME_REFRESH_VIEW = "EVENT_NAME_REFRESH_VIEW";
    public static final String EVENT_NAME_CHECK_ENROLL_STATUS = "EVENT_NAME_CHECK_ENROLL_STATUS";
    public static final String EVENT_NAME_PAY_REQUEST_FAIL = "EVENT_NAME_PAY_REQUEST_FAIL";
    public static final String EVENT_NAME_PAY_REQUEST_SUCCESS = "EVENT_NAME_PAY_REQUEST_SUCCESS";

    /**
     * Pay result event from outside this component. It is acted on only when its
     * source_component_id equals VALUE_ENROLL_COMPONENT_ID.
     */
    public static final String PAYCT_ENENT_PAY_RESULT = "payct_event_pay_result";
    public static final String VALUE_ENROLL_COMPONENT_ID =
            "com.nd.sdp.component.elearn-enroll";
    public static final String KEY_SOURCE_COMPONENT_ID = "source_component_id";

    /**
     * Channel name and host keys passed to EleConfigPropertyUtils.getServerHost. The channel name
     * is also the tag given to both lazy page delegates.
     */
    public static final String KEY_E_ENROLL_CHANNEL_NAME = "eenroll";
    public static final String KEY_E_ENROLL_BASE_API = "api";
    public static final String KEY_E_ENROLL_BASE_GATEWAY = "gateway";
    public static final String KEY_E_ENROLL_VOUCHER_H5 = "voucher_h5_host";

    /**
     * Filled by onInit from config and empty until then. Unlike the api and gateway hosts it gets
     * no fallback, so it stays empty if config has no value.
     */
    public static String sVoucherH5Url = "";

    /**
     * Fallback hosts, used only when config returns an empty api or gateway host.
     */
    private static final String DEFAULT_API_HOST = "http://enroll-api.example";
    private static final String DEFAULT_GATEWAY_HOST =
            "http://enroll-gateway.example";

    public EnrollLaunchUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * One-time guard for onInit. It is set only after every step has finished, so if a step
     * throws, the next call runs the whole setup again.
     */
    @Restore
    private static boolean isOninit = false;
    /**
     * Synchronized together with the flag, so concurrent callers run the setup at most once. The
     * order matters: hosts are resolved first, then the data component is built from them, then
     * ElearningConfigs is initialised from the same component.
     */
    public static synchronized void onInit(final Context context, final ComponentBase componentBase, boolean isFromeChannel) {
        if (!isOninit) {
            String componentId = componentBase.getId();
            String apiUrl = EleConfigPropertyUtils.getServerHost(componentId,
                    KEY_E_ENROLL_CHANNEL_NAME, KEY_E_ENROLL_BASE_API);
            String gatewayUrl = EleConfigPropertyUtils.getServerHost(componentId,
                    KEY_E_ENROLL_CHANNEL_NAME, KEY_E_ENROLL_BASE_GATEWAY);
            sVoucherH5Url = EleConfigPropertyUtils.getServerHost(componentId,
                    KEY_E_ENROLL_CHANNEL_NAME, KEY_E_ENROLL_VOUCHER_H5);
            // An empty or missing config value falls back to the built-in host, so the data module
            // always gets a non-empty api and gateway host.
            if (EnrollStringUtil.isEmpty(apiUrl)) {
                apiUrl = DEFAULT_API_HOST;
            }
            if (EnrollStringUtil.isEmpty(gatewayUrl)) {
                gatewayUrl = DEFAULT_GATEWAY_HOST;
            }
            // Builds and installs the data component before ElearningConfigs is set up.
            initEnvironment(context, apiUrl, gatewayUrl);
            ElearningConfigs.init(componentBase);
            // In multi-project mode the sync app key is also requested. Its return value is not
            // kept here.
            if (EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
                ElearningConfigs.getSyncAppKey();
            }

            isOninit = true;
        }
    }

    /**
     * Both hosts are final so the anonymous EnrollPlatform can capture them. The platform returns
     * the same fixed strings for the whole process.
     */
    private static void initEnvironment(Context context, final String eApiHost,
                                        final String eGatewayHost) {

        EnrollPlatform mEnrollPlatform = new EnrollPlatform() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getAPiUrl() {
                return eApiHost;
            }

            @Override
            public String getGatewayUrl() {
                return eGatewayHost;
            }
        };

        // Wires the module with the given context, the captured hosts, a UcUrlConnectionClient and
        // an EnrollRequestInterceptor. Each call builds a fresh set of these.
        EnrollDataManagerComponent component = DaggerEnrollDataComponent.builder()
                .enrollDataModule(new EnrollDataModule(context, mEnrollPlatform,
                        new UcUrlConnectionClient(), new EnrollRequestInterceptor())).build();

        // Hands the built component to the static holder EnrollDataManagerComponent.Instance.
        EnrollDataManagerComponent.Instance.init(component);

    }

    /**
     * Separate one-time guard for afterInit. registerEvent itself is public and unguarded, so
     * calling it directly registers every event again.
     */
    @Restore
    private static boolean isAfterInit = false;

    public static synchronized void afterInit(final Context context, final ComponentBase componentBase) {
        if (!isAfterInit){
            registerEvent(componentBase);
            isAfterInit = true;
        }
    }

    /**
     * Registers 11 event names under this component's id. Each uses the event name as both the
     * event and the handler name, and each has a matching case in receiveEvent.
     */
    public static void registerEvent(final ComponentBase componentBase) {

        Context apfcontext = componentBase.getContext();
        String componentId = componentBase.getId();
        //添加 名额购买 按钮
        AppFactory.instance().getIApfEvent().registerEvent(apfcontext, ELENROLL_ADD_ENROLL_WHOLE,
                componentId, ELENROLL_ADD_ENROLL_WHOLE, true);
        //添加 名额购买 按钮
        AppFactory.instance().getIApfEvent().registerEvent(apfcontext, ELENROLL_GET_NEW_ENROLL_WHOLE,
                componentId, ELENROLL_GET_NEW_ENROLL_WHOLE, true);
        //添加 一键点名 按钮
        AppFactory.instance().getIApfEvent().registerEvent(apfcontext, ELENROLL_ADD_ENROLL_SIMPLE,
                componentId, ELENROLL_ADD_ENROLL_SIMPLE, true);
        //添加 学生点名信息 项
        AppFactory.instance().getIApfEvent().registerEvent(apfcontext, ELENROLL_ADD_ENROLL_INFO,
                componentId, ELENROLL_ADD_ENROLL_INFO, true);
        //改变点名购买后的状态、名额
        AppFactory.instance().getIApfEvent().registerEvent(apfcontext, ELENROLL_ENROLL_REFRESH,
                componentId, ELENROLL_ENROLL_REFRESH, true);
        //支付结果
        AppFactory.instance().getIApfEvent().registerEvent(apfcontext, PAYCT_ENENT_PAY_RESULT,
                componentId, PAYCT_ENENT_PAY_RESULT, true);
        //状态改变
        AppFactory.instance().getIApfEvent().registerEvent(apfcontext, ELENROLL_STATE_CHANGE,
                componentId, ELENROLL_STATE_CHANGE, true);
        //接收 sku 请求成功
        AppFactory.instance().getIApfEvent().registerEvent(apfcontext, EL_EVENT_REQUEST_SKU_SUCCESS,
                componentId, EL_EVENT_REQUEST_SKU_SUCCESS, true);
        //接收 sku 请求失败
        AppFactory.instance().getIApfEvent().registerEvent(apfcontext, EL_EVENT_REQUEST_SKU_FAILED,
                componentId, EL_EVENT_REQUEST_SKU_FAILED, true);
        //接收 支付前的查询点名状态
        AppFactory.instance().getIApfEvent().registerEvent(apfcontext, EL_PAY_EVENT_CHECK_ENROLL_STATUS,
                componentId, EL_PAY_EVENT_CHECK_ENROLL_STATUS, true);
        //获取 点名购买按钮
        AppFactory.instance().getIApfEvent().registerEvent(apfcontext, ELENROLL_GET_ENROLL_BTN,
                componentId, ELENROLL_GET_ENROLL_BTN, true);

    }

    /**
     * Three cases return a map holding a new fragment under KEY_RESULT_FRAGMENT. Every other case,
     * and any unknown name, returns null. A null name throws, because switching on a null String
     * raises NullPointerException.
     */
    public static MapScriptable receiveEvent(Context context, String name, MapScriptable data) {
        MapScriptable result = null;
        switch (name) {
            case ELENROLL_ADD_ENROLL_WHOLE:
                receiveAddWole(data);
                break;
            case ELENROLL_ADD_ENROLL_SIMPLE:
                receiveAddSimple(data);
                break;
            case ELENROLL_ENROLL_REFRESH:
                receiveRefresh(data);
                break;
            case PAYCT_ENENT_PAY_RESULT:
                receivePayResult(context, data);
                break;
            case ELENROLL_STATE_CHANGE:
                // Carries no payload and is not sticky, so only subscribers already registered see
                // it.
                EventBus.postEvent(EVENT_NAME_REFRESH_VIEW);
                break;
            case EL_EVENT_REQUEST_SKU_SUCCESS:
                receivePayRequestSuccess(data);
                break;
            case EL_EVENT_REQUEST_SKU_FAILED:
                receivePayRequestFail(data);
                break;
            case EL_PAY_EVENT_CHECK_ENROLL_STATUS:
                receiveCheckEnrollStatus(context, data);
                break;
            case ELENROLL_ADD_ENROLL_INFO:
                result = receiveAddEnrollInfo(data);
                break;
            case ELENROLL_GET_ENROLL_BTN:
                result = receiveGetEnrollBtn(data);
                break;
            case ELENROLL_GET_NEW_ENROLL_WHOLE:
                result = getNewEnrollWhole(data);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Builds the fragment without attaching it: the caller places it using KEY_RESULT_FRAGMENT.
     * Unit id and target hash code are required; type is optional.
     */
    private static MapScriptable getNewEnrollWhole(MapScriptable data) {
        String unitId = (String) data.get(KEY_ELENROLL_UNIT_ID);
        int targetHashCode = (int) data.get(KEY_ELENROLL_TARGET_HASHCODE);
        int type = 0;
        // A missing "type" key gives 0. A key that is present must hold an Integer, since a null
        // value fails on unboxing.
        if (data.containsKey("type")) {
            type = (int) data.get("type");
        }

        EnrollNewWholeBtnFragment fragment = new EnrollNewWholeBtnFragment();
        fragment.setUnitId(unitId);
        fragment.setTargetHashCode(targetHashCode);
        fragment.setType(type);
        MapScriptable result = new MapScriptable();
        result.put(KEY_RESULT_FRAGMENT, fragment);
        return result;
    }

    /**
     * Commits the whole button fragment into the caller's activity, replacing whatever is in the
     * container view. All values are read before the null check, so a missing hash code or
     * container id throws even when no activity is given.
     */
    private static void receiveAddWole(MapScriptable data) {
        String unitId = (String) data.get(KEY_ELENROLL_UNIT_ID);
        int targetHashCode = (int) data.get(KEY_ELENROLL_TARGET_HASHCODE);
        FragmentActivity fragmentActivity = (FragmentActivity) data.get(KEY_ELENROLL_CONTAINER);
        int id = (int) data.get(KEY_ELENROLL_CONTAINER_ID);
        int type = 0;
        if (data.containsKey("type")) {
            type = (int) data.get("type");
        }
        // A null container skips the transaction silently, with no result and no log.
        if (fragmentActivity != null) {
            EnrollWholeBtnFragment fragment = new EnrollWholeBtnFragment();
            fragment.setUnitId(unitId);
            fragment.setTargetHashCode(targetHashCode);
            fragment.setType(type);
            FragmentManager fm = fragmentActivity.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // replace removes any fragment already in that container, so repeated events leave a
            // single button there.
            transaction.replace(id, fragment);
            // commit only schedules the transaction. On Android, committing after the activity has
            // saved its state throws IllegalStateException.
            transaction.commit();

        }
    }

    /**
     * Same flow as receiveAddWole, with the simple button fragment and the same required keys and
     * null-container behaviour.
     */
    private static void receiveAddSimple(MapScriptable data) {
        String unitId = (String) data.get(KEY_ELENROLL_UNIT_ID);
        int targetHashCode = (int) data.get(KEY_ELENROLL_TARGET_HASHCODE);
        FragmentActivity simpleFragmentActivity = (FragmentActivity) data.get(KEY_ELENROLL_CONTAINER);
        int id = (int) data.get(KEY_ELENROLL_CONTAINER_ID);
        int type = 0;
        if (data.containsKey("type")) {
            type = (int) data.get("type");
        }

        if (simpleFragmentActivity != null) {
            EnrollSimpleBtnFragment fragment = new EnrollSimpleBtnFragment();
            fragment.setUnitId(unitId);
            fragment.setTargetHashCode(targetHashCode);
            fragment.setType(type);
            FragmentManager fm = simpleFragmentActivity.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(id, fragment);
            transaction.commit();

        }
    }

    /**
     * Returns an unattached info fragment for the caller to place. The key rules are the same as
     * getNewEnrollWhole.
     */
    private static MapScriptable receiveAddEnrollInfo(MapScriptable data) {
        String unitId = (String) data.get(KEY_ELENROLL_UNIT_ID);
        int targetHashCode = (int) data.get(KEY_ELENROLL_TARGET_HASHCODE);
        int type = 0;
        if (data.containsKey("type")) {
            type = (int) data.get("type");
        }

        EnrollInfoFragment fragment = new EnrollInfoFragment();
        fragment.setUnitId(unitId);
        fragment.setTargetHashCode(targetHashCode);
        fragment.setType(type);
        MapScriptable result = new MapScriptable();
        result.put(KEY_RESULT_FRAGMENT, fragment);
        return result;
    }

    /**
     * Returns an unattached button fragment. It reads the same keys as the other fragment
     * builders.
     */
    private static MapScriptable receiveGetEnrollBtn(MapScriptable data) {
        String unitId = (String) data.get(KEY_ELENROLL_UNIT_ID);
        int targetHashCode = (int) data.get(KEY_ELENROLL_TARGET_HASHCODE);
        int type = 0;
        if (data.containsKey("type")) {
            type = (int) data.get("type");
        }

        EnrollBtnFragment fragment = new EnrollBtnFragment();
        fragment.setUnitId(unitId);
        fragment.setTargetHashCode(targetHashCode);
        fragment.setType(type);
        MapScriptable result = new MapScriptable();
        result.put(KEY_RESULT_FRAGMENT, fragment);
        return result;
    }

    /**
     * Reposts the target sticky, so a view that subscribes after the event still gets the latest
     * target. For example, unit "u1", hash 42 and no type become EnrollTargetDate("u1", 42, 0).
     */
    private static void receiveRefresh(MapScriptable data) {
        String unitId = (String) data.get(KEY_ELENROLL_UNIT_ID);
        int targetHashCode = (int) data.get(KEY_ELENROLL_TARGET_HASHCODE);
        int type = 0;
        if (data.containsKey("type")) {
            type = (int) data.get("type");
        }

        EnrollTargetDate enrollTargetDate = new EnrollTargetDate(unitId, targetHashCode, type);
        EventBus.postEventSticky(EVENT_NAME_REFRESH_TARGET_VIEW, enrollTargetDate);

    }

    /**
     * Pay results from other components are ignored, as is a map with no source key. A source key
     * present with a null value throws NullPointerException at equals.
     */
    private static void receivePayResult(Context context, MapScriptable data) {
        //支付结果
        if (data.containsKey(KEY_SOURCE_COMPONENT_ID) &&
                ((String) data.get(KEY_SOURCE_COMPONENT_ID)).equals(VALUE_ENROLL_COMPONENT_ID)) {
            TriggerEventUtil.triggerEnrollStateChange(context);
        }
    }

    /**
     * Reads the EL_PAY_ keys, not the KEY_ELENROLL_ ones, and always uses type 0 whatever the
     * sender passes.
     */
    private static void receivePayRequestSuccess(MapScriptable data) {
        String unitId = (String) data.get(EL_PAY_SKU_UNIT_ID);
        int targetHashCode = (int) data.get(EL_PAY_KEY_TARGET_HASHCODE);

        EnrollTargetDate enrollTargetDate = new EnrollTargetDate(unitId, targetHashCode, 0);
        EventBus.postEventSticky(EVENT_NAME_PAY_REQUEST_SUCCESS, enrollTargetDate);
    }

    /**
     * Same as the success path, but posted under the failure event name. Type is likewise fixed at
     * 0.
     */
    private static void receivePayRequestFail(MapScriptable data) {
        String unitId = (String) data.get(EL_PAY_SKU_UNIT_ID);
        int targetHashCode = (int) data.get(EL_PAY_KEY_TARGET_HASHCODE);

        EnrollTargetDate enrollTargetDate = new EnrollTargetDate(unitId, targetHashCode, 0);

        EventBus.postEventSticky(EVENT_NAME_PAY_REQUEST_FAIL, enrollTargetDate);
    }

    /**
     * Converts the pay module's pre-payment check into a sticky status-check event with type 0.
     */
    private static void receiveCheckEnrollStatus(Context context, MapScriptable data) {
        String unitId = (String) data.get(EL_PAY_SKU_UNIT_ID);
        int targetHashCode = (int) data.get(EL_PAY_KEY_TARGET_HASHCODE);

        EnrollTargetDate enrollTargetDate = new EnrollTargetDate(unitId, targetHashCode, 0);

        EventBus.postEventSticky(EVENT_NAME_CHECK_ENROLL_STATUS, enrollTargetDate);
    }

    /**
     * Returns true for the five handled names even when the launch is skipped (for example a bad
     * user_id on a voucher page). It returns false for every other name, including the test page.
     */
    public static boolean goPage(Context context, PageUri pageUri) {
        boolean ret = true;
        String pageName = pageUri.getPageName();
        // A null page name makes equals throw here.
        if (pageName.equals(PAGE_NAME_ENROLL)) {
            goEnrollPage(context, pageUri);
        } else if (pageName.equals(PAGE_NAME_ENROLL_INFO)) {
            goEnrollPage(context, pageUri, true);
        } else if (pageName.equals(PAGE_NAME_VOUCHER_USER_INFO)) {
            goVoucherUserInfo(context, pageUri);
        } else if (pageName.equals(PAGE_NAME_VOUCHER)) {
            goVoucher(context, pageUri);
        } else if (pageName.equals(PAGE_NAME_SCANNING)) {
            goScanning(context, pageUri);
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Passes the decoded unit id straight to CaptureActivity.launch. No check is made here.
     */
    private static void goScanning(Context context, PageUri pageUri) {
        String unitId = pageUri.getParamHaveURLDecoder("unit_id");

        CaptureActivity.launch(context, unitId);
    }

    /**
     * The user_id must parse as a long. A value like "12a" is logged and nothing is launched,
     * while goPage still reports true.
     */
    private static void goVoucher(Context context, PageUri pageUri) {
        String unitId = pageUri.getParamHaveURLDecoder("unit_id");
        long userId;
        try {
            userId = Long.valueOf(pageUri.getParamHaveURLDecoder("user_id"));
        } catch (NumberFormatException e) {
            Log.e(TAG, e.toString());
            return;
        }

        EnrollVoucherRouteActivity.launch(context, unitId, userId);
    }

    /**
     * Same user_id parsing and early return as goVoucher, but it opens the enrollments voucher
     * screen.
     */
    private static void goVoucherUserInfo(Context context, PageUri pageUri) {
        String unitId = pageUri.getParamHaveURLDecoder("unit_id");
        long userId;
        try {
            userId = Long.valueOf(pageUri.getParamHaveURLDecoder("user_id"));
        } catch (NumberFormatException e) {
            Log.e(TAG, e.toString());
            return;
        }

        EnrollmentsVoucherActivity.launch(context,unitId, userId);
    }

    /**
     * Only the test page gets a wrapper, naming EnrollTestActivity with an empty Intent. Every
     * other name returns null.
     */
    public static PageWrapper getPage(Context context, PageUri pageUri,
                                      ComponentBase componentBase) {
        String pageName = pageUri.getPageName();
        PageWrapper pageWrapper = null;
        if (pageName.equals(PAGE_NAME_TEST)) {
            pageWrapper = new PageWrapper(EnrollTestActivity.class.getName(), pageUri);
            pageWrapper.setIntent(new Intent());
        }

        return pageWrapper;
    }

    /**
     * Holds no cleanup: both init flags and the installed data component stay as they were.
     */
    public static void destroy() {

    }

    /**
     * Both delegates are built with the channel name "eenroll" as their tag.
     */
    public static RxPageDelegate getLazyActivityDelegate(Object activity,
                                                         ICallback<Bundle> callback) {
        return new LazyActivityPageDelegate(activity, callback, KEY_E_ENROLL_CHANNEL_NAME);
    }

    public static RxPageDelegate getLazyFragmentPageDelegate(Object fragment,
                                                             ICallback<Bundle> callback) {
        return new LazyFragmentPageDelegate(fragment, callback, KEY_E_ENROLL_CHANNEL_NAME);
    }

    /**
     * The plain enroll page opens in full mode, while enrollinfo passes true to open it in
     * show-only mode.
     */
    private static void goEnrollPage(Context context, PageUri pageUri) {
        goEnrollPage(context, pageUri, false);
    }

    /**
     * Any failure to read "type" leaves it at 0 without logging, unlike the voucher pages, which
     * abort. For example "type=1" gives 1, and a missing or "x" value gives 0.
     */
    private static void goEnrollPage(Context context, PageUri pageUri, boolean isJustShow) {
        String unitId = pageUri.getParamHaveURLDecoder("unit_id");
        int type = 0;
        try {
            type = Integer.valueOf(pageUri.getParamHaveURLDecoder("type"));
        } catch (Exception e) {
            // do nothing
        }

        startEnrollActivity(context, unitId, isJustShow, type);
    }

    /**
     * Overload for callers without a type. It uses 0.
     */
    public static void startEnrollActivity(Context context, String unitId, boolean isJustShow) {
        startEnrollActivity(context, unitId, isJustShow, 0);
    }

    /**
     * No intent flags are added, so the task the activity joins depends on the kind of context
     * passed in.
     */
    public static void startEnrollActivity(Context context, String unitId, boolean isJustShow,
                                           int type) {
        Intent intent = new Intent(context, EnrollActivity.class);
        context.startActivity(getEnrollIntent(intent, unitId, isJustShow, type));
    }

    /**
     * Opens the enrollments list with only the unit id as an extra.
     */
    public static void startEnrollmentActivity(Context context, String unitId) {
            Intent intent = new Intent(context, EnrollmentsActivity.class);
            context.startActivity(getEnrollmentIntent(intent, unitId));
    }

    /**
     * Packs the three values under the same names as the page URI parameters: "unit_id",
     * "is_just_show" and "type". Whatever reads the extras must use these exact keys.
     */
    private static Intent getEnrollIntent(Intent intent, String unitId, boolean isJustShow,
                                          int type) {

        Bundle bundle = new Bundle();
        bundle.putString("unit_id", unitId);
        bundle.putBoolean("is_just_show", isJustShow);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Puts only "unit_id", so EnrollmentsActivity receives no flag or type.
     */
    private static Intent getEnrollmentIntent(Intent intent, String unitId) {

        Bundle bundle = new Bundle();
        bundle.putString("unit_id", unitId);
        intent.putExtras(bundle);
        return intent;
    }
}
