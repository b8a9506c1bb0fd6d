package com.nd.smartcan.appfactory.script.webkit;

import android.content.Context;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IComponentContext;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Event center of the H5 container. The container's own events (register a JS bridge or a menu,
 * copy the page URL, open it in a browser) are handled here through WebViewActivityHelper; every
 * other event goes to the receivers the open H5 pages registered.
 */
public class H5EventCenterManager implements IEventCenterManager {

    private static final String TAG = "H5EventCenterManager";

    /** An open H5 page that wants the app's events. */
    public interface IH5EventReceiver {
        void onEvent(String eventName, Map param);
    }

    private final IWebViewCoreInitial mWebViewCoreInitial;
    /**
     * Copy-on-write, so dispatch can iterate while a page registers. Registration ignores null and
     * duplicates.
     */
    private final List<IH5EventReceiver> mReceivers = new CopyOnWriteArrayList<>();

    public H5EventCenterManager(IWebViewCoreInitial webViewCoreInitial) {
        mWebViewCoreInitial = webViewCoreInitial;
    }

    public void registerReceiver(IH5EventReceiver receiver) {
        if (receiver != null && !mReceivers.contains(receiver)) {
            mReceivers.add(receiver);
        }
    }

    @Override
    public String getType() {
        return IComponentContext.ComponentType.H5.toString();
    }

    @Override
    public void triggerEvent(IComponentContext componentContext, String event, Map param) {
        // Null or empty names are dropped before any handler sees them.
        if (event == null || event.isEmpty()) {
            Logger.w(TAG, "triggerEvent: empty event name");
            return;
        }
        Context context = componentContext == null ? null : componentContext.getContext();
        // Container events are consumed here and never reach the page receivers. The context may
        // be null.
        if (WebViewActivityHelper.isWebViewWantMonitorEvent(event)) {
            WebViewActivityHelper.monitorEvent(context, event, param);
            return;
        }
        // With no open pages, the kernel is not started.
        if (mReceivers.isEmpty()) {
            return;
        }
        // Receivers are open pages: make sure the kernel they render with is started (no-op once it is).
        if (mWebViewCoreInitial != null && context != null) {
            mWebViewCoreInitial.initialWebViewCore(context, true);
        }
        for (IH5EventReceiver receiver : mReceivers) {
            // A throwing receiver is logged and skipped, so the others still get the event.
            try {
                receiver.onEvent(event, param);
            } catch (RuntimeException e) {
                Logger.w(TAG, "receiver failed on " + event + ": " + e);
            }
        }
    }
}
