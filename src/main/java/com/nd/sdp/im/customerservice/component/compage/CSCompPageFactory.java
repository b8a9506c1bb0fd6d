/*
 * Registry that maps page names to ICompPage handlers and routes PageUri requests to the handler
 * whose name matches without regard to case. The singleton is built on first use and registers the
 * conversation-init page itself, and more handlers can be added with addCompPage. For an unknown
 * name, goPage and goPageForResult show a "not supported" toast, with goPage also logging the URL,
 * while getPage returns null.
 */
package com.nd.sdp.im.customerservice.component.compage;

import android.content.Context;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.appFactoryComponent.comppage.ICompPage;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ICompPage的工厂类,按页面名称注册和分发页面
 */
public final class CSCompPageFactory {
    /**
     * Created lazily under a lock on the class, with the null check repeated inside so only one
     * instance is ever built.
     */
    private static CSCompPageFactory instance = null;
    /**
     * ConcurrentHashMap lets lookups and addCompPage run from different threads. Keys are stored
     * in lower case.
     */
    private Map<String, ICompPage> pages = null;
    public static CSCompPageFactory getInstance() {
        if (instance == null) {
            synchronized (CSCompPageFactory.class) {
                if (instance == null) {
                    instance = new CSCompPageFactory();
                }
            }
        }
        return instance;
    }

    private CSCompPageFactory() {
        pages = new ConcurrentHashMap<>();
        registerPages();
    }

    /**
     * 注册页面方法
     * 注册页面时页面名称统一小写处理
     */
    private void registerPages() {
        // The only page registered by default; its name "init" is reached from URIs naming "init"
        // in any case.
        addCompPage(new CompPage_InitConversation());
    }

    public  void addCompPage(ICompPage page) {
        if (null != page) {
            // A page whose name is already a key is not replaced. Null pages are ignored.
            if (!pages.containsKey(page.getPageName())) {
                pages.put(page.getPageName().toLowerCase(), page);
            }
        }
    }

    /**
     * 跳转页面
     * @param context 上下文
     * @param pageUri 页面uri
     */
    public void goPage(Context context, PageUri pageUri) {
        // Lower-casing the requested name matches the lower-cased keys, so "Init" and "INIT" both
        // reach the "init" page.
        ICompPage page = pages.get(pageUri.getPageName().toLowerCase());
        if (null != page) {
            page.goPage(context, pageUri);
        } else {
            Toast.makeText(context, R.string.im_customer_service_fun_not_support_check_version, Toast.LENGTH_SHORT).show();
            Logger.w("CustomerService", "goPage is not valid uri:" + pageUri.getPageUrl());
        }
    }

    /**
     * 获取页面离线UI
     * @param context 上下文
     * @param pageUri 页面uri
     * @return 页面UI对象
     */
    public PageWrapper getPage(Context context, PageUri pageUri) {
        ICompPage page = pages.get(pageUri.getPageName().toLowerCase());
        if (null != page) {
            return page.getPage(context, pageUri);
        }

        // Null means no page is registered under that name, and callers must handle it.
        return null;
    }

    /**
     * 跳转页面,用于需要回调的页面跳转
     *
     * @param pageUri  页面uri
     * @param listener 页面回调函数
     */
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
        ICompPage page = pages.get(pageUri.getPageName().toLowerCase());
        if (null != page) {
            page.goPageForResult(pageUri, listener);
        } else {
            // No context is passed to this method, so the toast uses the listener's activity
            // context. Unlike goPage, nothing is logged here.
            Toast.makeText(listener.getActivityContext(),
                    R.string.im_customer_service_fun_not_support_check_version, Toast.LENGTH_SHORT).show();
        }
    }
}
