/*
 * Stand-in for the app-factory core's IResourceProtocol (outside code): one kind of page address
 * (cmp, react, local, ...) and the manager that opens its pages.
 */
package com.nd.smartcan.appfactory.vm;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.util.Map;

public interface IResourceProtocol {

    void initialize(Map<String, Object> config);

    boolean isUrlResolvable(PageUri pageUri);

    void goPage(Context context, PageUri pageUri);

    PageWrapper getPage(Context context, PageUri pageUri);

    void goPageForResult(PageUri pageUri, ICallBackListener callBackListener);

    IEventCenterManager getEventCenterManager();

    void onDestroy();
}
