package com.nd.sdp.im.customerservice.component.compage;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.comppage.ICompPage;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * A customer-service page that opens through goPage alone: it has no activity to hand out, and a
 * request for a result opens it from the caller's activity.
 */
public abstract class CompPage_Base implements ICompPage {

    protected String getString(int resId) {
        return AppFactory.instance().getApplicationContext().getString(resId);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
        goPage(listener.getActivityContext(), pageUri);
    }
}
