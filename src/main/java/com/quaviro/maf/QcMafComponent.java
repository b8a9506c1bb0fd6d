/*
 * Component registered under a fixed id, which other classes use to fetch this component's config
 * and service beans. Its lifecycle hooks are empty: goPage only logs the page name at verbose
 * level, getPage returns null, goPageForResult does nothing, and loginEvent defers to the base
 * class.
 */
package com.quaviro.maf;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class QcMafComponent extends ComponentBase {
    /**
     * QcMafComConfig and QcMafEnvironment pass this same id to the config manager, so changing it
     * changes where their settings are read from.
     */
    public static final String COMPONENT_ID = "com.nd.sdp.component.reportsdk";

    public QcMafComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A null page uri is skipped; in neither case does any navigation happen.
        if(pageUri != null){
            Log.v(this.getClass().getSimpleName(), pageUri.getPageName());
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public void loginEvent(MapScriptable mapScriptable) {
        super.loginEvent(mapScriptable);
    }
}
