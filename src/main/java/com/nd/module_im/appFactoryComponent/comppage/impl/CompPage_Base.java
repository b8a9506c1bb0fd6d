package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.util.Log;

import com.nd.module_im.appFactoryComponent.comppage.ICompPage;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * A page of the IM component that opens through goPage (or, asked for a result, through
 * goPageForResult from the caller's activity); it has no activity of its own to hand out.
 */
public abstract class CompPage_Base implements ICompPage {

    /** The app's context, for pages reached without an activity. */
    protected Context getAvaiableContext() {
        // The application context, not an activity's one; it serves lookups such as getString when
        // no activity is at hand.
        return AppFactory.instance().getApplicationContext();
    }

    protected String getString(int resId) {
        return getAvaiableContext().getString(resId);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // By default the page only logs; a page that opens must override goPage.
        Log.w("IMCompPage", getPageName() + " opens only for a result: " + pageUri.getPageUrl());
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
        // Opens from the listener's activity context, so a subclass's goPage serves both calls.
        goPage(listener.getActivityContext(), pageUri);
    }
}
