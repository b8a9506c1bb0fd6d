package com.nd.sdp.im.customerservice.component;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_Base;
import com.nd.sdp.im.customerservice.basicService.CustomerServiceManager;
import com.nd.sdp.im.customerservice.basicService.config.ServiceConfig;
import com.nd.sdp.im.customerservice.component.compage.CSCompPageFactory;
import com.nd.sdp.im.customerservice.component.event.ReceiveEvent_TransferToCustomerService;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The customer service's start (com.nd.sdp.component.imcustomservice): its pages open through
 * CSCompPageFactory, its events are registered and handed on by method name, and signing out
 * drops the signed-out user's database and cache.
 */
public class CustomerServiceComponent extends ComponentBase {

    private final Map<String, ReceiveEvent_Base> mEvents = new ConcurrentHashMap<>();

    @Override
    public void onInit() {
        super.onInit();
        // Must run before any customer-service request, since HttpClientImpl reads the host from
        // ServiceConfig.
        ServiceConfig.getInstance().init(getContext(), AppFactory.instance().getConfigManager().getServiceBean(getId()));
        addEvent(new ReceiveEvent_TransferToCustomerService());
    }

    private void addEvent(ReceiveEvent_Base event) {
        // Put in the map before registering, so a dispatch right after registering finds it; a
        // second event with the same method name replaces the first here.
        mEvents.put(event.getMethodName(), event);
        AppFactory.instance().registerEvent(getContext(), event.getEventName(), getId(), event.getMethodName(), event.isSyn());
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        CSCompPageFactory.getInstance().goPage(context, pageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return CSCompPageFactory.getInstance().getPage(context, pageUri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        CSCompPageFactory.getInstance().goPageForResult(pageUri, callBackListener);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        // An unknown method name gives null.
        ReceiveEvent_Base event = mEvents.get(methodName);
        return event == null ? null : event.onRecieveEvent(context, param);
    }

    @Override
    public void logOutEvent(MapScriptable param) {
        super.logOutEvent(param);
        // Runs after the base class has handled the sign-out.
        CustomerServiceManager.getInstance().releaseResources();
    }
}
