/*
 * Serves `JsMethod` entry points that page script calls with a JSON argument, answering each with
 * a `JSONObject` or JSON string and handing the work to injected collaborators. Four setters
 * supply those collaborators: a native business helper for events, file saving, screenshots, input
 * areas, stylus state and message boxes; a presenter manager for the presenter lifecycle; an event
 * center that pushes events back into the page; and an optional exception callback. Each
 * collaborator is null-checked where it is used, so a missing one turns a call into a no-op or a
 * failure reply rather than a crash. `JSON` parse errors are caught and logged, and the reply
 * keeps whatever it held when the error hit. Message box buttons close the box, then route their
 * event either to the native helper through `sendEvent` or back into the page through
 * `triggerEvent`.
 */
package com.nd.sdp.module.bridge.module.imp;

import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.pad.module.presenter.PresenterManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.module.bridge.Constants;
import com.nd.sdp.module.bridge.model.JsScreenShotInfo;
import com.nd.sdp.module.bridge.model.JsScreenShotResult;
import com.nd.sdp.module.bridge.model.MessageBoxRequest;
import com.nd.sdp.module.bridge.module.ExceptionReasonType;
import com.nd.sdp.module.bridge.module.IJsBridgeExceptionCallback;
import com.nd.sdp.module.bridge.module.IModuleJsBridge;
import com.nd.sdp.module.bridge.module.INativeBusinessHelper;
import com.nd.sdp.module.bridge.utils.ActivityUtils;
import com.nd.sdp.module.bridge.utils.IcrJsonUtils;
import com.nd.sdp.module.bridge.utils.LogUtils;
import com.nd.sdp.module.bridge.utils.StringUtils;
import com.nd.sdp.module.bridge.utils.VibratorUtil;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.JsEventCenter;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS Bridge 基类
 */
public abstract class ModuleBaseJsBridge implements IModuleJsBridge {

    private static final String TAG = Constants.TAG;

    /**
     * Used only by `triggerEvent`; until `setJsEventCenter` runs, events aimed at the page are
     * silently dropped.
     */
    private JsEventCenter mJsEventCenter;
    /**
     * Target of most bridge calls; when null, those calls still build a reply but reach nothing
     * native.
     */
    private INativeBusinessHelper mNativeProcessor;
    /**
     * Needed by the four presenter methods; when null they answer success false with the reason
     * "Native module not support".
     */
    private PresenterManager mPresenterManager;
    /**
     * Optional listener told about invalid parameters; null is accepted and simply skips the
     * notification.
     */
    private IJsBridgeExceptionCallback mJsBridgeExceptionCallback;

    public ModuleBaseJsBridge() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setJsEventCenter(JsEventCenter jsEventCenter) {
        // Stored as given with no check, so passing null later disables delivery to the page.
        this.mJsEventCenter = jsEventCenter;
    }

    public void setJsBridgeExceptionCallback(@Nullable IJsBridgeExceptionCallback jsBridgeExceptionCallback) {
        this.mJsBridgeExceptionCallback = jsBridgeExceptionCallback;
    }

    @Override
    public void setPresenterManager(PresenterManager presenterManager) {
        mPresenterManager = presenterManager;
    }

    @Override
    public void setNativeBusinessHelper(INativeBusinessHelper nativeProcessor) {
        mNativeProcessor = nativeProcessor;
    }

    @JsMethod
    @Override
    public JSONObject getPlayMode(INativeContext nativeContext, JSONObject data) {
        // The answer is constant: `isPreview` is always false here.
        JSONObject result = new JSONObject();
        try {
            result.put("isPreview", false);
        } catch (JSONException e) {
            LogUtils.e(TAG, "Failed to get play mode\n" + e.getMessage());
        }
        return result;
    }

    @JsMethod
    @Override
    public JSONObject sendEvent(INativeContext nativeContext, JSONObject data) {
        // Starts as a failure reply, so any early exit below reports success false.
        JSONObject result = new JSONObject();
        try {
            result.put("success", false);
        } catch (JSONException e1) {
            LogUtils.e(Constants.TAG, Log.getStackTraceString(e1));
        }

        String eventData;
        String eventName;
        if (data != null) {
            try {
                // `getString` throws when either key is absent, which skips the forward and leaves
                // success false; for example {"eventName":"a"} alone yields {"success":false}.
                eventData = data.getString("eventData");
                eventName = data.getString("eventName");

                if (mNativeProcessor != null) {
                    mNativeProcessor.onEvent(eventName, eventData);
                }

                // Reported as true even when no native helper is set, since the forward is
                // optional.
                result.put("success", true);
            } catch (JSONException e) {
                LogUtils.e(Constants.TAG, Log.getStackTraceString(e));
            }
        }
        return result;
    }

    @JsMethod
    @Override
    public JSONObject createPresenter(INativeContext nativeContext, JSONObject data) {
        // Each failure branch puts success false plus a reason; only the parameter checks below
        // also notify the exception callback, not the missing-manager or null-data cases.
        JSONObject resultJson = new JSONObject();
        try {
            if (mPresenterManager == null) {
                resultJson.put("success", false);
                resultJson.put("reason", "Native module not support");
            } else if (data == null) {
                resultJson.put("success", false);
                resultJson.put("reason", "data is null");
            } else {
                // A missing `containerName` falls back to "ENHANCE", while `presenterId` and
                // `instanceId` are required and `initData` may be null.
                String containerName = data.optString("containerName", "ENHANCE");
                String presenterId = data.optString("presenterId", null);
                if (presenterId == null) {
                    resultJson.put("success", false);
                    String exceptionMsg = "Param invalid, presenterId not specified";
                    resultJson.put("reason", exceptionMsg);
                    callException(ExceptionReasonType.JS_BRIDGE_DATA_INVALID, exceptionMsg);
                } else {
                    String instanceId = data.optString("instanceId", null);
                    if (instanceId == null) {
                        resultJson.put("success", false);
                        String exceptionMsg = "Param invalid, instanceId not specified";
                        resultJson.put("reason", exceptionMsg);
                        callException(ExceptionReasonType.JS_BRIDGE_DATA_INVALID, exceptionMsg);
                    } else {
                        String initData = data.optString("initData", null);
                        // Success mirrors the boolean the manager returns, not just that the call
                        // was made.
                        resultJson.put("success", mPresenterManager.createPresenter(containerName, presenterId, instanceId, initData));
                    }
                }
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, Log.getStackTraceString(e));
        }
        return resultJson;
    }

    @JsMethod
    @Override
    public JSONObject destroyPresenter(INativeContext nativeContext, JSONObject data) {
        JSONObject resultJson = new JSONObject();
        try {
            if (mPresenterManager == null) {
                resultJson.put("success", false);
                resultJson.put("reason", "Native module not support");
            } else if (data == null) {
                resultJson.put("success", false);
                resultJson.put("reason", "data is null");
            } else {
                String instanceId = data.optString("instanceId", null);
                if (instanceId == null) {
                    resultJson.put("success", false);
                    String exceptionMsg = "Param invalid, instanceId not specified";
                    resultJson.put("reason", exceptionMsg);
                    callException(ExceptionReasonType.JS_BRIDGE_DATA_INVALID, exceptionMsg);
                } else {
                    // Success is reported once the manager returns, whether or not a presenter
                    // with this id existed.
                    mPresenterManager.destroyPresenter(instanceId);
                    resultJson.put("success", true);
                }
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, Log.getStackTraceString(e));
        }
        return resultJson;
    }

    @JsMethod
    @Override
    public JSONObject setPresenterVisibility(INativeContext nativeContext, JSONObject data) {
        JSONObject resultJson = new JSONObject();
        try {
            if (mPresenterManager == null) {
                resultJson.put("success", false);
                resultJson.put("reason", "Native module not support");
            } else if (data == null) {
                resultJson.put("success", false);
                resultJson.put("reason", "data is null");
            } else {
                String instanceId = data.optString("instanceId", null);
                if (instanceId == null) {
                    resultJson.put("success", false);
                    String exceptionMsg = "Param invalid, instanceId not specified";
                    resultJson.put("reason", exceptionMsg);
                    callException(ExceptionReasonType.JS_BRIDGE_DATA_INVALID, exceptionMsg);
                } else if (!data.has("visible")) {
                    resultJson.put("success", false);
                    String exceptionMsg = "Param invalid, visibility not specified";
                    resultJson.put("reason", exceptionMsg);
                    callException(ExceptionReasonType.JS_BRIDGE_DATA_INVALID, exceptionMsg);
                } else {
                    boolean visible = data.getBoolean("visible");
                    mPresenterManager.setPresenterVisibility(instanceId, visible);
                    resultJson.put("success", true);
                }
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, Log.getStackTraceString(e));
        }
        return resultJson;
    }

    @JsMethod
    @Override
    public JSONObject sendToPresenter(INativeContext nativeContext, JSONObject data) {
        JSONObject resultJson = new JSONObject();
        try {
            if (mPresenterManager == null) {
                resultJson.put("success", false);
                resultJson.put("reason", "Native module not support");
            } else if (data == null) {
                resultJson.put("success", false);
                resultJson.put("reason", "data is null");
            } else {
                String instanceId = data.optString("instanceId", null);
                if (instanceId == null) {
                    resultJson.put("success", false);
                    String exceptionMsg = "Param invalid, instanceId not specified";
                    resultJson.put("reason", exceptionMsg);
                    callException(ExceptionReasonType.JS_BRIDGE_DATA_INVALID, exceptionMsg);
                } else {
                    // `type` is required, while the payload under "data" is optional and passed on
                    // as null when absent.
                    String type = data.optString("type", null);
                    if (type == null) {
                        resultJson.put("success", false);
                        String exceptionMsg = "Param invalid, type not specified";
                        resultJson.put("reason", exceptionMsg);
                        callException(ExceptionReasonType.JS_BRIDGE_DATA_INVALID, exceptionMsg);
                    } else {
                        // `optString` turns a nested object or number into its string form, so the
                        // presenter always receives text or null.
                        String messageData = data.optString("data", null);
                        mPresenterManager.sendToPresenter(instanceId, type, messageData);
                        resultJson.put("success", true);
                    }
                }
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, Log.getStackTraceString(e));
        }
        return resultJson;
    }

    @JsMethod
    @Override
    public void log(INativeContext nativeContext, JSONObject data) {
        if (data != null) {
            // `optString` returns an empty string for a missing key, so a missing message takes
            // the empty-message branch below.
            String level = data.optString("level");
            String message = data.optString("message");

            if (TextUtils.isEmpty(message)) {
                printLog(LogLevel.Warn, "Empty string passed to JSBridge log");
                return;
            }

            // Level must match one of the `LogLevel` tags "d", "w" or "e"; for example level "x"
            // logs the warning "Wrong level(x) passed to JSBridge log", and "test" is not accepted
            // here.
            if (LogLevel.Debug.tag.equals(level)) {
                printLog(LogLevel.Debug, message);
            } else if (LogLevel.Warn.tag.equals(level)) {
                printLog(LogLevel.Warn, message);
            } else if (LogLevel.Error.tag.equals(level)) {
                printLog(LogLevel.Error, message);
            } else {
                printLog(LogLevel.Warn, "Wrong level(" + level + ") passed to JSBridge log");
            }
        }
    }

    @JsMethod
    @Override
    public void logForTest(INativeContext nativeContext, JSONObject data) {
        if (data != null) {
            // Always logged at the Test level whatever level the caller sends.
            String message = data.optString("message");
            if (TextUtils.isEmpty(message)) {
                printLog(LogLevel.Test, "Empty string passed to JSBridge logForTest");
                return;
            }
            printLog(LogLevel.Test, message);
        }
    }

    @JsMethod
    @Override
    public void vibrate(INativeContext nativeContext, JSONObject data) {
        // Uses the application context so the vibrator is not tied to the calling page's context.
        VibratorUtil.vibrate(nativeContext.getContext().getApplicationContext());
    }

    @JsMethod
    @Override
    public JSONObject getAppVersion(INativeContext nativeContext, JSONObject data) {
        JSONObject result = new JSONObject();
        try {
            // Reads the version of this app's own package.
            result.put("version", ActivityUtils.getAppVersion(nativeContext.getContext(),
                    nativeContext.getContext().getPackageName()));
        } catch (JSONException e) {
            LogUtils.e(TAG, "Get app version failed:\n" + Log.getStackTraceString(e));
        }
        return result;
    }

    @JsMethod
    @Override
    public JSONObject getAppInfo(INativeContext nativeContext, JSONObject data) {
        JSONObject result = new JSONObject();
        if (data != null) {
            try {
                // `appId` is required; when it is missing the exception is logged and the reply
                // stays empty, with no `isInstalled` key.
                result.put("isInstalled", ActivityUtils.isAppInstalled(nativeContext.getContext(),
                        data.getString("appId")));
            } catch (JSONException e) {
                LogUtils.e(TAG, "Get app info failed:\n" + Log.getStackTraceString(e));
            }
        }
        return result;
    }

    @Override
    public void triggerEvent(String eventName, Object eventData) {
        if (mJsEventCenter != null) {
            // `eventData` is turned into text with `toString`, so callers pass a non-null value;
            // nothing is sent when no event center is set.
            mJsEventCenter.triggerEvent(eventName, eventData.toString());
        }
    }

    /**
     * Tags are the level strings that page script sends to `log` and `logForTest`.
     */
    private enum LogLevel {
        Test("test"),
        Debug("d"),
        Warn("w"),
        Error("e");

        public String tag;

        LogLevel(String tag) {
            this.tag = tag;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Maps each level to the matching `LogUtils` method, with Test going to its own channel.
     */
    private void printLog(LogLevel type, String content) {
        if (LogLevel.Debug == type) {
            LogUtils.d(TAG, content);
        } else if (LogLevel.Warn == type) {
            LogUtils.w(TAG, content);
        } else if (LogLevel.Error == type) {
            LogUtils.e(TAG, content);
        } else if (LogLevel.Test == type) {
            LogUtils.t(TAG, content);
        } else {
            LogUtils.d(TAG, content);
        }
    }

    /**
     * No-op when no callback is set.
     */
    private void callException(ExceptionReasonType type, String msg) {
        if (mJsBridgeExceptionCallback != null) {
            mJsBridgeExceptionCallback.exception(type, msg);
        }
    }

    @Override
    @JsMethod
    public String saveFile(INativeContext nativeContext, JSONObject data) {
        LogUtils.d(TAG, "存储本地文件");
        // The reply is serialized from this object, carrying either a task id or a localized
        // reason.
        JsScreenShotResult jsScreenShotResult = new JsScreenShotResult();
        if (data != null && !data.isNull("data")) {
            JSONArray dataArray;
            try {
                // Throws when "data" is not an array, which sends control to the invalid-data
                // reason.
                dataArray = data.getJSONArray("data");
                // A fresh random id lets the page match the later save result to this request; it
                // is returned even when no native helper is set to do the saving.
                String taskId = UUID.randomUUID().toString();
                jsScreenShotResult.setTaskId(taskId);
                if (mNativeProcessor != null) {
                    mNativeProcessor.saveFiles(taskId, dataArray);
                }
            } catch (JSONException e) {
                LogUtils.e(TAG, "存储本地文件：无法解析数据");
                jsScreenShotResult.setReason(nativeContext.getContext().getString(R.string.module_bridge_text_reason_invalid_data));
            }
        } else {
            LogUtils.e(TAG, "存储本地文件：无法读取data数据");
            jsScreenShotResult.setReason(nativeContext.getContext().getString(R.string.module_bridge_text_reason_unable_data));
        }

        return IcrJsonUtils.toJson(jsScreenShotResult);
    }

    @Override
    @JsMethod
    public void notifyCurrentInputArea(INativeContext nativeContext, JSONObject data) {
        if (data != null) {
            try {
                // Nothing happens unless the page flags an input element; a missing flag counts as
                // false.
                boolean isInputElement = data.optBoolean("isInputElement", false);
                if (isInputElement) {
                    // All five numbers are required; if one is missing the whole notice is dropped
                    // and only logged.
                    int pageHeight = data.getInt("pageHeight");
                    RectF elementRect = new RectF();
                    float left = (float) data.getDouble("left");
                    float top = (float) data.getDouble("top");
                    float right = (float) data.getDouble("right");
                    float bottom = (float) data.getDouble("bottom");
                    // `RectF.set` takes left, top, right, bottom in that order, so the page's
                    // edges pass straight through.
                    elementRect.set(left, top, right, bottom);

                    if (mNativeProcessor != null) {
                        mNativeProcessor.notifyCurrentInputArea(elementRect, pageHeight);
                    }
                }
            } catch (JSONException e) {
                LogUtils.e(TAG, "Get master system time failed:\n" + Log.getStackTraceString(e));
            }
        }
    }

    @Override
    @JsMethod
    public String screenShot(INativeContext nativeContext, JSONObject data) {
        int left;
        int top;
        int outputWidth;
        int pageWidth;
        int pageHeight;
        int width;
        int height;
        int outputHeight;

        JsScreenShotResult jsScreenShotResult = new JsScreenShotResult();
        try {
            if (data == null) {
                jsScreenShotResult.setReason(nativeContext.getContext().getString(R.string.module_bridge_text_reason_unable_data));
            } else {
                // `getInt` throws when a key is missing and truncates decimals, so a left of 10.7
                // becomes 10; all eight geometry values are required.
                left = data.getInt("left");
                top = data.getInt("top");
                width = data.getInt("width");
                height = data.getInt("height");
                outputWidth = data.getInt("outputWidth");
                outputHeight = data.getInt("outputHeight");
                pageWidth = data.getInt("pageWidth");
                pageHeight = data.getInt("pageHeight");
                // Quality is the only optional value and defaults to 100.
                int quality = data.optInt("quality", 100);

                // Only the capture rectangle and quality go into the info object; output and page
                // sizes travel as separate arguments.
                JsScreenShotInfo jsScreenShotInfo = new JsScreenShotInfo();
                jsScreenShotInfo.setScreenshotX(left);
                jsScreenShotInfo.setScreenshotY(top);
                jsScreenShotInfo.setScreenshotHeight(height);
                jsScreenShotInfo.setScreenshotWidth(width);
                jsScreenShotInfo.setQuality(quality);
                if (mNativeProcessor != null) {
                    // The native helper supplies the task id; with no helper set the reply carries
                    // neither a task id nor a reason.
                    String taskId = mNativeProcessor.screenShot(jsScreenShotInfo, outputWidth, outputHeight, pageWidth, pageHeight);
                    LogUtils.d(TAG, "生成指定区域截图 taskId:" + taskId);
                    jsScreenShotResult.setTaskId(taskId);
                }
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, "JS screenShot error:\n" + Log.getStackTraceString(e));
            // A parse error yields a reason and no task id.
            jsScreenShotResult.setReason(nativeContext.getContext().getString(R.string.module_bridge_text_reason_json_error));
        }

        return IcrJsonUtils.toJson(jsScreenShotResult);
    }

    @JsMethod
    @Override
    public JSONObject getIsStylusInput(INativeContext nativeContext, JSONObject data) {
        // Defaults to false when no native helper is set.
        boolean isStylusInput = false;
        if (mNativeProcessor != null) {
            isStylusInput = mNativeProcessor.isStylusInput();
        }
        LogUtils.d(TAG, "getIsStylusInput :" + isStylusInput);
        JSONObject result = new JSONObject();
        try {
            result.put("result", isStylusInput);
        } catch (JSONException e) {
            LogUtils.e(TAG, "getIsStylusInput json error" + Log.getStackTraceString(e));
        }
        return result;
    }

    @JsMethod
    @Override
    public JSONObject showMessageBox(INativeContext nativeContext, JSONObject data) {
        JSONObject result = new JSONObject();
        try {
            // Null data leaves success false with no reason set.
            result.put("success", false);
            if (data != null) {
                // A null return from the parser marks the request invalid, which is reported
                // through both the reason and the exception callback.
                MessageBoxRequest mbr = MessageBoxRequest.createFromJsonObject(data);
                if (mbr != null) {
                    showOrHideMessageBox(mbr);
                    // Success means the request parsed; if no native helper is set, nothing is
                    // shown.
                    result.put("success", true);
                } else {
                    String exceptionMsg = "Invalid param passed to showMessageBox, param = " + data.toString();
                    LogUtils.w(TAG, exceptionMsg);
                    result.put("reason", nativeContext.getContext().getString(R.string.module_bridge_invalid_parameter));
                    callException(ExceptionReasonType.JS_BRIDGE_DATA_INVALID, exceptionMsg);
                }
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, Log.getStackTraceString(e));
        }
        return result;
    }

    private void showOrHideMessageBox(MessageBoxRequest mbr) {
        if (mNativeProcessor != null) {
            // A request that is not open hides any current box instead of showing one.
            if (mbr.isOpen()) {
                if (mbr.isToastStyle()) {
                    // The toast gets the raw HTML when it is not blank, and otherwise the plain
                    // text.
                    mNativeProcessor.showH5MessageBoxToast(StringUtils.isBlank(mbr.getHtml()) ?
                                    mbr.getText() : mbr.getHtml(), mbr.getAutoDisappearTime(), mbr.isLeft(),
                            mbr.isRight(), mbr.isTop(), mbr.isBottom());
                } else {
                    MessageBoxRequest.ButtonDescription[] bds = mbr.getButtons();
                    // The three arrays stay null when there are no buttons, and the dialog is
                    // shown with none.
                    String[] buttonText = null;
                    boolean[] isConfirmStyles = null;
                    View.OnClickListener[] clickListeners = null;
                    if (bds != null && bds.length > 0) {
                        int buttonSize = bds.length;
                        buttonText = new String[buttonSize];
                        isConfirmStyles = new boolean[buttonSize];
                        clickListeners = new View.OnClickListener[buttonSize];
                        parseButtonInfo(bds, buttonText, isConfirmStyles, clickListeners, buttonSize);
                    }
                    // Unlike the toast, the dialog gets HTML turned into plain text through
                    // `Html.fromHtml`.
                    mNativeProcessor.showH5MessageBoxDialog(StringUtils.isBlank(mbr.getHtml()) ?
                            mbr.getText() : Html.fromHtml(mbr.getHtml()).toString(), buttonText, isConfirmStyles, clickListeners, mbr.getImageUrl());
                }
            } else {
                mNativeProcessor.hideH5MessageBox();
            }
        }
    }

    private void parseButtonInfo(MessageBoxRequest.ButtonDescription[] bds, String[] buttonText,
                                 boolean[] isConfirmStyles, View.OnClickListener[] clickListeners, int buttonSize) {
        // Fills the three output arrays in parallel so index i in each describes the same button;
        // `buttonSize` must not exceed the length of any of them.
        for (int i = 0; i < buttonSize; ++i) {
            // Button text prefers the HTML form when it is not blank and passes it unconverted.
            buttonText[i] = StringUtils.isBlank(bds[i].getHtml()) ? bds[i].getText() :
                    bds[i].getHtml();
            isConfirmStyles[i] = bds[i].isConfirm();
            // Copied into final locals so the click listener below can capture this button's own
            // values.
            final String eventName = bds[i].getEventName();
            final String eventData = bds[i].getEventData();
            final boolean sendToNative = bds[i].isSendToNative();
            JSONObject event = null;
            // The native event is prebuilt only when it goes to native; a `JSON` failure leaves it
            // null, and the click then skips the native send.
            if (sendToNative) {
                try {
                    event = new JSONObject();
                    event.put("eventName", eventName);
                    // `JSONObject.put` removes the key when given null, and `sendEvent` needs both
                    // keys, so a null `eventData` ends up logged there instead of reaching the
                    // native helper.
                    event.put("eventData", eventData);
                } catch (JSONException e) {
                    LogUtils.w(TAG, "show message box fail\n" + Log.getStackTraceString(e));
                    event = null;
                }
            }
            final JSONObject eventToNative = event;

            clickListeners[i] = new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // Clicks do nothing, not even closing the box, when no native helper is set.
                    if (mNativeProcessor != null) {
                        // 点击按钮后消失弹框
                        mNativeProcessor.hideH5MessageBox();

                        // A button without an event name only closes the box.
                        if (eventName != null) {
                            if (sendToNative) {
                                if (eventToNative != null) {
                                    // 触发Natvie事件
                                    sendEvent(null, eventToNative);
                                }
                            } else {
                                // 触发H5事件
                                triggerEvent(eventName, eventData);
                            }
                        }
                    }
                }
            };
        }
    }
}
