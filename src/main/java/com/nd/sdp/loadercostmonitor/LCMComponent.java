/*
 * Connects the load-cost uploader to the app factory. On init it makes sure a
 * PostLoadCostEventHandler is registered under that class's name. It also subscribes this
 * component to the tab-activity open event, mapped to the upload method. When that event arrives,
 * receiveEvent hands the upload method to the handler and passes any other method to the base
 * class. Navigation opens DisplayActivity, and destroy tears down the shared database instance.
 */
package com.nd.sdp.loadercostmonitor;

import android.content.Context;

import com.nd.sdp.loadercostmonitor.comp.call.PostLoadCostEventHandler;
import com.nd.sdp.loadercostmonitor.database.AppDatabase;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.component.IEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 启动耗时记录
 */
public class LCMComponent extends ComponentBase {
    /**
     * Set only in onInit through checkApfEvent and null before that, so receiveEvent depends on
     * onInit having run first.
     */
    private IEventHandler mEventHandler;
    /**
     * Key under which the handler is looked up in and added to the app factory's event registry.
     */
    private String mEventClassPath;

    public LCMComponent() {
        mEventClassPath = PostLoadCostEventHandler.class.getName();
        mEventHandler = null;
    }

    @Override
    public void onInit() {
        checkApfEvent();
        // 主页面（tab页）打开时上传启动耗时
        AppFactory.instance().getIApfEvent().registerEvent(getContext(), "event_send_open_tab_activity", getId(),
                PostLoadCostEventHandler.METHOD_UPLOAD_COLLECT_DATA, true);
    }

    private void checkApfEvent() {
        // Reuses a handler already registered under this key, so calling init again does not add a
        // second one; a new handler is created and added only when none exists.
        mEventHandler = AppFactory.instance().getIApfEvent().getEventHandler(mEventClassPath);
        if (mEventHandler == null) {
            mEventHandler = new PostLoadCostEventHandler();
            AppFactory.instance().getIApfEvent().addEventHandler(mEventClassPath, mEventHandler);
        }
    }

    @Override
    public void onDestroy() {
        AppDatabase.instance.destroy();
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        DisplayActivity.start(context);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper(DisplayActivity.class.getName());
    }

    /**
     * Result-based navigation does nothing here, and the listener is never called.
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    protected MapScriptable receiveEvent(SmcContext smcContext, String methodName, MapScriptable mapScriptable) {
        // Only the upload method is intercepted. The handler's result is discarded and null is
        // returned, while every other method falls through to the base implementation.
        if (PostLoadCostEventHandler.METHOD_UPLOAD_COLLECT_DATA.equals(methodName)) {
            mEventHandler.receiveEvent(smcContext, methodName, mapScriptable);
            return null;
        } else {
            return super.receiveEvent(smcContext, methodName, mapScriptable);
        }
    }
}
