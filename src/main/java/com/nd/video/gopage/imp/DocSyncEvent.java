/*
 * Handles the "docsync" route by raising the app-factory event syncMessageGoShareFileHandler, with
 * the URI parameters wrapped in a MapScriptable so the listener for that event receives them as a
 * scriptable map.
 */
package com.nd.video.gopage.imp;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.video.gopage.IGoPageEvent;

public class DocSyncEvent extends IGoPageEvent {
    @Override
    public String getRbacCode() {
        return "close_document_start";
    }

    @Override
    public String getPageName() {
        return "docsync";
    }

    @Override
    public void execute(Context context, PageUri pageUri) {
        AppFactory.instance().triggerEvent(context,
                "syncMessageGoShareFileHandler",
                new MapScriptable<>(pageUri.getParam()));
    }
}
