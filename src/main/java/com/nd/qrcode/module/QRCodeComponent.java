/*
 * Acts as the app-factory component for QR codes and barcodes. afterInit reads the component
 * config to switch QrCodeCache and RbacGuard interception, records the component id, and, unless
 * lazy init is configured, registers six events whose method names receiveEvent routes to the
 * handler methods. Scan and image-decode results end in handleScanResultWithRBAC, which builds a
 * result map and, through RbacGuard.runIfAllowed, fires a process-content event back into
 * AppFactory. Encoding and the two dynamic-code methods draw a bitmap with QRCodeLibHelper and
 * append the app id to page URLs; the dynamic ones first get a code from QrCodeApi.
 * goPageForResult starts the capture screen for a result, and an EventBus receiver shows decode
 * error dialogs.
 */
package com.nd.qrcode.module;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.app.R;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialog;
import com.nd.module_qrcode_lib.sdk.QRCodeLibHelper;
import com.nd.qrcode.data.QrCodeApi;
import com.nd.qrcode.data.QrCodeCache;
import com.nd.qrcode.debug.TestMainActivity;
import com.nd.qrcode.model.response.DynamicResponse;
import com.nd.qrcode.rbac.RbacCallback2;
import com.nd.qrcode.rbac.RbacGuard;
import com.nd.qrcode.util.AppContextHelper;
import com.nd.qrcode.zxing.activity.CaptureActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码组件类
 *
 */
public class QRCodeComponent extends ComponentBase {

    /**
     * Log tag for every Log.i and Logger.i call in this class, except the afterInit timing lines,
     * which use "CompLoad".
     */
    private static final String TAG = "QRCodeComponent";

    public static final String QRCODE_COMPONENT_ID = "com.nd.social.qr-code";

    /**
     * 二维码识别完成事件
     */
    public static final String EVENT_QRCODE_PROCESS_CONTENT = "qrcode_processcontent";
    /**
     * 二维码识别完成事件(带附加信息)
     */
    public static final String EVENT_QRCODE_PROCESS_CONTENT_WITHIDENTIFICATION = "qrcode_processcontent_withidentification";

    public static final int QRCODE_RESULT_CODE_SUCCESS = 1;


    public static final String QRCODE_IS_START_FOR_RESULT = "qrcodeIsStartForResult";

    //------------------------------------ 相关方法名 START --------------------------------------
    /**
     * 事件方法名：二维码识别
     */
    private static final String QRCODE_START_SCAN = "qrcodeStartScan";

    /**
     * 事件方法名：图片二维码识别方法名
     */
    private static final String QRCODE_DECODE_IMAGE = "qrcodeDecodeImage";

    /**
     * 事件方法名：二维码编码
     */
    private static final String QRCODE_ENCODE_CONTENT = "qrcodeEncodeContent";

    /**
     * 事件方法名：是否二维码
     */
    private static final String QRCODE_DETECT_IMAGE = "qrcodeDetectImage";

    /**
     * 事件方法名：创建动态二维码方法名
     */
    public static final String QRCODE_DYNAMICS_CODE = "qrcodeDynamicsCode";

    /**
     * 事件方法名：重新定向动态二维码方法名
     */
    public static final String QRCODE_DYNAMICS_RESET = "qrcodeDynamicsReset";
    //------------------------------------ 相关方法名 END  --------------------------------------


    //------------------------------------ Page相关 START  --------------------------------------
    /**
     * Component code 页面：二维码识别页面名称
     */
    private static final String PAGE_CAPTURE_ACTIVITY = "scan";

    /**
     * 测试页面
     */
    private static final String PAGE_COMPONENT_TEST = "test";
    //------------------------------------ Page相关 END  --------------------------------------


    //------------------------------------ Event相关 START  --------------------------------------
    /**
     * 事件： 二维码识别
     * 到二维码识别页面扫描二维码
     */
    public static final String EVENT_QRCODE_CLICK_SCAN = "qrcode_scan";

    /**
     * 事件： 二维码解码
     * 解码图像中的二维码
     */
    public static final String EVENT_QRCODE_CLICK_DECODE = "qrcode_decode";

    /**
     * 事件： 二维码编码
     * 编码二维码
     */
    public static final String EVENT_QRCODE_CLICK_ENCODE = "qrcode_encode";

    /**
     * 事件： 判断是否二维码
     * 判断图像是否包含二维码
     */
    public static final String EVENT_QRCODE_CLICK_DETECT = "qrcode_detect";

    /**
     * 事件： 创建动态二维码
     * 在服务端创建动态二维码的code值，接着编码二维码
     */
    public static final String EVENT_QRCODE_DYNAMICS_CODE = "qrcode_dynamics_code";

    /**
     * 事件： 重新定向动态二维码
     * 根据动态二维码的code值或URL在服务端重设动态二维码,然后重新编码二维码
     */
    public static final String EVENT_QRCODE_DYNAMICS_RESET = "qrcode_dynamics_reset";
    //------------------------------------ Event相关 END  --------------------------------------


    //------------------------------------ Event 参数 START --------------------------------------
    /**
     * 输入参数：扫描到的URL是否需要由组件处理
     */
    public static final String PARAMS_KEY_SHOULDHANDLERESULT = "shouldHandleResult";

    /**
     * 输入参数：事件发送者对事件的回执附加信息
     */
    public static final String PARAMS_KEY_IDENTIFICATION = "identification";

    /**
     * 输入参数：动态二维码的code值
     */
    public static final String PARAMS_KEY_CODE = "code";

    /**
     * 输入参数：动态二维码指向的URL
     */
    public static final String PARAMS_KEY_URL = "url";

    /**
     * 输入参数：扫描的图片BitMap
     */
    public static final String PARAMS_KEY_IMAGE = "image";

    /**
     * 二维码过期时间
     */
    public static final String PARAMS_KEY_EXPIRE_TIME = "expire_time";

    /**
     * 输入参数：二维码文字描述 TAG
     */
    public static final String PARAMS_KEY_SCAN_TIP = "scanTip";

    /**
     * 输入参数：扫描页面二维码内容
     */
    public static final String PARAMS_KEY_SCAN_MSG = "scanMsg";


    /**
     * 输入参数：二维码的图片尺寸，
     */
    public static final String PARAMS_KEY_IMGSIZE = "size";
    //------------------------------------ Event 参数 END  --------------------------------------

    //------------------------------------ Page 参数 START --------------------------------------
    /**
     * 页面参数：扫描到的code值
     */
    private static final String PARAMS_KEY_CONTENT = "content";

    /**
     * 页面参数：成功和失败，true:成功， false：失败
     */
    private static final String PARAMS_KEY_RESULT = "result";

    /**
     * 输入参数：是否在URL中附加APP ID
     */
    private static final String PARAMS_KEY_APPID = "appid";

    /**
     * 返回参数：图像是否包含二维码
     */
    private static final String PARAMS_KEY_ISQRCODE = "isQrcode";

    /**
     * 页面参数：结果是否来自扫描
     */
    private static final String PARAMS_KEY_ISSCAN = "isScan";

    /**
     * 页面参数：二维码前景色
     */
    private static final String PARAMS_KEY_FRONT_COLOR = "frontColor";
    /**
     * 页面参数：二维码背景色
     */
    private static final String PARAMS_KEY_BACKGROUND_COLOR = "backgroundColor";
    /**
     * Event 回调中的错误代码
     */
    private static final String PARAMS_KEY_ERROR_CODE = "error_code";
    /**
     * Event 回调的错误信息
     */
    private static final String PARAMS_KEY_ERROR_MESSAGE = "error_message";
    //------------------------------------ Page 参数 END  --------------------------------------

    private static final String PROPERTY_KEY_OPENAPPLICATION = "qrcode_open";
    /**
     * 是否打开RBAC支持
     */
    private static final String PROPERTY_RBAC_SUPPORT_ENABLE = "rbac_support_enable";

    /**
     * 二维码识别款的类型，
     * 可选值：
     * qrcode：只支持二维码
     * barcode：只支持条形码
     * 缺省情况下识别二维码或条形码
     */
    public static final String CODE_MODE = "codeMode";
    /**
     * These three values are what getCodeMode returns, and goPageForResult passes them to
     * CaptureActivity.getScanIntent.
     */
    public static final int CODE_MODE_ONLY_QRCODE = 0x11;// 只识别二维码
    public static final int CODE_MODE_ONLY_BARCODE = 0x12;// 只识别条形码
    public static final int CODE_MODE_QRCODE_OR_BARCODE = 0x13;// 识别二维码或条形码


    /**
     * 根据识别类型字符串获取条码的识别类型
     * @param codeMode 识别类型
     * @return 识别类型编码
     */
    public int getCodeMode(String codeMode) {
        // Starts from the mixed mode, so null or any string other than exactly "qrcode" or
        // "barcode" scans both kinds. Matching is case-sensitive: "QRCODE" yields 0x13, not 0x11.
        int mode = CODE_MODE_QRCODE_OR_BARCODE;
        if (codeMode != null) {
            if ("qrcode".equals(codeMode)) {
                mode = CODE_MODE_ONLY_QRCODE;
            } else if ("barcode".equals(codeMode)) {
                mode = CODE_MODE_ONLY_BARCODE;
            }
        }

        return mode;
    }

    @Override
    public void afterInit() {
        // Start timestamp for the elapsed-time log at the end of afterInit.
        long now = System.currentTimeMillis();
        Log.i("CompLoad", "二维码 组件 afterInit :: START-->" + now);

        Context context = getContext();
        String currentId = getId();
        // When the config bean is null, both the QrCodeCache flag and the RbacGuard intercept flag
        // are left untouched and keep whatever state they already had.
        IConfigBean curConfigBean = getComponentConfigBean();
        if (curConfigBean != null) {
            // qrcode_open defaults to true and rbac_support_enable to false when the property is
            // absent from the config.
            boolean enabled = curConfigBean.getPropertyBool(PROPERTY_KEY_OPENAPPLICATION, true);
            QrCodeCache.setEnabled(enabled);
            Log.d(TAG, "Got opening application property is --> "+enabled);

            RbacGuard.setInterceptEnabled(
                    curConfigBean.getPropertyBool(PROPERTY_RBAC_SUPPORT_ENABLE, false));
        }

        // Stores the id before the events are registered, so it is already set by the time any
        // handler can run.
        QRCodeComponentIds.setComponentId(currentId);

        // Must follow setInterceptEnabled above so the check sees this config's value; the
        // intercept URL list is loaded only when interception is on.
        if (RbacGuard.isInterceptEnabled()) {
            RbacGuard.loadInterceptUrls();
        }

        registerComponentEvents(context, currentId);

        Log.i("CompLoad", "二维码 组件 afterInit :: END :: 耗时-->" + (System.currentTimeMillis() - now));
    }

    private void registerComponentEvents(Context context, String componentId) {
        boolean bLazyInit = false;
        // lazy_init is read through the global config manager by component id rather than from
        // getComponentConfigBean. Either lazy_init or lazy_init_android being true counts as lazy.
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean compBean = configManager.getComponentConfigBean(componentId);
            if (compBean != null) {
                bLazyInit = compBean.getPropertyBool("lazy_init", false) || compBean.getPropertyBool("lazy_init_android", false);
            }
        }
        Log.i("CompLoad", "二维码 组件 :: 是否开启延迟加载-->" + bLazyInit);

        // With lazy init on, none of the six events are registered here.
        if (!bLazyInit) {
            // 注册二维码识别
            AppFactory.instance().registerEvent(context, EVENT_QRCODE_CLICK_SCAN, componentId, QRCODE_START_SCAN, true);

            // 注册图片二维码识别
            AppFactory.instance().registerEvent(context, EVENT_QRCODE_CLICK_DECODE, componentId, QRCODE_DECODE_IMAGE, true);

            // 注册二维码编码
            AppFactory.instance().registerEvent(context, EVENT_QRCODE_CLICK_ENCODE, componentId, QRCODE_ENCODE_CONTENT, true);

            // 注册二维码检测
            AppFactory.instance().registerEvent(context, EVENT_QRCODE_CLICK_DETECT, componentId, QRCODE_DETECT_IMAGE, true);

            // Each registration pairs an event name with the method name that receiveEvent
            // compares against, so the two sets of strings must stay in step.
            AppFactory.instance().registerEvent(context, EVENT_QRCODE_DYNAMICS_CODE, componentId, QRCODE_DYNAMICS_CODE, true);

            AppFactory.instance().registerEvent(context, EVENT_QRCODE_DYNAMICS_RESET, componentId, QRCODE_DYNAMICS_RESET, true);
        }
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Hands each registered event to the method named for it.
     */
    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        // Matching is exact and case-sensitive. Only the scan and decode handlers receive the
        // context, and an unknown method name yields null.
        if (QRCODE_START_SCAN.equals(methodName)) {
            return qrcodeStartScan(context, param);
        } else if (QRCODE_DECODE_IMAGE.equals(methodName)) {
            return qrcodeDecodeImage(context, param);
        } else if (QRCODE_ENCODE_CONTENT.equals(methodName)) {
            return qrcodeEncodeContent(param);
        } else if (QRCODE_DETECT_IMAGE.equals(methodName)) {
            return qrcodeDetectImage(param);
        } else if (QRCODE_DYNAMICS_CODE.equals(methodName)) {
            return qrcodeDynamicsCode(param);
        } else if (QRCODE_DYNAMICS_RESET.equals(methodName)) {
            return qrcodeDynamicsReset(param);
        }
        return null;
    }

    @Override
    public void loginEvent(MapScriptable params) {
        // The base login handling runs first; RBAC resource logging follows only when interception
        // is enabled.
        super.loginEvent(params);

        if (RbacGuard.isInterceptEnabled()) {
            RbacGuard.logRbacResources();
        }
    }

    /**
     * Launch the scan page
     *
     * @param context Current context
     * @param params  Parameters, specified keys see: PARAMS_KEY_SHOULDHANDLERESULT, PARAMS_KEY_IDENTIFICATION,
     *                PARAMS_KEY_SCAN_MSG, PARAMS_KEY_SCAN_TIP.
     * @return Always null.
     */
    public MapScriptable qrcodeStartScan(Context context, MapScriptable params) {
        Log.i(TAG, QRCODE_START_SCAN);

        // shouldHandleResult defaults to true, so a null params map launches the scanner with
        // every option at its default.
        boolean shouldHandleResult = true;
        String identification = null;
        String scanMsg = null;
        String scanTip = null;

        if (params != null) {
            if (params.containsKey(PARAMS_KEY_SHOULDHANDLERESULT)) {
                // The value is cast straight to Boolean, so when the key is present it must hold a
                // Boolean: any other type throws ClassCastException, and a null throws
                // NullPointerException on unboxing.
                shouldHandleResult = (Boolean) params.get(PARAMS_KEY_SHOULDHANDLERESULT);
            }

            if (params.containsKey(PARAMS_KEY_IDENTIFICATION)) {
                // String.valueOf turns any value into text, so a present key with a null value
                // yields the four-character string "null" rather than null.
                identification = String.valueOf(params.get(PARAMS_KEY_IDENTIFICATION));
            }

            // scanMsg and scanTip are taken only when the value is a String; values of other types
            // are ignored without error.
            if (params.containsKey(PARAMS_KEY_SCAN_MSG) && params.get(PARAMS_KEY_SCAN_MSG) instanceof String) {
                scanMsg = (String) params.get(PARAMS_KEY_SCAN_MSG);
            }

            if (params.containsKey(PARAMS_KEY_SCAN_TIP) && params.get(PARAMS_KEY_SCAN_TIP) instanceof String) {
                scanTip = (String) params.get(PARAMS_KEY_SCAN_TIP);
            }
        }

        Log.i(TAG, QRCODE_START_SCAN + " shouldHandleResult = " + shouldHandleResult);

        // Hands all four values to CaptureActivity.launch; nothing is returned to the caller.
        CaptureActivity.launch(context, shouldHandleResult, identification, scanMsg, scanTip);

        return null;
    }

    public MapScriptable qrcodeDecodeImage(final Context context, MapScriptable params) {
        Log.i(TAG, QRCODE_DECODE_IMAGE);

        // A missing image key leaves bitmap null, and that null is passed straight to
        // decodeBitmap.
        Bitmap bitmap = null;
        if (params.containsKey(PARAMS_KEY_IMAGE)) {
            bitmap = (Bitmap) params.get(PARAMS_KEY_IMAGE);
        }

        boolean shouldHandleResult = true;
        if (params.containsKey(PARAMS_KEY_SHOULDHANDLERESULT)) {
            // Same unboxing cast as in qrcodeStartScan: a present key must hold a non-null
            // Boolean.
            shouldHandleResult = (Boolean) params.get(PARAMS_KEY_SHOULDHANDLERESULT);
        }

        String identification = null;
        if (params.containsKey(PARAMS_KEY_IDENTIFICATION)) {
            identification = String.valueOf(params.get(PARAMS_KEY_IDENTIFICATION));
        }

        // The decoded text may be empty; on the unhandled path handleScanResultWithRBAC then sets
        // result to false.
        String resultStr = QRCodeLibHelper.decodeBitmap(bitmap);
        Log.i(TAG, QRCODE_DECODE_IMAGE + " :: resultStr-->" + resultStr);

        MapScriptable returnParams = null;
        // When the component handles the result, it first ties an error receiver to the host
        // activity so failure events posted during handling can show a dialog. QRScanResultHandler
        // then processes the text with an RBAC callback that reacts only to errors.
        if (shouldHandleResult) {
            Activity activity = AppContextHelper.getActivity(context);
            if (activity != null) {
                registerErrorEventReceiver(activity);
            }
            returnParams = QRScanResultHandler.getInstance().handleScanResult(context, resultStr, false, identification, false, new RbacCallback2() {
                @Override
                public void before() {

                }

                @Override
                public void onNext() {

                }

                @Override
                public void onError() {
                    // Uses the component's own context, not the context passed into
                    // qrcodeDecodeImage.
                    RbacGuard.showRbacError(QRCodeComponent.this.getContext());
                }
            });
        } else {
            // Otherwise the raw text is wrapped in a result map with isScan false and fired back
            // as a process-content event, with no RBAC check requested.
            returnParams = handleScanResultWithRBAC(context, resultStr, false, identification);
        }

        return returnParams;
    }

    public MapScriptable qrcodeEncodeContent(MapScriptable params) {
        Log.i(TAG, QRCODE_ENCODE_CONTENT);

        // content is required: toString on a missing key throws NullPointerException. Any value
        // type is accepted, since it is converted to text.
        String content = params.get(PARAMS_KEY_CONTENT).toString();
        boolean chkAppId = false;
        if (params.containsKey(PARAMS_KEY_APPID)) {
            chkAppId = (Boolean) params.get(PARAMS_KEY_APPID);
        }

        PageUri pageUri = new PageUri(content);
        AppFactory appFactory = AppFactory.instance();
        StringBuilder builder = new StringBuilder(content);
        String appid = AppContextHelper.getAppId();
        // The app id is appended only when the caller opts in with appid true, the app has a
        // non-empty id, and AppFactory recognises content as a page URL.
        if (appFactory.isValidPageUrl(pageUri) && !TextUtils.isEmpty(appid) && chkAppId) {
            appendAppid(builder, pageUri, appid);
        }

        // Colours default to black on white. String values go through Color.parseColor, so
        // "#FF0000" gives red, and an unrecognised format throws IllegalArgumentException.
        int frontColor = Color.BLACK;
        int backgroundColor = Color.WHITE;
        if (params.containsKey(PARAMS_KEY_FRONT_COLOR) && params.get(PARAMS_KEY_FRONT_COLOR) instanceof String) {
            frontColor = Color.parseColor(String.valueOf(params.get(PARAMS_KEY_FRONT_COLOR)));
        }
        if (params.containsKey(PARAMS_KEY_BACKGROUND_COLOR) && params.get(PARAMS_KEY_BACKGROUND_COLOR) instanceof String) {
            backgroundColor = Color.parseColor(String.valueOf(params.get(PARAMS_KEY_BACKGROUND_COLOR)));
        }

        Bitmap bitmap = null;
        // With a size, the overload that takes an explicit size is used; without one,
        // QRCodeLibHelper picks the dimensions.
        if (params.containsKey(PARAMS_KEY_IMGSIZE)) {
            int size = (Integer) params.get(PARAMS_KEY_IMGSIZE);
            bitmap = QRCodeLibHelper.createQRCode(builder.toString(), size, frontColor, backgroundColor);
        } else {
            bitmap = QRCodeLibHelper.createQRCode(builder.toString(), frontColor, backgroundColor);
        }

        MapScriptable returnParams = new MapScriptable();
        // result is true exactly when a bitmap was produced. The image key is always written, even
        // when its value is null.
        returnParams.put(PARAMS_KEY_RESULT, bitmap != null);
        returnParams.put(PARAMS_KEY_IMAGE, bitmap);

        return returnParams;
    }

    public MapScriptable qrcodeDetectImage(MapScriptable params) {
        Log.i(TAG, QRCODE_DETECT_IMAGE);

        // A missing key gives a null bitmap, which is passed straight to detect; the map returned
        // holds only isQrcode.
        Bitmap bitmap = (Bitmap) params.get(PARAMS_KEY_IMAGE);
        boolean result = QRCodeLibHelper.detect(bitmap);

        MapScriptable returnParams = new MapScriptable();
        returnParams.put(PARAMS_KEY_ISQRCODE, result);

        return returnParams;
    }

    /**
     * 请求服务端创建动态二维码，然后将URL编码为二维码
     *
     * @param par JS的入参
     */
    public MapScriptable qrcodeDynamicsCode(MapScriptable par) {
        Log.i(TAG, QRCODE_DYNAMICS_CODE);

        // Null input returns the same error-map shape that the other failures use, instead of
        // throwing.
        if (par == null) {
            return getDynamicsFailureMap("IMQR/NULL_PARAMS", "par cannot be null");
        }

        try {
            // The JS parameters go to createDynamic as given. A ResourceException from it is
            // caught below and turned into a failure map.
            DynamicResponse dynamicsEntity = QrCodeApi.createDynamic(par);
            if (dynamicsEntity == null || TextUtils.isEmpty(dynamicsEntity.getCode())) {
                return getDynamicsFailureMap("IMQR/JSON_CONVERT_ERR", "Json convert to Dynamics entity err or dynamics get code is null");
            }

            // The server code is appended to a fixed dynamic-code URL prefix, and the QR image
            // encodes this full URL, not the bare code.
            String url = "http://im.dynamic-code.example/s/dynamic/" + dynamicsEntity.getCode();

            PageUri pageUri = new PageUri(url);
            AppFactory appFactory = AppFactory.instance();
            StringBuilder builder = new StringBuilder(url);
            String appId = AppContextHelper.getAppId();
            // Unlike qrcodeEncodeContent, the app id is appended whenever the URL is a valid page
            // URL and an app id exists, with no opt-in flag.
            if (appFactory.isValidPageUrl(pageUri) && !TextUtils.isEmpty(appId)) {
                appendAppid(builder, pageUri, appId);
            }

            Bitmap bitmap;
            // Optional size, which must be an Integer when present. These overloads take no
            // colours, so the library defaults apply.
            if (par.containsKey(PARAMS_KEY_IMGSIZE)) {
                int size = (Integer) par.get(PARAMS_KEY_IMGSIZE);
                bitmap = QRCodeLibHelper.createQRCode(builder.toString(), size);
            } else {
                bitmap = QRCodeLibHelper.createQRCode(builder.toString());
            }

            if (bitmap == null) {
                return getDynamicsFailureMap("IMQR/CREATE_QRCODE_FAILURE", "Create QR-code bitmap failure!");
            }

            // Success maps carry code and image; failure maps carry error_code and error_message
            // instead, so callers tell them apart by key.
            MapScriptable returnParams = new MapScriptable();
            returnParams.put(PARAMS_KEY_CODE, dynamicsEntity.getCode());
            returnParams.put(PARAMS_KEY_IMAGE, bitmap);

            return returnParams;

        } catch (ResourceException e) {
            e.printStackTrace();
            ExtraErrorInfo err = e.getExtraErrorInfo();
            // The server's error code and message are passed through unchanged as error_code and
            // error_message.
            return getDynamicsFailureMap(err.getCode(), err.getMessage());
        }
    }

    /**
     * 重设动态二维码要编码的URL
     *
     * @param par JS的入参
     */
    public MapScriptable qrcodeDynamicsReset(@NonNull MapScriptable par) {
        Log.i(TAG, QRCODE_DYNAMICS_RESET);

        // Despite the NonNull annotation, a null argument is still handled and returns the
        // null-params failure map.
        if (par == null) {
            return getDynamicsFailureMap("IMQR/NULL_PARAMS", "par cannot be null");
        }

        // The URL wins when both are given; the code is used only when url is missing or empty.
        // For example, {url:"", code:"abc"} sends code=abc. When url is empty, the code key must
        // be present, since toString is called on its value.
        Object u = par.get(PARAMS_KEY_URL);
        Map<String, String> map = new HashMap<>();
        if (u == null || TextUtils.isEmpty(u.toString())) {
            String c = par.get(PARAMS_KEY_CODE).toString();
            if (!TextUtils.isEmpty(c)) {
                map.put(PARAMS_KEY_CODE, c);
            } else {
                return getDynamicsFailureMap("IMQR/NULL_PARAMS", "At least one of code and url is not empty");
            }
        } else {
            map.put(PARAMS_KEY_URL, u.toString());
        }

        try {
            // The reset request carries exactly one entry, either url or code, never both.
            DynamicResponse dynamicsEntity = QrCodeApi.resetDynamic(map);
            if (dynamicsEntity == null || TextUtils.isEmpty(dynamicsEntity.getCode())) {
                return getDynamicsFailureMap("IMQR/JSON_CONVERT_ERR", "Json convert to Dynamics entity err or dynamics get code is null");
            }

            // From here the steps match qrcodeDynamicsCode: build the URL from the returned code,
            // add the app id, draw the bitmap and return code plus image.
            String url = "http://im.dynamic-code.example/s/dynamic/" + dynamicsEntity.getCode();
            StringBuilder builder = new StringBuilder(url);
            PageUri pageUri = new PageUri(url);
            AppFactory appFactory = AppFactory.instance();
            String appId = AppContextHelper.getAppId();
            if (appFactory.isValidPageUrl(pageUri) && !TextUtils.isEmpty(appId)) {
                appendAppid(builder, pageUri, appId);
            }

            Bitmap bitmap;
            if (par.containsKey(PARAMS_KEY_IMGSIZE)) {
                int size = (Integer) par.get(PARAMS_KEY_IMGSIZE);
                bitmap = QRCodeLibHelper.createQRCode(builder.toString(), size);
            } else {
                bitmap = QRCodeLibHelper.createQRCode(builder.toString());
            }

            if (bitmap == null) {
                return getDynamicsFailureMap("IMQR/CREATE_QRCODE_FAILURE", "Create QR-code bitmap failure!");
            }

            MapScriptable returnParams = new MapScriptable();
            returnParams.put(PARAMS_KEY_CODE, dynamicsEntity.getCode());
            returnParams.put(PARAMS_KEY_IMAGE, bitmap);

            return returnParams;

        } catch (ResourceException e) {
            e.printStackTrace();
            ExtraErrorInfo err = e.getExtraErrorInfo();
            return getDynamicsFailureMap(err.getCode(), err.getMessage());
        }

    }

    // 附加APP ID至URI的参数中
    private void appendAppid(StringBuilder builder, PageUri pageUri, String appid) {
        // A null parameter map means the URI has no query, so "?" starts one; otherwise "&"
        // extends it. For example, a query-less URL with app id "42" gains "?com_nd_appId=42". An
        // existing com_nd_appId parameter is left as it is.
        Map<String, String> params = pageUri.getParam();
        if (params == null) {
            if (!TextUtils.isEmpty(appid)) {
                builder.append("?");
                builder.append("com_nd_appId");
                builder.append("=");
                builder.append(appid);
            }
        } else {
            if (!params.containsKey("com_nd_appId")) {
                builder.append("&");
                builder.append("com_nd_appId");
                builder.append("=");
                builder.append(appid);
            }
        }
    }

    /**
     * Builds the error-shaped result shared by both dynamic-code methods; it holds no code or
     * image key.
     */
    private MapScriptable getDynamicsFailureMap(String code, String msg) {
        MapScriptable m = new MapScriptable();
        m.put(PARAMS_KEY_ERROR_CODE, code);
        m.put(PARAMS_KEY_ERROR_MESSAGE, msg);

        return m;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Only the test page name resolves here, matched case-insensitively. Any other name,
        // including scan, or a null pageUri, returns null.
        Class clazz = null;
        if (pageUri != null) {
            String pageName = pageUri.getPageName();
            Log.i(TAG, "getPage, pageName: " + pageName);

            if (PAGE_COMPONENT_TEST.equalsIgnoreCase(pageName)) {
                clazz = TestMainActivity.class;
            }
        }

        PageWrapper p = null;
        if (clazz != null) {
            p = new PageWrapper(clazz.getCanonicalName());
        }

        return p;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Adds nothing to the base navigation behaviour.
        super.goPage(context, pageUri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // Nothing happens without a listener, without its activity, or for page names other than
        // scan, which is matched case-sensitively here.
        if (callBackListener != null) {
            Logger.i(TAG, " pageUri : " + pageUri.getPageUrl());
            Activity activity = callBackListener.getActivityContext();
            if (activity != null) {
                String pageName = pageUri.getPageName();
                if (PAGE_CAPTURE_ACTIVITY.equals(pageName)) {
                    Map<String, String> paramsMap = pageUri.getParam();

                    // The type query parameter goes through getCodeMode, so an absent type means
                    // both code kinds are scanned.
                    String codeTypeString = null;
                    if (paramsMap != null && paramsMap.containsKey("type")) {
                        codeTypeString = paramsMap.get("type");
                    }
                    // The listener's own request code is reused for startActivityForResult.
                    // scanMsg and scanTip are read from the page URI's query parameters, and null
                    // is passed when they are absent.
                    int requestCode = callBackListener.getRequestCode();
                    activity.startActivityForResult(CaptureActivity
                                    .getScanIntent(activity, false, true, getCodeMode(codeTypeString),
                                            paramsMap != null && paramsMap.containsKey(PARAMS_KEY_SCAN_MSG) ? paramsMap.get(PARAMS_KEY_SCAN_MSG) : null,
                                            paramsMap != null && paramsMap.containsKey(PARAMS_KEY_SCAN_TIP) ? paramsMap.get(PARAMS_KEY_SCAN_TIP) : null)
                            , requestCode);
                }
            }
        }
    }

    /**
     * Convenience overload: no RBAC check is requested and no callback is given.
     */
    public static MapScriptable handleScanResultWithRBAC(Context context, String resultStr,
                                                         boolean isScan, String identification) {
        return handleScanResultWithRBAC(context, resultStr, isScan, identification, false, null);
    }

    public static MapScriptable handleScanResultWithRBAC(final Context context, final String resultStr,
                                                         final boolean isScan,
                                                         final String identification,
                                                         boolean shouldCheckRbac,
                                                         RbacCallback2 rbacCallback2) {
        // result is true only for non-empty text. The map is built before the RBAC decision and is
        // returned whether or not runIfAllowed runs the Runnable.
        final MapScriptable params = new MapScriptable();
        params.put(PARAMS_KEY_RESULT, !TextUtils.isEmpty(resultStr));
        params.put(PARAMS_KEY_CONTENT, resultStr);
        params.put(PARAMS_KEY_ISSCAN, isScan);

        // The guard check is requested only when shouldCheckRbac is true and RbacGuard lists
        // resultStr as an intercept URL; otherwise false is passed.
        RbacGuard.runIfAllowed(new Runnable() {
            @Override
            public void run() {
                AppFactory appFactory = AppFactory.instance();
                // Empty identification selects the plain event. Otherwise identification is added
                // to the shared map and the with-identification event is used. Either event fires
                // only once AppFactory reports that it is initialised.
                if (TextUtils.isEmpty(identification)) {
                    if (appFactory.isInited()) {
                        appFactory.triggerEvent(context, EVENT_QRCODE_PROCESS_CONTENT, params);
                    }
                } else {
                    params.put(PARAMS_KEY_IDENTIFICATION, identification);
                    if (appFactory.isInited()) {
                        appFactory.triggerEvent(context, EVENT_QRCODE_PROCESS_CONTENT_WITHIDENTIFICATION, params);
                    }
                }
            }
        }, shouldCheckRbac && RbacGuard.isInterceptUrl(resultStr), rbacCallback2);

        return params;
    }

    /**
     * Holds the receiver from the latest decode call so the next call can unregister it. It is
     * shared by all decode calls on this component instance.
     */
    private EventReceiver<Throwable> mErrorReceiver;

    private void registerErrorEventReceiver(final Activity activity) {
        if (activity != null) {
            // One receiver is registered per decode call. It is removed when its dialog is
            // dismissed, or when the next decode call registers a new one.
            if (mErrorReceiver != null) {
                EventBus.unregisterReceiver(mErrorReceiver);
            }
            mErrorReceiver = new EventReceiver<Throwable> () {
                @Override
                public void onEvent(String eventName, Throwable error) {
                    // A failure event shows the Throwable's message, and the illegal-appid event
                    // shows a fixed string resource. Any other event name, a null error or an
                    // empty message shows no dialog.
                    String message = "";
                    if (eventName.equals("EVENT_DYNAMICS_CODE_FAILURE") && error != null) {
                        message = error.getMessage();
                    } else if (eventName.equals("EVENT_DYNAMICS_CODE_ILLEGAL_APPID")) {
                        message = activity.getString(R.string.qrcode_please_scan_the_qrcode_through_dedicated_client);
                    }
                    if (activity != null && !TextUtils.isEmpty(message)) {
                        NDStandardDialog alert = CaptureActivity.getDecodeQrcodeErrorDialog(activity, message, false);
                        // Here this is the anonymous receiver, not the component, so closing the
                        // dialog unregisters exactly this receiver.
                        alert.setOnDismissListener(new ReceiverDismissListener(this));
                        alert.show();
                    }
                }
            };
            // The receiver listens for just these two event names, which must match the strings
            // compared in onEvent.
            EventBus.registerReceiver(mErrorReceiver, "EVENT_DYNAMICS_CODE_FAILURE", "EVENT_DYNAMICS_CODE_ILLEGAL_APPID");
        }
    }

    /**
     * Static nested class, so it holds only the receiver and no reference to the component.
     */
    static class ReceiverDismissListener implements DialogInterface.OnDismissListener {
        private EventReceiver<Throwable> receiver;

        public ReceiverDismissListener(@NonNull EventReceiver<Throwable> rc) {
            this.receiver = rc;
        }


        @Override
        public void onDismiss(DialogInterface dialog) {
            // Unregisters on every dismissal; unregistering a receiver that a later decode call
            // already replaced is also reached through this path.
            if (receiver != null) {
                EventBus.unregisterReceiver(receiver);
            }
        }
    }

}
