package com.nd.sdp.im.customerservice.ui;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.sdp.im.customerservice.type.ServiceType;

import java.util.List;

/**
 * Who serves the open customer-service chat, and the bottom functions that go with it.
 */
public interface ICustomerServiceInfoProvider {

    ServiceType getCurrentServiceType();

    /**
     * CustomerServiceBottomFunctionCreator reads this after casting the chat presenter to this
     * interface.
     */
    List<IBottomFunction> getCurrentBottomFunction();
}
