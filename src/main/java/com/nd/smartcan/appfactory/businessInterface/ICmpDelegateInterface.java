package com.nd.smartcan.appfactory.businessInterface;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Answers for components that aren't registered in this app, such as those of a plug-in host.
 */
public interface ICmpDelegateInterface {

    /**
     * componentId names the component that isn't registered. The arguments are otherwise the same
     * as a component's own calls.
     */
    void goPage(Context context, PageUri pageUri, String componentId);

    PageWrapper getPage(Context context, PageUri pageUri, String componentId);

    void triggerEvent(Context context, String event, MapScriptable param, String componentId);
}
