package com.nd.sdp.module.bridge.module;

import android.graphics.RectF;
import android.view.View;

import com.nd.sdp.module.bridge.model.JsScreenShotInfo;

import org.json.JSONArray;

import java.util.List;

/**
 * The app's side of the module bridge: what H5's calls ask of native code (message boxes,
 * screenshots, saved files, events) and the answers it sends back through the bridge.
 */
public interface INativeBusinessHelper {

    /**
     * The bridge through which answers and events reach H5.
     */
    void setBridge(IModuleJsBridge bridge);

    /**
     * Answers H5 for a task id that screenShot returned, with the file written.
     */
    void sendScreenShotCallback(String taskId, String fileName);

    void hideH5MessageBox();

    void showH5MessageBoxDialog(String title, String[] buttonTitle, boolean[] btnStyle,
                                View.OnClickListener[] listeners, String url);

    void showH5MessageBoxToast(String message, long timeout, boolean isLeft, boolean isRight,
                               boolean isTop, boolean isBottom);

    /** Captures the area at the output size; returns the task id that the callback names. */
    String screenShot(JsScreenShotInfo info, int outputWidth, int outputHeight, int pageWidth, int pageHeight);

    /**
     * The task id given here is the one that sendSaveFileCallback reports later.
     */
    void saveFiles(String taskId, JSONArray array);

    void sendSaveFileCallback(String taskId, List<String> files);

    /** An event that H5 sends to native code. */
    void onEvent(String action, String data);

    void notifyCurrentInputArea(RectF rect, int pageHeight);

    void triggerInputMethodPopup(int height);

    boolean isStylusInput();

    void onDestroy();
}
