/*
 * Runs the component's startup: one-time platform, helper and database setup, then app-factory
 * event registration. It also translates app-factory events into internal EventBus posts. onInit
 * must run before getComponentUrlBase or getTrainComponentUrl return a usable prefix, because
 * initPlatform stores it. afterInit registers, under the component id, the event names that
 * receiveEvent later matches case-insensitively. destroy tears down the helpers that onInit
 * started.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.e.train.certification.library.TrainCertificationAppHelper;
import com.nd.hy.android.e.train.certification.library.utils.timer.ETrainCertificationServerTimeUtils;
import com.nd.hy.android.e.train.certification.library.view.fragment.ShowChooseCourseHelper;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.search.tag.config.EleSearchTagPlatform;
import com.nd.hy.android.search.tag.config.EleSearchTagPlatformHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.raizlabs.android.dbflow.config.ETrainCertificationGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * 培训认证组件启动相关工具类
 */
public class TrainLaunchUtil {

    public final static String KEY_LAZY_INIT_E_TRAIN = "e_train_certification";

    /**
     * Read and set only inside the synchronized onInit, so concurrent callers initialize once.
     */
    private static boolean sHasInit = false;

    /**
     * Records the flag passed to the last afterInit call; isMutualFrameInit reads it.
     */
    private static boolean sIsMutualFrameInit = false;

    private static String mComponentUrlBase = "";

    /**
     * 培训认证组件初始化
     */
    public static synchronized void onInit(Context context, ComponentBase component) {
        // sHasInit is set only after all three steps finish. If one throws, the next onInit call
        // runs the whole sequence again.
        if (!sHasInit) { //初始化
            initPlatform(context, component);//初始化培训认证平台相关
            TrainCertificationAppHelper.getInstance().create(context);
            // Database setup comes last, after the platform and app helper are created.
            initDBFlow(context); //初始化dbflow框架
            sHasInit = true;
        }
    }

    /**
     * 培训认证组件 afterinit生命周期中调用
     */
    public static void afterInit(Context context, ComponentBase component, boolean isMutualFrameInit) {
        // Unlike onInit, this has no guard, so each call registers every event again.
        ElearningConfigs.init(component);

        sIsMutualFrameInit = isMutualFrameInit;

        /**
         * 注册appfactory事件监听
         */
        Log.e("ABC", "培训认证组件 afterInit() 注册系统事件监听");
        // Each registration uses the same name for the event and the handler, so receiveEvent
        // receives these exact strings.
        AppFactory.instance().registerEvent(context, "before_action_event", component.getId(),
                "before_action_event", true);
        //注册U币解锁培训事件
        AppFactory.instance().registerEvent(context, "ele.coin.certificate" +
                        ".EVENT_USE_COIN_CERTIFICATE_SUCCESS", component.getId(),
                "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS", true);
        //注册U币解锁培训事件
        AppFactory.instance().registerEvent(context, "ele.coin.certificate" +
                ".EVENT_USE_COIN_CERTIFICATE_ERROR", component.getId(),
                "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR", true);

        //绑定登录
        AppFactory.instance().registerEvent(context, "uc_on_login_success",
                component.getId(), "uc_on_login_success", true);

        //绑定退出
        AppFactory.instance().registerEvent(context, "uc_on_logout",
                component.getId(), "uc_on_logout", true);

        //证书详情点击后事件
        AppFactory.instance().registerEvent(context,
                "EVENT_SWITCH_TAB_TO_CTF",
                component.getId(),
                "EVENT_SWITCH_TAB_TO_CTF", true);

        //切换到课程目录事件
        AppFactory.instance().registerEvent(context,
                "EVENT_SWITCH_TAB_TO_CATALOG",
                component.getId(),
                "EVENT_SWITCH_TAB_TO_CATALOG", true);

        //是否显示购买按钮事件
        AppFactory.instance().registerEvent(context,
                "ELENROLL_SHOW_BUY_BTN",
                component.getId(),
                "ELENROLL_SHOW_BUY_BTN", true);

        //是否显示购买价格事件
        AppFactory.instance().registerEvent(context,
                "ELENROLL_IS_SHOW_PAY_INFO",
                component.getId(),
                "ELENROLL_IS_SHOW_PAY_INFO", true);

    }

    public static boolean isMutualFrameInit() {
        return sIsMutualFrameInit;
    }

    /**
     * 初始化DBFlow框架，此时业务可以使用数据（建表操作）
     */
    private static void initDBFlow(Context context) {
        // FlowManager.init must run before initModule registers this component's generated
        // database holder.
        FlowManager.init(new FlowConfig.Builder(context).build());
        FlowManager.initModule(ETrainCertificationGeneratedDatabaseHolder.class);
    }

    /**
     * 初始化培训认证平台相关数据
     */
    private static void initPlatform(Context context, ComponentBase component) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        // The same environment type configures both the search-tag platform and the evaluation
        // config below.
        ProtocolConstant.ENV_TYPE platformType = configManager.getEnvironment();

        //获取组件ID
        IConfigBean mCefBean = component.getComponentConfigBean();
        // The config id becomes the host of every component URL built by getTrainComponentUrl.
        String componentId = mCefBean.getConfigId();
        //拼接组件地址前缀 cmp://
        mComponentUrlBase = "cmp://" + componentId + "/";

        //加入搜索平台配置
        EleSearchTagPlatform homeSearchPlatform = new EleSearchTagPlatform
                .Builder()
                .setEnvironment(platformType)
                .build();
        // onInit is called before afterInit for the search helper, matching the pairing that
        // destroy later undoes with onDestroy.
        EleSearchTagPlatformHelper.onInit(context, homeSearchPlatform);
        EleSearchTagPlatformHelper.afterInit();


        //加入评论平台配置
        EleEvaluationConfig.getInstance().init(platformType);
    }

    public static String getComponentUrlBase() {
        return mComponentUrlBase;
    }

    public static String getTrainComponentUrl(String trainId) {
        return getComponentUrlBase()+"etraincert?egoPageName=ELTrainMainViewController&trainId="+trainId;
    }


    /**
     * 接受appfactory框架事件
     */
    public static void receiveEvent(Context context, String strEvent, MapScriptable param) {
        // Event names match regardless of case. The refresh is posted sticky, so train-list
        // subscribers that register later still receive it.
        if ("uc_on_login_success".equalsIgnoreCase(strEvent)) { //登录成功
            EventBus.postEventSticky("REFRESH_TRAIN_LIST");
        } else if ("uc_on_logout".equalsIgnoreCase(strEvent)) { //退出登录
            if (param != null && TextUtils.equals(param.get("success").toString(), "true")) {
            }
        } else if ("before_action_event".equalsIgnoreCase(strEvent)) {
            //开始启动下个页面
            String strBeforeActionSource = (String) param.get("before_action_source");
            final String strBeforeActionId = (String) param.get("before_action_id");
            // Only "trainSource" actions are handled, and only when the context is a
            // FragmentActivity, because the helper needs an activity for its UI. This branch casts
            // from param without a null check.
            if ("trainSource".equals(strBeforeActionSource)) {
                if (context instanceof FragmentActivity) {
                    FragmentActivity activity = (FragmentActivity) context;
                    ShowChooseCourseHelper.onBeforeOpenResourse(activity, strBeforeActionId);
                }
            }
        } else if ("ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS"
                .equalsIgnoreCase(strEvent)) {
            //U币解锁培训成功
            String objectType = (String) param.get("ele.coin.certificate" +
                    ".KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE");
            // Coin unlocks for other object types are ignored. This post is non-sticky, so only
            // subscribers already registered receive it.
            if ("train".equals(objectType)) {
                EventBus.postEvent("COIN_UNLOCK_SECCESS");
            }
        } else if ("ELENROLL_STATE_CHANGE".equalsIgnoreCase(strEvent)) {
            // An enrollment state change triggers the same sticky list refresh as a login.
            EventBus.postEventSticky("REFRESH_TRAIN_LIST");
        } else if ("ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR"
                .equalsIgnoreCase(strEvent)) {
            //U币解锁培训失败
        } else if ("EVENT_SWITCH_TAB_TO_CTF"
                .equalsIgnoreCase(strEvent)) {
            //当前培训已获得证书，点右上角查看详情后，跳转到证书详情
            MapScriptable map = new MapScriptable();
            // The tab is identified by its localized title, so receivers must match on that
            // string.
            map.put("tabTitle",
                    context.getString(R.string.ele_etc_trin_intro_table_certificate));
            EventBus.postEvent("EVENT_TRAIN_SWITCH_TAB", map);
        } else if ("EVENT_SWITCH_TAB_TO_CATALOG"
                .equalsIgnoreCase(strEvent)) {
            //跳转到课程目录
            MapScriptable map = new MapScriptable();
            map.put("tabTitle",
                    context.getString(R.string.ele_etc_trin_intro_table_title_course_catalog));
            EventBus.postEvent("EVENT_TRAIN_SWITCH_TAB", map);
        } else if ("ELENROLL_SHOW_BUY_BTN"
                .equalsIgnoreCase(strEvent)) {
            //是否显示购买按钮
            EventBus.postEventSticky("ele.train.EVENT_SHOW_CART_MENU", param);
        } else if ("ELENROLL_IS_SHOW_PAY_INFO"
                .equalsIgnoreCase(strEvent)) {
            //是否显示购买费用
            EventBus.postEventSticky("ele.train.EVENT_IS_SHOW_PAY_INFO", param);
        }
    }

    public static void destroy() {
        // Tears down the app helper, the search-tag platform and the server-time utility.
        TrainCertificationAppHelper.getInstance().destroy();
        EleSearchTagPlatformHelper.onDestroy();
        ETrainCertificationServerTimeUtils.destroy();
    }
}
