package com.nd.sdp.im.customerservice.basicService.db;

import com.nd.sdp.im.customerservice.type.ConversationInfo;

/**
 * The user's customer-service conversations kept on the device, by app key.
 */
public interface ConversationDatabase {

    ConversationInfo getConversation(String appKey);

    void saveConversation(String appKey, String conversationId, long groupId);

    void close();
}
