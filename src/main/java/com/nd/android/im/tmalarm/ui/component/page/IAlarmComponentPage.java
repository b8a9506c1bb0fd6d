package com.nd.android.im.tmalarm.ui.component.page;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/** One page of the alarm component, known by its name (the page part of a cmp:// address). */
public interface IAlarmComponentPage {
    /**
     * Used to pick this page for an address.
     */
    String getPageName();

    void goPage(Context context, PageUri pageUri);

    /**
     * Unlike goPage, no Context is given; the result goes to callBackListener.
     */
    void goPageForResult(PageUri pageUri, ICallBackListener callBackListener);

    PageWrapper getPage(Context context, PageUri pageUri);
}
