/*
 * App-factory component whose lifecycle and navigation hooks do nothing. afterInit only calls the
 * base class, and getPage returns null for every URI, so the component gives no page wrapper and
 * opens no page.
 */
package com.nd.im.module_tm.appFactory;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class TMsgComponent extends ComponentBase {


    @Override
    public void afterInit() {
        super.afterInit();

    }

    @Override
    public void onInit() {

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
