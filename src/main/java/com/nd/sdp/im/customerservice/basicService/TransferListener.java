package com.nd.sdp.im.customerservice.basicService;

/**
 * Hears that a conversation is asked to move to a human agent.
 */
public interface TransferListener {

    void onTransfer(String conversationId);
}
