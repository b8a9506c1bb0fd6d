package com.nd.sdp.im.customerservice.basicService.cache;

import com.nd.sdp.im.customerservice.type.ConversationInfo;

/**
 * Conversations known in memory, looked up by the group that holds them.
 */
public interface CustomerServiceCache {

    ConversationInfo getConversationInfo(long groupId);
}
