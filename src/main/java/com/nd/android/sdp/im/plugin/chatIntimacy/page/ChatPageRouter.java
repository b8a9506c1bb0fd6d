/*
 * Routes page URIs to page handlers by page name, ignoring case. A lazily created singleton
 * registers the dev-test and setting handlers once, in its constructor. navigate launches the
 * matched page, or shows a toast and logs a warning when nothing matches. getPageWrapper returns
 * the matched handler's wrapper, or null when nothing matches. Both lookups lowercase
 * uri.getPageName before searching the map.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.page;

import android.content.Context;
import android.widget.Toast;

import com.nd.android.sdp.im.plugin.chatIntimacy.page.handler.ChatDevTestPageHandler;
import com.nd.android.sdp.im.plugin.chatIntimacy.page.handler.ChatSettingPageHandler;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 页面路由编排
 */
public final class ChatPageRouter {

    private static ChatPageRouter instance = null;

    /**
     * The unsynchronized first check skips locking once the instance exists. The second check
     * inside the lock stops two threads that both saw null from each building a router.
     */
    public static ChatPageRouter getInstance() {
        if (instance == null) {
            synchronized (ChatPageRouter.class) {
                if (instance == null) {
                    instance = new ChatPageRouter();
                }
            }
        }

        return instance;
    }

    /**
     * Keys are lowercased page names; for example, ChatDevTest is stored under chatdevtest.
     */
    private Map<String, ChatPageHandler> pages = new HashMap<>();

    private ChatPageRouter() {
        registerHandlers();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void registerHandlers() {
        // The handlers are registered in the constructor, so the set of routable pages is fixed
        // when the singleton is created.
        registerHandler(new ChatDevTestPageHandler());
        registerHandler(new ChatSettingPageHandler());
    }

    private void registerHandler(ChatPageHandler pageHandler) {
        if (pageHandler != null) {
            // 需要忽略大小写
            if (!pages.containsKey(pageHandler.getPageName())) {
                pages.put(pageHandler.getPageName().toLowerCase(), pageHandler);
            }
        }
    }

    /**
     * An unknown page name does not throw: the user sees a short toast and the full page URL is
     * logged.
     */
    public void navigate(Context context, PageUri uri) {

        ChatPageHandler pageHandler = pages.get(uri.getPageName().toLowerCase());
        if (pageHandler != null) {
            pageHandler.open(context, uri);
        } else {
            Toast.makeText(context, R.string.chat_intimacy_fun_not_support_check_version, Toast.LENGTH_SHORT).show();
            Logger.w("CompPageFactory", "goPage is not valid uri:" + uri.getPageUrl());
        }
    }


    /**
     * Returns null both for an unknown page name and for a handler that keeps BasePageHandler's
     * default createWrapper.
     */
    public PageWrapper getPageWrapper(Context context, PageUri uri) {
        PageWrapper pageWrapper = null;

        ChatPageHandler pageHandler = pages.get(uri.getPageName().toLowerCase());
        if (pageHandler != null) {
            pageWrapper = pageHandler.createWrapper(context, uri);
        }

        return pageWrapper;
    }


}
