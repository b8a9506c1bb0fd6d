// Stand-in for the pad module's PresenterManager (outside code): creates native views
// ("presenters") on request from web pages inside named containers, and routes messages to them.
// Presenter ids map to View classes (with a Context constructor) listed in the asset
// "presenters.properties" (id=class name), read by scanPresenters(); unless scanning is limited to
// assets, an unlisted id is taken as the class name itself. A presenter view that implements
// MessageReceiver gets the messages sent to its instance; one that implements MessageSender gets the
// default processor, through which it sends its messages to the page.
package com.nd.pad.module.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PresenterManager {
    private static final String TAG = "PresenterManager";
    private static final String ASSET = "presenters.properties";
    private static volatile boolean sScanAssetsOnly;

    /** Implemented by presenter views that take messages. */
    public interface MessageReceiver {
        void onMessage(String type, String data);
    }

    private final Map<String, ViewGroup> containers = new HashMap<String, ViewGroup>();
    private final Map<String, String> presenterClasses = new HashMap<String, String>();
    private final Map<String, View> instances = new HashMap<String, View>();
    /** Implemented by presenter views that send messages to the page. */
    public interface MessageSender {
        void setProcessor(IProcessor processor);
    }

    private Context context;
    private IProcessor defaultProcessor;

    public static void setScanAssetsOnly(boolean assetsOnly) {
        sScanAssetsOnly = assetsOnly;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDefaultProcessor(IProcessor processor) {
        this.defaultProcessor = processor;
    }

    public void addContainer(String name, ViewGroup container) {
        containers.put(name, container);
    }

    public void scanPresenters() {
        if (context == null) {
            return;
        }
        Properties props = new Properties();
        try {
            InputStream in = context.getAssets().open(ASSET);
            try {
                props.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.d(TAG, "no " + ASSET + " in assets");
        }
        for (String id : props.stringPropertyNames()) {
            presenterClasses.put(id, props.getProperty(id).trim());
        }
    }

    public boolean createPresenter(String containerName, String presenterId, String instanceId, String initData) {
        ViewGroup container = containers.get(containerName);
        String className = presenterClasses.get(presenterId);
        if (className == null && !sScanAssetsOnly) {
            className = presenterId;
        }
        if (container == null || className == null || instances.containsKey(instanceId)) {
            return false;
        }
        try {
            View view = (View) Class.forName(className).getConstructor(Context.class).newInstance(container.getContext());
            container.addView(view);
            instances.put(instanceId, view);
            if (initData != null && view instanceof MessageReceiver) {
                ((MessageReceiver) view).onMessage("init", initData);
            }
            if (view instanceof MessageSender) {
                ((MessageSender) view).setProcessor(defaultProcessor);
            }
            return true;
        } catch (Exception e) {
            Log.w(TAG, "cannot create presenter " + presenterId, e);
            return false;
        }
    }

    public void destroyPresenter(String instanceId) {
        View view = instances.remove(instanceId);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void setPresenterVisibility(String instanceId, boolean visible) {
        View view = instances.get(instanceId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void sendToPresenter(String instanceId, String type, String data) {
        View view = instances.get(instanceId);
        if (view instanceof MessageReceiver) {
            ((MessageReceiver) view).onMessage(type, data);
        }
    }
}
