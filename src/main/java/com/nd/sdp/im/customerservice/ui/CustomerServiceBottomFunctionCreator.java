package com.nd.sdp.im.customerservice.ui;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.im.presenter.impl.ChatFragment_GroupPresenter;
import com.nd.module_im.viewInterface.chat.bottom.IBottomFunctionCreator;

import java.util.List;

/**
 * The customer-service chat's bottom functions: those of whoever serves it now (AI or human).
 */
public class CustomerServiceBottomFunctionCreator implements IBottomFunctionCreator {

    @Override
    public List<IBottomFunction> createBottomFunctions(ChatFragment_GroupPresenter presenter) {
        // This works only with a presenter that also implements ICustomerServiceInfoProvider; any
        // other presenter throws ClassCastException here.
        return ((ICustomerServiceInfoProvider) presenter).getCurrentBottomFunction();
    }
}
