/*
 * Lazily created singleton that maps page names to the plugin's page handlers and serves the
 * component's goPage and getPage calls. Four handlers are added once in the constructor and stored
 * under lower-cased names. Each incoming PageUri is looked up by its lower-cased page name, so
 * matching ignores case. An unknown page shows a not-supported toast when navigating and yields
 * null when a page object is requested.
 */
package com.nd.android.im.im_email.component.page;

import android.content.Context;
import android.widget.Toast;

import com.nd.android.im.im_email.component.page.handler.AccountSettingPageHandler;
import com.nd.android.im.im_email.component.page.handler.ContactListPageHandler;
import com.nd.android.im.im_email.component.page.handler.EncryptFileOpenPageHandler;
import com.nd.android.im.im_email.component.page.handler.TestPageHandler;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * PageUri 路由器
 */

public final class PageRouter {
    private static volatile PageRouter instance = null;

    public static PageRouter getInstance() {
        // Double-checked locking on the volatile field, the same scheme as EventDispatcher2.
        if (instance == null) {
            synchronized (PageRouter.class) {
                if (instance == null) {
                    instance = new PageRouter();
                }
            }
        }
        return instance;
    }

    private Map<String, PageHandler> handlers = new HashMap<>();

    private PageRouter() {
        registerHandlers();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void registerHandlers() {
        register(new AccountSettingPageHandler());
        register(new ContactListPageHandler());
        register(new EncryptFileOpenPageHandler());
        register(new TestPageHandler());
    }

    private void register(PageHandler handler) {
        if (handler == null || handlers.containsKey(handler.getPageName())) {
            return;
        }
        // Lower-casing here pairs with the lookups below: "emailAssistantList" is stored as
        // "emailassistantlist", so a PageUri naming "EmailAssistantList" still finds it.
        handlers.put(handler.getPageName().toLowerCase(), handler);
    }

    public void navigate(Context cxt, PageUri pageUri) {
        PageHandler pageHandler = handlers.get(pageUri.getPageName().toLowerCase());
        if (pageHandler != null) {
            pageHandler.open(cxt, pageUri);
        } else {
            // The toast tells the user the page is unsupported, and the warning logs the full page
            // URL for diagnosis.
            Toast.makeText(cxt, R.string.email_fun_not_support_check_version, Toast.LENGTH_SHORT).show();
            Logger.w("CmpPageFactory", "goPage is not valid uri:" + pageUri.getPageUrl());
        }
    }

    public PageWrapper getPage(Context cxt, PageUri pageUri) {
        PageHandler pageHandler = handlers.get(pageUri.getPageName().toLowerCase());
        if (pageHandler != null) {
            return pageHandler.createPage(cxt, pageUri);
        } else {
            return null;
        }
    }
}
