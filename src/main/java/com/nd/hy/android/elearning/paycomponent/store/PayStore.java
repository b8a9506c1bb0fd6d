package com.nd.hy.android.elearning.paycomponent.store;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * What the pay module's stores share: the service addresses, from the properties of the
 * component "com.nd.sdp.component.ele-pay-component", and requests run when subscribed.
 */
abstract class PayStore {
    static final String COMPONENT_ID = "com.nd.sdp.component.ele-pay-component";

    /** The resource at the path under the service address that the property names. */
    static ClientResource resource(String hostKey, String path) {
        // A missing component config or property fails with IllegalStateException before any
        // request is built.
        IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean(COMPONENT_ID);
        String host = service == null ? null : service.getProperty(hostKey, null);
        if (host == null || host.isEmpty()) {
            throw new IllegalStateException("no " + hostKey + " configured for " + COMPONENT_ID);
        }
        // One trailing slash is cut, so "host/" plus "/v1/carts" gives "host/v1/carts". "host//"
        // keeps one slash.
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return new ClientResource(host + path);
    }

    static <T> Observable<T> request(Callable<T> call) {
        // Cold: the call runs on each subscription, on the subscriber's scheduler.
        return Observable.fromCallable(call);
    }
}
