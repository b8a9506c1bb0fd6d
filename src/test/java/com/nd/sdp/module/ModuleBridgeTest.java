package com.nd.sdp.module;

import android.app.Dialog;
import android.content.Context;
import android.graphics.RectF;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.pad.module.presenter.IProcessor;
import com.nd.pad.module.presenter.PresenterManager;
import com.nd.sdp.module.bridge.ModuleWebBridger;
import com.nd.sdp.module.bridge.model.JsScreenShotInfo;
import com.nd.sdp.module.bridge.module.ExceptionReasonType;
import com.nd.sdp.module.bridge.module.IModuleJsBridge;
import com.nd.sdp.module.bridge.module.imp.IcrNativeBusinessHelper;
import com.nd.sdp.module.bridge.module.imp.ModuleBaseJsBridge;
import com.nd.sdp.module.bridge.player.IPlayerListener;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.webview.JsEventCenter;
import com.nd.smartcan.webview.outerInterface.IWebView;
import com.nd.smartcan.webview.webinterface.AbsActivity;
import com.nd.smartcan.webview.webinterface.IBridge;
import com.nd.smartcan.webview.webinterface.IWebViewContainer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.nd.app.factory.ap1538287635133.TestPages.texts;
import static com.nd.app.factory.ap1538287635133.TestPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The module web bridge as an H5 page uses it: the bridges it injects, H5's calls and the events
 * they answer with (to the app and back to H5), message boxes, presenters, screenshots and files.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleBridgeTest {

    /** The activity that hosts the web page. */
    public static class Host extends AbsActivity {
        /**
         * Left empty; no call in these tests starts an activity for a result.
         */
        @Override
        public void setActivityResultCallback(ActivityResultCallback callback) {
        }
    }

    /** A presenter view: keeps the messages it gets and sends its own through its processor. */
    public static class Probe extends View implements PresenterManager.MessageReceiver, PresenterManager.MessageSender {
        final List<String> got = new ArrayList<>();
        IProcessor processor;

        public Probe(Context context) {
            super(context);
        }

        /**
         * Records each message, then answers through its processor with type "probe" and "echo
         * <data>". That answer reaches H5 as a "probe" event.
         */
        @Override
        public void onMessage(String type, String data) {
            got.add(type + "=" + data);
            processor.sendMessage("probe", "echo " + data);
        }

        @Override
        public void setProcessor(IProcessor processor) {
            this.processor = processor;
        }
    }

    final Map<String, Object> injected = new HashMap<>();
    final JsEventCenter jsEvents = new JsEventCenter();
    final List<String> toH5 = new ArrayList<>();
    final List<String> toApp = new ArrayList<>();
    final List<String> exceptions = new ArrayList<>();
    FrameLayout frame;
    Host host;
    ModuleWebBridger bridger;
    IModuleJsBridge bridge;
    INativeContext js;

    @Before
    public void openPage() {
        host = Robolectric.buildActivity(Host.class).setup().get();
        // Only these events reach toH5. An event sent to native, such as "cancel", goes to the app
        // through onEvent instead.
        for (String event : new String[]{"saved", "probe", "saveFileCallback"}) {
            jsEvents.register(event, (name, data) -> toH5.add(name + ":" + data));
        }
        IWebView webView = new IWebView() {
            @Override
            public IBridge getJsBridge() {
                // The bridger injects its objects by name through put, so `injected` shows what H5
                // would see.
                return injected::put;
            }

            @Override
            public View getView() {
                return null;
            }

            @Override
            public void loadUrl(String url) {
            }

            @Override
            public void stopLoading() {
            }

            @Override
            public void destroy() {
            }
        };
        IWebViewContainer container = new IWebViewContainer() {
            @Override
            public IWebView getWebView() {
                return webView;
            }

            @Override
            public JsEventCenter getJsEventCenter() {
                return jsEvents;
            }

            @Override
            public AbsActivity getAbsActivity() {
                return host;
            }

            // Presenters open inside this frame; the test keeps it to find and count them.
            @Override
            public void openFrame(View view, ViewGroup.LayoutParams params) {
                frame = (FrameLayout) view;
                host.addContentView(view, params);
            }
        };
        // onEvent collects events sent to the app. screenShot builds the task id from the output
        // size, so 100 by 50 gives "shot-100x50".
        bridger = ModuleWebBridger.createDefault(new IcrNativeBusinessHelper(host) {
            @Override
            public void onEvent(String action, String data) {
                toApp.add(action + ":" + data);
            }

            @Override
            public String screenShot(JsScreenShotInfo info, int outputWidth, int outputHeight, int pageWidth, int pageHeight) {
                return "shot-" + outputWidth + "x" + outputHeight;
            }

            @Override
            public void notifyCurrentInputArea(RectF rect, int pageHeight) {
            }
        }, container);
        bridge = bridger.getModuleJsBridge();
        ((ModuleBaseJsBridge) bridge).setJsBridgeExceptionCallback((type, msg) -> exceptions.add(type + " " + msg));
        // Results come back as return values, so the callbacks here do nothing.
        js = new INativeContext() {
            @Override
            public Context getContext() {
                return host;
            }

            @Override
            public IActivityProxy getActivity() {
                return host;
            }

            @Override
            public void success(String result) {
            }

            @Override
            public void success(JSONObject result) {
            }

            @Override
            public void fail(String error) {
            }

            @Override
            public void fail(JSONObject error) {
            }

            @Override
            public void notify(String event) {
            }

            @Override
            public void notify(JSONObject event) {
            }
        };
    }

    @Test
    public void bridgesAreInjectedAndH5EventsReachTheApp() throws Exception {
        // The module bridge is injected as "IcrJsBridge" and the player bridge as "IcrBridge".
        assertSame(bridge, injected.get("IcrJsBridge"));
        assertSame(bridger.getPlayerJsBridge(), injected.get("IcrBridge"));
        JSONObject answer = bridge.sendEvent(js, new JSONObject("{\"eventName\":\"answer\",\"eventData\":\"42\"}"));
        assertTrue(answer.getBoolean("success"));
        assertEquals("[answer:42]", toApp.toString());
        // an event without its name is refused and reaches nobody
        answer = bridge.sendEvent(js, new JSONObject("{\"eventData\":\"43\"}"));
        assertFalse(answer.getBoolean("success"));
        assertEquals(1, toApp.size());

        List<String> loaded = new ArrayList<>();
        bridger.setPlayerListener(new IPlayerListener() {
            @Override
            public void onPageLoaded(INativeContext context, JSONObject data) {
                loaded.add("page");
            }

            @Override
            public void onMainLoaded(INativeContext context, JSONObject data) {
                loaded.add("main");
            }
        });
        bridger.getPlayerJsBridge().pageLoaded(js, new JSONObject());
        bridger.getPlayerJsBridge().mainLoaded(js, new JSONObject());
        assertEquals("[page, main]", loaded.toString());
    }

    @Test
    public void messageBoxButtonsCloseItAndSendTheirEvents() throws Exception {
        // "Yes" is the confirm button and sends "saved" to H5. "No" has sendToNative and goes to
        // the app.
        String box = "{\"isOpen\":true,\"text\":\"Save the answer?\",\"buttons\":["
                + "{\"text\":\"Yes\",\"isConfirm\":true,\"eventName\":\"saved\",\"eventData\":\"1\"},"
                + "{\"text\":\"No\",\"eventName\":\"cancel\",\"eventData\":\"0\",\"sendToNative\":true}]}";
        assertTrue(bridge.showMessageBox(js, new JSONObject(box)).getBoolean("success"));
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View content = dialog.findViewById(R.id.rl_exit_main);
        assertTrue(texts(content), texts(content).contains("Save the answer?\nYes\nNo"));
        Button yes = (Button) dialog.findViewById(R.id.dialog_button_1);
        // The confirm button takes the confirm colour resource.
        assertEquals(host.getResources().getColor(R.color.module_bridge_exit_app_confirm_btn_color), yes.getCurrentTextColor());
        yes.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("[saved:1]", toH5.toString());

        bridge.showMessageBox(js, new JSONObject(box));
        ShadowLooper.idleMainLooper();
        // The second button is "No", so its event goes to the app and not to H5.
        dialog.findViewById(R.id.dialog_button_2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[cancel:0]", toApp.toString());

        // an open box with nothing to say is refused with its reason
        JSONObject refused = bridge.showMessageBox(js, new JSONObject("{\"isOpen\":true}"));
        assertFalse(refused.getBoolean("success"));
        assertEquals("Invalid parameter", refused.getString("reason"));
        assertEquals(1, exceptions.size());
        assertTrue(exceptions.get(0).startsWith(ExceptionReasonType.JS_BRIDGE_DATA_INVALID.name()));
    }

    @Test
    public void presentersOpenOverThePageAndTalkBothWays() throws Exception {
        // Without presenterId nothing is created and the refusal is reported.
        JSONObject refused = bridge.createPresenter(js, new JSONObject("{\"instanceId\":\"p1\"}"));
        assertFalse(refused.getBoolean("success"));
        assertEquals("Param invalid, presenterId not specified", refused.getString("reason"));
        assertEquals(1, exceptions.size());

        // presenterId names a View class; the presenter is created in the frame under instanceId
        // p1.
        JSONObject created = bridge.createPresenter(js, new JSONObject()
                .put("presenterId", Probe.class.getName()).put("instanceId", "p1"));
        assertTrue(created.getBoolean("success"));
        Probe probe = (Probe) frame.getChildAt(0);
        assertTrue(bridge.sendToPresenter(js, new JSONObject("{\"instanceId\":\"p1\",\"type\":\"score\",\"data\":\"9\"}"))
                .getBoolean("success"));
        assertEquals("[score=9]", probe.got.toString());
        assertEquals("[probe:echo 9]", toH5.toString());
        assertTrue(bridge.setPresenterVisibility(js, new JSONObject("{\"instanceId\":\"p1\",\"visible\":false}"))
                .getBoolean("success"));
        assertEquals(View.GONE, probe.getVisibility());
        // A visibility call without "visible" is refused.
        assertFalse(bridge.setPresenterVisibility(js, new JSONObject("{\"instanceId\":\"p1\"}")).getBoolean("success"));
        bridge.destroyPresenter(js, new JSONObject("{\"instanceId\":\"p1\"}"));
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void screenshotAndFilesAnswerATaskOrTheReason() throws Exception {
        // Left unclosed so a field can be cut from the end before "}" is added.
        String shot = "{\"left\":0,\"top\":10,\"width\":200,\"height\":100,\"outputWidth\":100,\"outputHeight\":50,"
                + "\"pageWidth\":400,\"pageHeight\":800";
        assertEquals("{\"taskId\":\"shot-100x50\"}", bridge.screenShot(js, new JSONObject(shot + "}")));
        // Without pageHeight no task is made and the reason is returned instead.
        assertEquals("{\"reason\":\"The data lacks a field or holds a wrong one\"}",
                bridge.screenShot(js, new JSONObject(shot.replace(",\"pageHeight\":800", "") + "}")));
        assertEquals("{\"reason\":\"No data was given\"}", bridge.saveFile(js, new JSONObject()));

        // NO_WRAP keeps the Base64 on one line; the saved file holds the decoded bytes.
        String content = Base64.encodeToString("hello".getBytes("UTF-8"), Base64.NO_WRAP);
        String saved = bridge.saveFile(js, new JSONObject("{\"data\":[{\"name\":\"a.txt\",\"content\":\"" + content + "\"}]}"));
        String taskId = new JSONObject(saved).getString("taskId");
        // Saving ends later. The result arrives as a saveFileCallback event with the same taskId
        // and the saved paths.
        waitFor("the saved file", () -> !toH5.isEmpty());
        JSONObject callback = new JSONObject(toH5.get(0).substring("saveFileCallback:".length()));
        assertEquals(taskId, callback.getString("taskId"));
        String path = callback.getJSONArray("files").getString(0);
        assertTrue(path, path.endsWith("a.txt"));
        assertEquals("hello", new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
    }
}
