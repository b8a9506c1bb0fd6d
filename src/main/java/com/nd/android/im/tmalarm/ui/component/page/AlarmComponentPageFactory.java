/*
 * Maps page names to IAlarmComponentPage handlers and sends page requests to them. A lazily
 * created singleton fills the table once, in its constructor, with four pages keyed by their
 * lower-cased page name. goPage runs the matching page, or shows a toast and logs a warning for an
 * unknown name. getPage returns the matching page's wrapper or null. Lookups lower-case the URI's
 * page name, so names match regardless of case.
 */
package com.nd.android.im.tmalarm.ui.component.page;

import android.content.Context;
import android.widget.Toast;

import com.nd.android.im.tmalarm.ui.component.page.impl.AlarmComponentPage_Test;
import com.nd.android.im.tmalarm.ui.component.page.impl.ComPageAccepRequest;
import com.nd.android.im.tmalarm.ui.component.page.impl.ComPageRefuseRequest;
import com.nd.android.im.tmalarm.ui.component.page.impl.ComPageRequestDetail;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public final class AlarmComponentPageFactory {

    /**
     * Keys are lower-cased page names; entries are only added during construction, so after that
     * the table is read-only.
     */
    private  Map<String, IAlarmComponentPage> mCompPages = new HashMap<String, IAlarmComponentPage>();
    private static AlarmComponentPageFactory sInstance = null;

    /**
     * The first check skips the lock once the instance exists; the second, inside the lock, stops
     * two threads that both saw null from each building one.
     */
    public static AlarmComponentPageFactory getInstance(){
        if(null == sInstance){
            synchronized(AlarmComponentPageFactory.class){
                if(null == sInstance){
                    sInstance = new AlarmComponentPageFactory();
                }
            }
        }
        return sInstance;
    }

    private AlarmComponentPageFactory() {
        initCompPage();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initCompPage() {
        addCompPage(new AlarmComponentPage_Test());
        addCompPage(new ComPageRequestDetail());
        addCompPage(new ComPageAccepRequest());
        addCompPage(new ComPageRefuseRequest());
    }

    private void addCompPage(IAlarmComponentPage compPage) {
        // Null pages are skipped, so the table holds only real handlers.
        if (compPage != null) {
            if (!mCompPages.containsKey(compPage.getPageName())) {
                mCompPages.put(compPage.getPageName().toLowerCase(), compPage);
            }
        }
    }

    /**
     * 根据url跳转到指定的页面
     */
    public void goPage(Context context, PageUri uri) {
        // uri must be non-null; a name such as "RequestDetail" is looked up as "requestdetail".
        IAlarmComponentPage compPage = mCompPages.get(uri.getPageName().toLowerCase());
        if (compPage != null) {
            compPage.goPage(context, uri);
        } else {
            // An unknown name shows a short toast asking the user to check the app version, and
            // logs the full URL for diagnosis.
            Toast.makeText(context, "暂不支持该操作，请检查软件版本！", Toast.LENGTH_SHORT).show();
            Logger.w("CompPageFactory", "goPage is not valid uri:" + uri.getPageUrl());
        }
    }

    public PageWrapper getPage(Context context, PageUri uri) {
        IAlarmComponentPage compPage = mCompPages.get(uri.getPageName().toLowerCase());
        return compPage != null ? compPage.getPage(context, uri) : null;
    }

}
