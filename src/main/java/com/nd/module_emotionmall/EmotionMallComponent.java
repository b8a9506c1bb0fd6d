/*
 * Connects the emotion mall module to the app framework by mapping page names to activities,
 * offering script-callable handlers and relaying payment results. The handlers collect an emotion,
 * check whether one is available, build a detail URL and count installed packages. afterInit loads
 * emotion data, registers framework events and swaps in a fresh KV data provider; the five handler
 * events are skipped when lazy init is on, but the payment event is always registered.
 * receiveEvent then sends each registered method name to its handler. loginInEvent resets per-user
 * state, and onDestroy releases the KV providers, the only state an instance keeps between calls.
 */
package com.nd.module_emotionmall;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotionmall.download.DownloadManager2;
import com.nd.module_emotionmall.provider.EmotionKvProvider;
import com.nd.module_emotionmall.provider.InstalledEmotionCountProvider;
import com.nd.module_emotionmall.sdk.api.EmotionMallApi;
import com.nd.module_emotionmall.sdk.collect.CollectedEmotionManager;
import com.nd.module_emotionmall.sdk.collect.EmotionUriResolver;
import com.nd.module_emotionmall.sdk.helper.CollectErrorToast;
import com.nd.module_emotionmall.sdk.helper.LocalPathManager;
import com.nd.module_emotionmall.sdk.database.dao.InstalledEmotionDao;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.sdk.payment.PaymentHelper;
import com.nd.module_emotionmall.sdk.api.EmotionMallConfig;
import com.nd.module_emotionmall.ui.activity.EmotionCollectionActivity;
import com.nd.module_emotionmall.ui.activity.EmotionDetailActivity;
import com.nd.module_emotionmall.ui.activity.EmotionMallListActivity;
import com.nd.module_emotionmall.ui.activity.EmotionManagementActivity;
import com.nd.module_emotionmall.ui.activity.EmotionShowActivity;
import com.nd.module_emotionmall.ui.activity.debug.DebugMainActivity;
import com.nd.module_emotionmall.util.CurrentUserUtils;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 表情商城组件入口
 */
public class EmotionMallComponent extends ComponentBase {

    public static final String EMOTION_MALL_COMPONENT_ID = "com.nd.social.emotionmall";

    private static final String TAG = "EmotionMallComponent";

    public static final String PAGE_EMOTIONMALL_LIST = "emotionmall_main_page"; // 表情商城页面
    public static final String PAGE_EMOTIONMALL_PACKAGE = "emotionmall_package_page"; // 表情包页面
    public static final String PAGE_EMOTIONMALL_EMOTION = "emotionmall_emotion_page"; // 表情页面
    public static final String PAGE_EMOTIONMALL_SETTING = "emotionmall_setting_page"; // 表情包设置页面
    public static final String PAGE_EMOTIONMALL_TEST = "emotionmall_test_page"; // 表情包测试页面
    public static final String PAGE_EMOTIONMALL_COLLECTION = "emotionmall_collection_page"; // 表情收藏页面

    /**
     * Handler method names given to registerEvent; receiveEvent switches on these same strings, so
     * renaming one means keeping the constant, the registration and the switch case in step.
     */
    public static final String DISPOSE_EMOTIONMALL_GET_BY_CODE = "getEmotionByCode";
    public static final String DISPOSE_EMOTIONMALL_COLLECT = "collectEmotion";
    public static final String DISPOSE_EMOTIONMALL_COLLECT_ASYNC = "collectEmotionAsync";
    public static final String DISPOSE_EMOTIONMALL_INSTALLED_EMOTION_COUNT_ASYNC = "getInstalledEmotionCount";
    public static final String DISPOSE_EMOTIONMALL_CHECK_EMOTION_AVAILABLE_ASYNC = "checkEmotionAvailabilityAsync";

    /**
     * Each EVENT_ name is registered in registerComponentEvents against the DISPOSE_ name with the
     * same suffix.
     */
    public static final String EVENT_EMOTIONMALL_GET_BY_CODE = "emotion_get_by_code_event"; // 从码得到表情信息
    public static final String EVENT_EMOTIONMALL_COLLECT = "emotionmall_collect_event"; //收藏表情
    public static final String EVENT_EMOTIONMALL_COLLECT_ASYNC = "emotionmall_collect_event_async"; // 收藏表情（异步调用不返回结果）
    public static final String EVENT_EMOTIONMALL_INSTALLED_EMOTION_COUNT_ASYNC = "emotionmall_get_package_count"; // 获取已安装的表情包
    public static final String EVENT_EMOTIONMALL_CHECK_EMOTION_AVAILABLE_ASYNC = "emotionmall_check_emotion_available_async"; // 检查表情可用性

    public static final String PAYMENT_EVENT_PAY_RESULT = "payment_event_pay_result"; //支付结果

    public static final String KEY_CODE = "code"; // 要去的表情包码
    public static final String KEY_UID = "uid"; // 用户id
    public static final String KEY_ENV = "env"; // 环境信息

    // 组件kv 存储提供者
    private final Set<EmotionKvProvider> mKvDataProviders = new HashSet<>();

    public EmotionMallComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void afterInit() {
        // The start time is kept only so the last log line can report how long initialization
        // took.
        long l = System.currentTimeMillis();
        Log.i("CompLoad", "表情商城 组件 afterInit :: START-->" + l);
        super.afterInit();
        Context context = getContext();
        // getId() is the component id under which every event and the KV provider are registered.
        // Freeing the providers before initKvProviders means a repeated afterInit leaves the set
        // holding only the newly made provider.
        String id = getId();
        // 表情商城模块的数据初始化操作
        EmotionManager.getInstance().initData(context);
        // 注册组件事件
        registerComponentEvents(context, id);
        // 释放所有KV存储的数据
        freeAllKvDataProviders();
        // 初始化KV数据提供者里的内容
        initKvProviders();
        Log.i("CompLoad", "表情商城 组件 afterInit :: END :: 耗时-->" + (System.currentTimeMillis() - l));
    }


    @Override
    public void onInit() {
    }


    @Override
    public void loginInEvent(MapScriptable params) {
        // On each login the download cache is cleared, the collected emotion codes for the new
        // user are loaded, and the wallet configuration is reloaded, so no state from a previous
        // user carries over.
        super.loginInEvent(params);
        // 清空文件下载缓存
        DownloadManager2.getInstance().clear();
        // 本地已收藏的表情码列表
        initEmotionCollectionData();
        // 初始化钱包配置
        PaymentHelper.getInstance().loadWalletConfig();
    }

    /**
     * 监听支付结果
     *
     * @param context Context
     * @param param   传入参数
     */
    public void onPaymentResult(Context context, MapScriptable param) {
        // A payment result without a source id cannot be matched to a component, so it is dropped.
        if (!param.containsKey("source_component_id")) {
            return;
        }
        String id = String.valueOf(param.get("source_component_id"));
        // Only results tagged with this component's id are passed on; registerComponentEvents
        // gives PaymentHelper this same id as its source component id.
        if (getId().equals(id)) {
            PaymentHelper.getInstance().postPaymentResult(param);
        }

    }

    /**
     * 初始化表情收藏列表
     */
    private void initEmotionCollectionData() {

        // The uid is logged before the check so a failed or missing login shows up as 0 or less in
        // the log.
        long uid = CurrentUserUtils.getCurrentUid();
        Log.i(TAG, "loginInEvent :: uid-->" + uid);

        // With no logged-in user (uid of 0 or less) the collection list is not loaded at all.
        if (uid > 0) {
            // The subscriber only logs progress and the number of codes received; errors are
            // logged and not passed on.
            CollectedEmotionManager.observeFavourEmotionCodes(getContext())
                    .subscribe(new Subscriber<List<String>> () {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            Log.i(TAG, "initFavourEmotionCodes Completed !!");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "initFavourEmotionCodes Error !!", e);
                        }

                        @Override
                        public void onNext(List<String> strings) {
                            logFavourCodes(strings);
                        }

                        private void logFavourCodes(List<String> strings) {
                            // A null list is logged as size 0 rather than failing on size().
                            if (strings == null) {
                                Log.i(TAG, "initFavourEmotionCodes size -->" + 0);
                            } else {
                                Log.i(TAG, "initFavourEmotionCodes size -->" + strings.size());
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        // Refreshes and forgets the KV providers made in afterInit.
        freeAllKvDataProviders();
    }

    /**
     * 注册组件事件
     *
     * @param context     上下文
     * @param componentId 组件id
     */
    private void registerComponentEvents(Context context, String componentId) {

        // Lazy init is on if either the general "lazy_init" or the Android-only
        // "lazy_init_android" property is true; with no config manager or no config bean both
        // count as false.
        boolean isLazyInit = false;
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean configBean = configManager.getComponentConfigBean(componentId);
            if (configBean != null) {
                isLazyInit = configBean.getPropertyBool("lazy_init", false)
                        || configBean.getPropertyBool("lazy_init_android", false);
            }
        }

        Log.i("CompLoad", "表情商城 组件 :: 是否开启延迟加载-->" + isLazyInit);

        // When lazy init is on, none of the five handler events are registered here, but the
        // payment event below still is.
        if (!isLazyInit) {
            // 根据表情码获取表情信息
            AppFactory.instance().registerEvent(context, EVENT_EMOTIONMALL_GET_BY_CODE, componentId, DISPOSE_EMOTIONMALL_GET_BY_CODE, true);
            // 收藏表情
            AppFactory.instance().registerEvent(context, EVENT_EMOTIONMALL_COLLECT, componentId, DISPOSE_EMOTIONMALL_COLLECT, true);

            AppFactory.instance().registerEvent(context, EVENT_EMOTIONMALL_COLLECT_ASYNC, componentId, DISPOSE_EMOTIONMALL_COLLECT_ASYNC, false);
            // 获取已安装的表情包
            AppFactory.instance().registerEvent(context, EVENT_EMOTIONMALL_INSTALLED_EMOTION_COUNT_ASYNC, componentId, DISPOSE_EMOTIONMALL_INSTALLED_EMOTION_COUNT_ASYNC, false);
            // 检查表情可用性
            AppFactory.instance().registerEvent(context, EVENT_EMOTIONMALL_CHECK_EMOTION_AVAILABLE_ASYNC, componentId, DISPOSE_EMOTIONMALL_CHECK_EMOTION_AVAILABLE_ASYNC, false);

        }

        // 充值接口返回
        PaymentHelper.getInstance().setSourceComponentId(componentId); // 设置来源Component Id
        // The handler name is the plain string "onPaymentResult", which receiveEvent matches as a
        // literal case.
        AppFactory.instance().registerEvent(context, PAYMENT_EVENT_PAY_RESULT, componentId, "onPaymentResult", false);

    }

    /**
     * 检测表情是否可用
     *
     * @param context     Context
     * @param mapScriptable javascript传入的参数
     * @return MapScriptable
     */
    public MapScriptable checkEmotionAvailabilityAsync(Context context, MapScriptable mapScriptable) {
        // A missing or empty code returns null instead of a result map.
        if (!mapScriptable.containsKey(KEY_CODE) || TextUtils.isEmpty(String.valueOf(mapScriptable.get(KEY_CODE)))) {
            return null;
        }

        String originCode = String.valueOf(mapScriptable.get(KEY_CODE));

        String code = "";

        // A bracketed code such as "[abc:def]" is reduced to its first part, "abc", before the API
        // call; any other text is sent as it is. Because matches() has already required the whole
        // string to fit, find() hits once, so "[:def]" leaves code empty.
        if (originCode.matches("\\[(\\w*):(\\w*)\\]")) {
            Pattern pattern = Pattern.compile("\\[(\\w*):(\\w*)\\]");
            Matcher matcher = pattern.matcher(originCode);
            while (matcher.find()) {
                code = matcher.group(1);
                if (!TextUtils.isEmpty(code)) {
                    break;
                }
            }
        } else {
            code = originCode;
        }
        // Defaults used when the API returns null or throws: not available, with an empty message.
        boolean available = false;
        String error = "";
        try {
            // EmotionMallApi.checkEmotionAvailable is called directly on the calling thread, and
            // its result is built into the returned map.
            ResultPostCheckEmotionAvailable resultPostCheckEmotionAvailable = EmotionMallApi.checkEmotionAvailable(code);
            if (resultPostCheckEmotionAvailable != null) {
                available = resultPostCheckEmotionAvailable.available;
                if (!TextUtils.isEmpty(resultPostCheckEmotionAvailable.error)) {
                    // The raw error from the server is turned into a message for the user through
                    // EmotionUriResolver.
                    error = EmotionUriResolver.getFailureMessage(context, resultPostCheckEmotionAvailable.error);
                }
            }
        } catch (ResourceException e) {
            // A ResourceException is only logged; the caller still gets a map with available
            // false.
            Log.e(TAG, "checkEmotionAvailabilityAsync: ",e );
        }

        MapScriptable mapScriptable1 = new MapScriptable();
        // The map returns the code exactly as passed in, brackets included, so callers can match
        // replies to their requests.
        mapScriptable1.put("code", originCode);
        mapScriptable1.put("available", available);
        mapScriptable1.put("message", error);
        return mapScriptable1;
    }


    /**
     * 行为收藏表情（同步）
     *
     * @param context     Context
     * @param mapScriptable javascript传入的参数
     * @return
     */
    public MapScriptable collectEmotion(Context context, MapScriptable mapScriptable) {
        // Both strings start empty; only the branches below set result to "true" or "false".
        String result = "", error = "";
        if (!mapScriptable.containsKey(KEY_CODE) || TextUtils.isEmpty((String) mapScriptable.get(KEY_CODE))) {
            result = "false";
            // A missing or empty code gives result "false" with the wrong-parameter message.
            error = AppFactory.instance().getApplicationContext().getString(R.string.emotionmall_collect_wrong_param);
        } else {
            String code = (String) mapScriptable.get(KEY_CODE);
            // Only codes in the bracketed form "[x:y]" are sent to addEmotion. Any other code, or
            // an exception from addEmotion, leaves result empty, so the map holds result "" and no
            // error key.
            if (code.matches("\\[(\\w*):(\\w*)\\]")) {
                try {
                    String collectId = CollectedEmotionManager.addEmotion(context, code);
                    // An empty collect id from addEmotion means the emotion was not collected.
                    if (TextUtils.isEmpty(collectId)) {
                        result = "false";
                        error = AppFactory.instance().getApplicationContext().getString(R.string.emotionmall_collect_failed);
                    } else {
                        result = "true";
                    }
                } catch (ResourceException e) {
                    // Exceptions are reported to the user as a toast rather than placed in the
                    // returned map.
                    CollectErrorToast.showErrorToast(context, e);
                } catch (JSONException e) {
                    CollectErrorToast.showErrorToast(context, e);
                }
            }
        }

        MapScriptable mapScriptable1 = new MapScriptable();
        mapScriptable1.put("result", result);
        // The error key is added only for "false"; if no specific message was set, the generic
        // collect-failed text is used.
        if (result.equalsIgnoreCase("false")) {
            mapScriptable1.put("error", TextUtils.isEmpty(error) ? AppFactory.instance().getApplicationContext().getString(R.string.emotionmall_collect_failed) : error);
        }
        return mapScriptable1;
    }

    /**
     * 发布事件收藏表情（异步调用不返回结果）
     *
     * @param context     Context
     * @param mapScriptable javascript传入的参数
     * @return
     */
    public MapScriptable collectEmotionAsync(final Context context, MapScriptable mapScriptable) {

        // A missing or empty code is reported at once with a toast, and nothing is started.
        if (!mapScriptable.containsKey(KEY_CODE) || TextUtils.isEmpty((String) mapScriptable.get(KEY_CODE))) {
            NDToastManager.showToast(context, R.string.emotionmall_collect_wrong_param, Toast.LENGTH_SHORT);
        } else {

            final String code = (String) mapScriptable.get(KEY_CODE);

            // The collect work runs on an RxJava io thread and its result is delivered on the
            // Android main thread, so the toasts below are shown from the UI thread.
            Observable.create(new Observable.OnSubscribe<String>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super String> subscriber) {
                    try {
                        String collectId = "";
                        // A code not in the form "[x:y]" emits an empty id, which the subscriber
                        // shows as a collect-failed toast.
                        if (code.matches("\\[(\\w*):(\\w*)\\]")) {
                            collectId = CollectedEmotionManager.addEmotion(context, code);
                        }
                        // Exactly one value is emitted per call, the collect id or "".
                        subscriber.onNext(collectId);
                    } catch (ResourceException e) {
                        Log.e(TAG, "call: ",e );
                        subscriber.onError(e);
                    } catch (JSONException e) {
                        Log.e(TAG, "call: ",e );
                        subscriber.onError(e);
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            CollectErrorToast.showErrorToast(context, e);
                        }

                        @Override
                        public void onNext(String collectId) {
                            // An empty id means failure and any other id means success; each is
                            // shown to the user as a toast.
                            if (TextUtils.isEmpty(collectId)) {
                                NDToastManager.showToast(context, R.string.emotionmall_collect_failed, Toast.LENGTH_SHORT);
                            } else {
                                NDToastManager.showToast(context, R.string.emotionmall_collect_success, Toast.LENGTH_SHORT);
                            }
                        }
                    });
        }
        // Always returns null; the outcome reaches the user only through toasts.
        return null;
    }


    /**
     * 根据表情code值获取表情信息
     *
     * @param context     Context
     * @param mapScriptable javascript传入的参数
     * @return
     */
    public MapScriptable getEmotionByCode(Context context, MapScriptable mapScriptable) {

        // Without a code key the code stays empty, giving a URL with "code=&platform=ANDROID".
        String code = "";
        try {
            if (mapScriptable.containsKey(KEY_CODE)) {
                code = (String) mapScriptable.get(KEY_CODE);
            }
        } catch (NullPointerException e) {
            Log.e(TAG, "getEmotionByCode: ", e);
        }

        String pkgDetailUrl = "/emot?code=_codeId_&platform=ANDROID";
        // The placeholder is replaced with the code; for example, code "abc" gives
        // "/emot?code=abc&platform=ANDROID".
        pkgDetailUrl = pkgDetailUrl.replaceAll("_codeId_", code);

        // The path is appended to the current environment key from EmotionMallConfig to form the
        // full URL returned in the "url" key.
        String url = EmotionMallConfig.getInstance().getEnvKey() + pkgDetailUrl;

        MapScriptable mapScriptable1 = new MapScriptable();
        mapScriptable1.put("url", url);
        return mapScriptable1;
    }


    /**
     * 获取已安装表情包数量
     *
     * @param context   上下文
     * @param param 前端调用参数
     * @return 调用结果:
     * result 结果, 布尔值, 调用是否成功
     * package_count 安装的表情包数量, 整型, eg: 1
     * error 出错信息, 字符串, error不为空, 表明调用失败了
     */
    public MapScriptable getInstalledEmotionCount(Context context, MapScriptable param) {

        // A uid that fails to parse is logged and left at 0; for example, "12" gives 12 while
        // "abc" gives 0.
        long uid = 0;
        if (param.containsKey(KEY_UID)) {
            try {
                uid = Long.parseLong(String.valueOf(param.get(KEY_UID)));
            } catch (NumberFormatException e) {
                Log.e(TAG, "getInstalledEmotionCount: ", e);
            }
        }

        String env = "";
        if (param.containsKey(KEY_ENV)) {
            env = String.valueOf(param.get(KEY_ENV));
        }

        // A uid of 0, whether missing, unparseable or passed as 0, falls back to the current user.
        if (uid == 0) {
            uid = CurrentUserUtils.getCurrentUid();
        }

        // An empty env falls back to the environment reported by LocalPathManager.
        if (TextUtils.isEmpty(env)) {
            env = LocalPathManager.getInstance().getEnvironment2();
        }

        // The count is looked up per user and environment. The reply always has result true and an
        // empty error, because any parse failure has already been replaced by a default.
        int count = InstalledEmotionDao.countInstalled(context, uid, env);
        MapScriptable result = new MapScriptable();
        result.put("result", true);
        result.put("package_count", count);
        result.put("error", "");
        return result;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {

        // Only the list, setting and test pages get a PageWrapper. The package, emotion and
        // collection pages give null here and are opened only through goPage.
        if (pageUri == null) {
            return null;
        }

        Class pageClass = null;
        String pageName = pageUri.getPageName();

        // Page names are compared ignoring case, here and in goPage.
        if (PAGE_EMOTIONMALL_LIST.equalsIgnoreCase(pageName)) {
            pageClass = EmotionMallListActivity.class;
        } else if (PAGE_EMOTIONMALL_SETTING.equalsIgnoreCase(pageName)) {
            pageClass = EmotionManagementActivity.class;
        } else if (PAGE_EMOTIONMALL_TEST.equalsIgnoreCase(pageName)) {
            pageClass = DebugMainActivity.class;
        }

        PageWrapper pageWrapper = null;
        if (pageClass != null) {
            // The wrapper holds the activity's canonical class name rather than the class itself.
            pageWrapper = new PageWrapper(pageClass.getCanonicalName());
        }

        return pageWrapper;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

        // A null page or context does nothing.
        if (pageUri == null || context == null) {
            return;
        }

        String pageName = pageUri.getPageName();

        if (PAGE_EMOTIONMALL_LIST.equalsIgnoreCase(pageName)) {
            context.startActivity(new Intent(context, EmotionMallListActivity.class));
        } else if (PAGE_EMOTIONMALL_SETTING.equalsIgnoreCase(pageName)) {
            context.startActivity(new Intent(context, EmotionManagementActivity.class));
        } else if (PAGE_EMOTIONMALL_PACKAGE.equalsIgnoreCase(pageName)) {

            // Package and emotion pages need a code parameter; if it is null or empty, the page is
            // not opened.
            Object codeObj = pageUri.getParam().get(KEY_CODE);
            String code = codeObj == null ? null : String.valueOf(codeObj);

            if (!TextUtils.isEmpty(code)) {
                // The code is passed on as text; EmotionDetailActivity.startFromText handles it
                // from there.
                EmotionDetailActivity.startFromText(context, code);
            }


        } else if (PAGE_EMOTIONMALL_EMOTION.equalsIgnoreCase(pageName)) {
            // 跳转到表情页面
            Object codeObj = pageUri.getParam().get(KEY_CODE);
            String code = codeObj == null ? null : String.valueOf(codeObj);

            if (!TextUtils.isEmpty(code)) {
                EmotionShowActivity.startWithCode(context, code);
            }
        } else if (PAGE_EMOTIONMALL_COLLECTION.equalsIgnoreCase(pageName)) {
            context.startActivity(new Intent(context, EmotionCollectionActivity.class));
        } else {
            super.goPage(context, pageUri); // the other pages getPage names (the test page)
        }
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        // Each event registered in registerComponentEvents names one of the methods above.
        MapScriptable args = param == null ? new MapScriptable() : param;
        // A null method name is turned into "", because switching on a null String throws
        // NullPointerException; "" then falls to the default case. A null param is replaced with
        // an empty map, so the handlers' containsKey calls have a map to work on.
        switch (methodName == null ? "" : methodName) {
            case DISPOSE_EMOTIONMALL_GET_BY_CODE: return getEmotionByCode(context, args);
            case DISPOSE_EMOTIONMALL_COLLECT: return collectEmotion(context, args);
            case DISPOSE_EMOTIONMALL_COLLECT_ASYNC: return collectEmotionAsync(context, args);
            case DISPOSE_EMOTIONMALL_INSTALLED_EMOTION_COUNT_ASYNC: return getInstalledEmotionCount(context, args);
            case DISPOSE_EMOTIONMALL_CHECK_EMOTION_AVAILABLE_ASYNC: return checkEmotionAvailabilityAsync(context, args);
            case "onPaymentResult": onPaymentResult(context, args); return null;
            // Unknown method names go to the base class with the original, possibly null, param.
            default: return super.receiveEvent(context, methodName, param);
        }
    }

    /**
     * 释放所有KV数据提供者
     */
    private void freeAllKvDataProviders() {

        // Each provider is refreshed before the set is cleared. Null entries are skipped.
        for (EmotionKvProvider kvDataProvider : mKvDataProviders) {
            if (kvDataProvider != null) {
                kvDataProvider.refresh();
            }
        }

        // Clearing drops this component's references so the next initKvProviders starts with an
        // empty set.
        mKvDataProviders.clear();

    }

    /**
     * 初始化KV数据中的内容
     */
    private void initKvProviders() {
        // The provider is built with the component's context and id.
        Context context = getContext();
        String id = getId();
        IDataCenter dataCenter = AppFactory.instance().getDataCenter();
        InstalledEmotionCountProvider installedEmotionCountProvider = new InstalledEmotionCountProvider(context, id);
        // The provider is registered with the framework data center and also tracked in the set so
        // freeAllKvDataProviders can refresh it later.
        dataCenter.addKvDataProvider(installedEmotionCountProvider);
        mKvDataProviders.add(installedEmotionCountProvider);
    }

}
