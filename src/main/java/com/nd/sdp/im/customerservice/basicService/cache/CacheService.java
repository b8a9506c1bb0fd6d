package com.nd.sdp.im.customerservice.basicService.cache;

import com.nd.sdp.im.customerservice.type.ConversationInfo;

/**
 * The memory cache of customer-service conversations, by app key and by group.
 */
public interface CacheService extends CustomerServiceCache {

    ConversationInfo getConversation(String appKey);

    void putConversation(ConversationInfo conversationInfo);

    /**
     * Empties both lookups, by app key and by group.
     */
    void release();
}
