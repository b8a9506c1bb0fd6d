/*
 * Supplies do-nothing defaults for the page navigation interface, so each concrete page overrides
 * only what it supports; getPageName has no default here and is left to every subclass.
 */
package com.nd.sdp.android.todoui.component.gopage.impl;

import android.content.Context;

import com.nd.sdp.android.todoui.component.gopage.ITDLGoPage;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public abstract class TDLGoPage_Base implements ITDLGoPage {
    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // A null wrapper is the default whenever a subclass does not override this.
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }
}
