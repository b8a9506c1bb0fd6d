/*
 * Base for the native side of the module bridge, holding an activity and a module bridge. It
 * reports screenshot, save-file, input-method and input-area events to the page as JSON through
 * the bridge. It shows message boxes on the UI thread, either as a dialog that needs a click or as
 * a toast popup, hiding any current box first. Screenshots, page actions and input-area updates
 * are left to subclasses. Events are dropped until setBridge attaches a bridge and again after
 * onDestroy.
 */
package com.nd.sdp.module.bridge.module.imp;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.RectF;
import android.support.annotation.UiThread;
import android.util.Log;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.module.bridge.Constants;
import com.nd.sdp.module.bridge.model.JsScreenShotInfo;
import com.nd.sdp.module.bridge.module.IModuleJsBridge;
import com.nd.sdp.module.bridge.module.INativeBusinessHelper;
import com.nd.sdp.module.bridge.module.ModuleJsEvent;
import com.nd.sdp.module.bridge.utils.ImageCacheUtil;
import com.nd.sdp.module.bridge.utils.LogUtils;
import com.nd.sdp.module.bridge.utils.SaveFilesTask;
import com.nd.sdp.module.bridge.view.ExpandDialog;
import com.nd.sdp.module.bridge.view.ToastPopupWindow;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IcrNativeBusinessHelper
 * Ictation 业务实现接口。
 */
public abstract class IcrNativeBusinessHelper implements INativeBusinessHelper {

    /**
     * Debug变量
     */
    private static final String TAG = Constants.TAG;
    /**
     * 当前应用上下文对象
     */
    private Activity mActivity;
    /**
     * H5通讯桥
     */
    private IModuleJsBridge mBridge;
    /**
     * H5消息提示框-当需要用户确认的时候使用，需要用户点击确认才会关闭
     */
    private ExpandDialog mH5MessageBoxDialog;
    /**
     * H5消息提示框-当不需要用户确认的时候使用，一定时间后自动关闭
     */
    private ToastPopupWindow mH5MessageBoxToast;
    /**
     * isStylusInput即是否手写
     */
    private boolean isStylusInput = false;

    /**
     * IcrNativeBusinessHelper of construct
     * @param activity 当前应用上下文对象
     */
    public IcrNativeBusinessHelper(Activity activity) {
        // The activity must be non-null because the next line uses it to set up the image cache
        // from the application context.
        this.mActivity = activity;
        ImageCacheUtil.init(activity.getApplicationContext());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setBridge(IModuleJsBridge bridge) {
        mBridge = bridge;
    }

    @Override
    public void sendScreenShotCallback(String taskId, String fileName) {
        // Sends {"taskId": ..., "file": ...}; nothing is sent while no bridge is attached.
        JSONObject params = new JSONObject();
        try {
            params.put("taskId", taskId);
            params.put("file", fileName);
            if (mBridge != null) {
                mBridge.triggerEvent(ModuleJsEvent.ScreenShotCallback.getEventName(), params);
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, "screenShotCallback error:\n" + Log.getStackTraceString(e));
        }
    }

    @Override
    public void hideH5MessageBox() {
        if (mActivity != null) {
            // Any hiding happens on the UI thread, and nothing happens once onDestroy has cleared
            // the activity.
            mActivity.runOnUiThread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    if (mH5MessageBoxDialog != null && mH5MessageBoxDialog.isShowing()) {
                        // The dialog is dismissed and reset but kept for reuse.
                        mH5MessageBoxDialog.dismiss();
                        mH5MessageBoxDialog.reset();
                    }
                    if (null != mH5MessageBoxToast && mH5MessageBoxToast.isShowing()) {
                        // A toast that was showing is dropped so the next toast builds a fresh
                        // popup; a toast that is not showing is kept.
                        mH5MessageBoxToast.dismiss();
                        mH5MessageBoxToast = null;
                    }
                }
            });
        }
    }

    @Override
    public void showH5MessageBoxDialog(String title, String[] buttonTitle, boolean[] btnStyle,
                                       View.OnClickListener[] listeners, String url) {
        if (mActivity != null) {
            // btnStyle needs at least one entry, and true picks the confirm color while false
            // picks the cancel color. For example, {true, false} colors button 1 as confirm and
            // button 2 as cancel. Only the first two entries are used.
            int[] textColors = new int[btnStyle.length];
            Resources res = mActivity.getResources();
            textColors[0] = res.getColor(btnStyle[0] ? R.color.module_bridge_exit_app_confirm_btn_color
                    : R.color.module_bridge_exit_app_cancel_btn_color);
            if (btnStyle.length > 1) {
                textColors[1] = res.getColor(btnStyle[1] ? R.color.module_bridge_exit_app_confirm_btn_color
                        : R.color.module_bridge_exit_app_cancel_btn_color);
            }

            // The title is shown as the dialog's message text.
            showBaseH5MessageBoxDialog(title, buttonTitle, textColors, listeners, url);
        }
    }

    private synchronized void showBaseH5MessageBoxDialog(final String message, final String[] btnText, final int[] btnTextColors,
                                                         final View.OnClickListener[] listeners, final String url) {
        // Hiding is queued on the UI thread before the new dialog is shown, so any old box closes
        // first.
        hideH5MessageBox();
        mActivity.runOnUiThread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // One dialog is created lazily and reused for later calls.
                if (mH5MessageBoxDialog == null) {
                    mH5MessageBoxDialog = new ExpandDialog(mActivity);
                }
                mH5MessageBoxDialog.setText4Message(message);
                mH5MessageBoxDialog.setImageUrl(url);
                // With null btnText, no button text or listener is set in this call. Otherwise the
                // colors and listeners need entries for each of the first one or two buttons.
                if (btnText != null) {
                    mH5MessageBoxDialog.setText4Button1(btnText[0], btnTextColors[0]);
                    mH5MessageBoxDialog.setOnClickListener4Button1(listeners[0]);
                    if (btnText.length > 1) {
                        mH5MessageBoxDialog.setText4Button2(btnText[1], btnTextColors[1]);
                        mH5MessageBoxDialog.setOnClickListener4Button2(listeners[1]);
                    }
                }
                mH5MessageBoxDialog.show();
            }
        });
    }

    @Override
    public void showH5MessageBoxToast(final String message, final long timeout,
                                      final boolean isLeft, final boolean isRight, final boolean isTop, final boolean isBottom) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    // Checked again because onDestroy may have cleared the activity before this
                    // runnable ran.
                    if (mActivity != null) {
                        // This is already on the UI thread, so hiding runs at once and closes any
                        // dialog or showing toast before the new toast is set up.
                        hideH5MessageBox();
                        if (null == mH5MessageBoxToast) {
                            mH5MessageBoxToast = new ToastPopupWindow(mActivity);
                        }
                        mH5MessageBoxToast.setTitle(message);
                        //当时间为0时，不自动隐藏toast
                        mH5MessageBoxToast.setAutoDismiss((0 < timeout) ? true : false);
                        mH5MessageBoxToast.setAutoDismissTime(timeout);
                        mH5MessageBoxToast.setCenterInParent(true);
                        mH5MessageBoxToast.setLayoutAlignParentLeft(isLeft);
                        mH5MessageBoxToast.setLayoutAlignParentRight(isRight);
                        mH5MessageBoxToast.setLayoutAlignParentTop(isTop);
                        mH5MessageBoxToast.setLayoutAlignParentBottom(isBottom);
                        //说明:调用时序过早时，此处显示可能失败
                        try {
                            // Failures are logged and not rethrown, so a toast requested too early
                            // is simply not shown.
                            mH5MessageBoxToast.showAtScreen(mActivity);
                        } catch (Exception ex) {
                            LogUtils.e(TAG, "Toast弹窗失败，调用太早了");
                        }
                    }
                }
            });
        }
    }

    @Override
    public abstract String screenShot(JsScreenShotInfo info, int left, int top, int right, int bottom);

    @Override
    public void saveFiles(final String taskId, JSONArray array) {
        // The task reports back through sendSaveFileCallback with the task id it was given.
        SaveFilesTask task = new SaveFilesTask(taskId, array, new SaveFilesTask.ISaveFileCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void saveFileCallback(String taskId, List<String> files) {
                sendSaveFileCallback(taskId, files);
            }
        });
        task.execute();
    }

    @Override
    public void sendSaveFileCallback(String taskId, List<String> files) {
        LogUtils.d(TAG, "saveFileCallback taskId:" + taskId);
        JSONObject params = new JSONObject();
        try {
            params.put("taskId", taskId);
            JSONArray array = new JSONArray();
            // files must be non-null and keep their order in the "files" array; the payload is
            // {"taskId": ..., "files": [...]}.
            for (String file : files) {
                array.put(file);
            }
            params.put("files", array);
            if (mBridge != null) {
                mBridge.triggerEvent(ModuleJsEvent.SaveFileCallback.getEventName(), params);
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, "SaveFileCallback error:\n");
        }
    }

    @Override
    public abstract void onEvent(String action, String data);

    @Override
    public abstract void notifyCurrentInputArea(RectF left, int right);


    @Override
    public void triggerInputMethodPopup(int height) {
        // Sends {"change": height}. If the put fails, the event still goes out, with an empty
        // object.
        JSONObject params = new JSONObject();
        try {
            params.put("change", height);
        } catch (JSONException e) {
            LogUtils.e(TAG, "triggerInputMethodPopup error:\n" + Log.getStackTraceString(e));
        }
        if (mBridge != null) {
            mBridge.triggerEvent(ModuleJsEvent.InputMethod.getEventName(), params);
        }
    }


    /**
     * Asks the page for its current input area by sending the event with an empty JSON object.
     */
    public void getCurrentInputArea() {
        JSONObject params = new JSONObject();
        if (mBridge != null) {
            mBridge.triggerEvent(ModuleJsEvent.GetCurrentInputArea.getEventName(), params);
        }
    }

    public void setIsStylusInput(boolean isStylusInput) {
        this.isStylusInput = isStylusInput;
    }

    @Override
    public boolean isStylusInput() {
        return isStylusInput;
    }

    @UiThread
    @Override
    public void onDestroy() {
        // Hiding runs first, while the activity is still set, because hideH5MessageBox does
        // nothing once the activity is null. After this, events are dropped and show calls do
        // nothing.
        hideH5MessageBox();
        if (null != mBridge) {
            mBridge.setNativeBusinessHelper(null);
        }
        mBridge = null;
        mActivity = null;
    }
}
