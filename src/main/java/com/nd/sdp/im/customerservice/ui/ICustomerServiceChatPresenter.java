package com.nd.sdp.im.customerservice.ui;

import com.nd.module_im.im.presenter.impl.ChatFragment_GroupPresenter;
import com.nd.sdp.im.customerservice.type.CustomerServiceStatus;

/**
 * The customer-service chat's own work: who serves the conversation, and the move to a human
 * agent.
 */
public interface ICustomerServiceChatPresenter {

    /**
     * The outcome comes back through IView.onLoadCustomerServiceSuccess or
     * onLoadCustomerServiceError.
     */
    void loadCustomerServiceInfo();

    /**
     * The outcome comes back through IView.onSwitchToCustomerServiceSuccess or
     * onSwitchToCustomerServiceFailed.
     */
    void switchToCustomerService();

    /** The customer-service chat page as its presenter sees it. */
    interface IView extends ChatFragment_GroupPresenter.IView {
        void showLoading();

        void hideLoading();

        void onLoadCustomerServiceSuccess(CustomerServiceStatus customerServiceStatus);

        void onLoadCustomerServiceError(Throwable throwable);

        void onSwitchToCustomerServiceSuccess();

        void onSwitchToCustomerServiceFailed(Throwable throwable);
    }
}
