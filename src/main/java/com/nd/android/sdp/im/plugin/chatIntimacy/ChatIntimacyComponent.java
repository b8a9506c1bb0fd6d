/*
 * Works as the app-factory component for chat intimacy. Starting it opens the current user's
 * preference cache and registers an event for each handler name in HandlerRegistry. When an event
 * arrives under one of those names, receiveEvent matches it against the same registry. Page calls
 * go to ChatPageRouter. goPageForResult does nothing.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.im.plugin.chatIntimacy.event.HandlerRegistry;
import com.nd.android.sdp.im.plugin.chatIntimacy.dao.cache.PreferenceCache;
import com.nd.android.sdp.im.plugin.chatIntimacy.page.ChatPageRouter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Chat-intimacy component: sets up the per-user preference cache at start, clears it on logout
 * and forwards page and event calls to the router and handler registry.
 */
public class ChatIntimacyComponent extends ComponentBase {

    private static final String TAG = "ChatIntimacyComponent";

    public ChatIntimacyComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        super.logOutEvent(mapScriptable);
        // Runs after the base logout handling. The cache is opened under a name that holds the
        // user id, so it has to be set up again through initRemember for the next user.
        PreferenceCache.reset();
    }

    @Override
    public void onInit() {
        Log.d(TAG, "onInit");
        ChatIntimacyFunction.initRemember(getContext());
        // The IM app sends the level and switch changes as events named for their handlers.
        for (String event : HandlerRegistry.getInstance().getEventNames()) {
            // The same name is passed as both the event and the target. This keeps the event name
            // equal to the handler name that receiveEvent later looks up.
            AppFactory.instance().registerEvent(getContext(), event, getId(), event);
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A null uri is ignored, so the router is never called with one.
        if (pageUri != null) {
            ChatPageRouter.getInstance().navigate(context, pageUri);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return ChatPageRouter.getInstance().getPageWrapper(context, pageUri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable data) {
        // A null or empty name, or a name with no handler, goes to the base class. Only registered
        // names are dispatched, and the handler's MapScriptable becomes the reply.
        if (!TextUtils.isEmpty(methodName) && HandlerRegistry.getInstance().hasHandler(methodName)) {
            return HandlerRegistry.getInstance().dispatch(context, methodName, data);
        } else {
            return super.receiveEvent(context, methodName, data);
        }
    }
}
