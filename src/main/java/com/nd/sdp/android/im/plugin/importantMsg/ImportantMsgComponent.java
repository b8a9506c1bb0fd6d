/*
 * Application component whose only work is at init, where it registers a new IMGlobalObserver with
 * the IM manager. Its navigation methods do nothing, and getPage returns null.
 */
package com.nd.sdp.android.im.plugin.importantMsg;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import nd.sdp.android.im.sdk._IMManager;

@Keep
public class ImportantMsgComponent extends ComponentBase {

    public static final String TAG = "ImportantMsg";

    public ImportantMsgComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Important messages of every conversation reach ImportantMessageService through IMGlobalObserver. */
    @Override
    public void onInit() {
        // Each onInit call adds another observer, and onDestroy does not remove it.
        _IMManager.instance.addIMObserver(new IMGlobalObserver());
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }
}
