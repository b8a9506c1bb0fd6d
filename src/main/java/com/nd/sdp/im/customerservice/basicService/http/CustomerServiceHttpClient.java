package com.nd.sdp.im.customerservice.basicService.http;

import com.nd.sdp.im.customerservice.type.CustomerServiceStatus;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The customer service's calls on a conversation.
 */
public interface CustomerServiceHttpClient {

    /** The conversation's status, starting a service for it when none serves it; null if there is none. */
    CustomerServiceStatus requestServiceStatus(String conversationId) throws DaoException;

    /** The conversation's status as it is; null when no service has started. */
    CustomerServiceStatus getServiceStatus(String conversationId) throws DaoException;

    /** Moves the conversation to a human agent. */
    void transferToHuman(String conversationId) throws DaoException;
}
