/*
 * Stand-in for the SmartCan webview WebContainerDelegate (outside code): a web container on
 * Android's WebView. It loads the page at the address it is given. The page's script reaches the
 * native objects injected into it (IBridge.injectToJs) through the "nativeBridge" interface:
 * nativeBridge.call(name, method, jsonText) runs that object's @JsMethod method with the JSON object
 * and answers its result as text. The events that native code sends through the container's
 * JsEventCenter reach the script as window events of their name (event.detail: the data).
 */
package com.nd.smartcan.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.outerInterface.IWebView;
import com.nd.smartcan.webview.webinterface.IBridge;
import com.nd.smartcan.webview.webinterface.IWebViewContainer;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WebContainerDelegate {

    /** The name under which the page's script reaches the injected objects. */
    public static final String JS_INTERFACE = "nativeBridge";

    private final Container mContainer;

    public WebContainerDelegate(Activity activity, boolean javaScriptEnabled) {
        mContainer = new Container(activity, javaScriptEnabled);
    }

    public Container getWebContainer() {
        return mContainer;
    }

    public IWebView getWebView() {
        return mContainer.getWebView();
    }

    /** The web view in a frame (frames open over it), its bridge and its event channel. */
    public static class Container implements IWebViewContainer, IWebView, IBridge {
        private final Activity mActivity;
        private final FrameLayout mFrame;
        private final WebView mWebView;
        private final Map<String, Object> mInjected = new HashMap<>();
        private final JsEventCenter mEvents = new JsEventCenter() {
            @Override
            public void triggerEvent(String eventName, String data) {
                super.triggerEvent(eventName, data);
                dispatch(eventName, data);
            }
        };
        private final INativeContext.IActivityProxy mHost = new INativeContext.IActivityProxy() {
            @Override
            public Context getContext() {
                return mActivity;
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                mActivity.startActivityForResult(intent, requestCode);
            }

            @Override
            public void setActivityResultCallback(ActivityResultCallback callback) {
                // The hosting activity is the page's own: its results don't pass through here.
            }

            @Override
            public void finish() {
                mActivity.finish();
            }
        };

        Container(Activity activity, boolean javaScriptEnabled) {
            mActivity = activity;
            mFrame = new FrameLayout(activity);
            mWebView = new WebView(activity);
            mWebView.getSettings().setJavaScriptEnabled(javaScriptEnabled);
            mWebView.setWebViewClient(new WebViewClient());
            mWebView.addJavascriptInterface(this, JS_INTERFACE);
            mFrame.addView(mWebView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /** The container's view: the web view with the frames opened over it. */
        @Override
        public View getView() {
            return mFrame;
        }

        @Override
        public IWebView getWebView() {
            return this;
        }

        @Override
        public JsEventCenter getJsEventCenter() {
            return mEvents;
        }

        @Override
        public INativeContext.IActivityProxy getAbsActivity() {
            return mHost;
        }

        @Override
        public void openFrame(View view, ViewGroup.LayoutParams params) {
            mFrame.addView(view, params);
        }

        @Override
        public IBridge getJsBridge() {
            return this;
        }

        @Override
        public void injectToJs(String name, Object object) {
            synchronized (mInjected) {
                mInjected.put(name, object);
            }
        }

        @Override
        public void loadUrl(String url) {
            mWebView.loadUrl(url);
        }

        @Override
        public void stopLoading() {
            mWebView.stopLoading();
        }

        @Override
        public void destroy() {
            mWebView.destroy();
        }

        /**
         * The page's call of an injected object's @JsMethod method: its result (the return value,
         * else what the method answered through its context) as text; null when there is none.
         */
        @JavascriptInterface
        public String call(String name, String method, String json) {
            Object target;
            synchronized (mInjected) {
                target = mInjected.get(name);
            }
            if (target == null) {
                return error("no object " + name);
            }
            for (Method m : target.getClass().getMethods()) {
                if (m.getName().equals(method) && m.isAnnotationPresent(JsMethod.class)
                        && m.getParameterTypes().length == 2) {
                    Answer answer = new Answer();
                    try {
                        JSONObject data = json == null || json.isEmpty() ? new JSONObject() : new JSONObject(json);
                        Object result = m.invoke(target, answer, data);
                        return result != null ? result.toString() : answer.mText;
                    } catch (JSONException | IllegalAccessException e) {
                        return error(e.toString());
                    } catch (InvocationTargetException e) {
                        return error(e.getCause().toString());
                    }
                }
            }
            return error("no method " + name + "." + method);
        }

        private static String error(String message) {
            return "{\"error\":" + JSONObject.quote(message) + "}";
        }

        private void dispatch(String eventName, String data) {
            final String script = "window.dispatchEvent(new CustomEvent(" + JSONObject.quote(eventName)
                    + ",{detail:" + JSONObject.quote(data) + "}))";
            mWebView.post(() -> mWebView.evaluateJavascript(script, null));
        }

        /** The context of one call: the answer the method gives through it. */
        private class Answer implements INativeContext {
            private String mText;

            @Override
            public Context getContext() {
                return mActivity;
            }

            @Override
            public IActivityProxy getActivity() {
                return mHost;
            }

            @Override
            public void success(String result) {
                mText = result;
            }

            @Override
            public void success(JSONObject result) {
                mText = String.valueOf(result);
            }

            @Override
            public void fail(String error) {
                mText = error(error);
            }

            @Override
            public void fail(JSONObject error) {
                mText = error(String.valueOf(error));
            }

            @Override
            public void notify(String event) {
                dispatch("notify", event);
            }

            @Override
            public void notify(JSONObject event) {
                dispatch("notify", String.valueOf(event));
            }
        }
    }
}
