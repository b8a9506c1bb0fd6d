package com.nd.sdp.im.customerservice.basicService.http;

import com.nd.sdp.im.customerservice.type.CustomerServiceStatus;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The customer service's calls: an app's conversation as well as those on a conversation.
 */
public interface CustomerServiceApi extends CustomerServiceHttpClient {

    /** The status of the app's customer-service conversation (made on first call) with its group. */
    CustomerServiceStatus fetchServiceStatus(String appKey) throws DaoException;

    /** The conversation's status as it is; null when no service has started. */
    CustomerServiceStatus getCustomerServiceStatus(String conversationId) throws DaoException;
}
