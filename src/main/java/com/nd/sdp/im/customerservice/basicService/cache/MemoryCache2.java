package com.nd.sdp.im.customerservice.basicService.cache;

import com.nd.sdp.im.customerservice.type.ConversationInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the conversations in maps by app key and by group id.
 */
public class MemoryCache2 implements CacheService {

    private final Map<String, ConversationInfo> byAppKey = new ConcurrentHashMap<>();
    private final Map<Long, ConversationInfo> byGroup = new ConcurrentHashMap<>();

    @Override
    public ConversationInfo getConversation(String appKey) {
        // ConcurrentHashMap throws on a null key, hence the check.
        return appKey == null ? null : byAppKey.get(appKey);
    }

    @Override
    public void putConversation(ConversationInfo conversationInfo) {
        // The two puts are separate, so a reader may briefly find it by one key only; its app key
        // must be non-null.
        if (conversationInfo != null) {
            byAppKey.put(conversationInfo.getAppKey(), conversationInfo);
            byGroup.put(conversationInfo.getGroupID(), conversationInfo);
        }
    }

    @Override
    public ConversationInfo getConversationInfo(long groupId) {
        // The long is boxed to a Long key; null when the group is unknown.
        return byGroup.get(groupId);
    }

    @Override
    public void release() {
        byAppKey.clear();
        byGroup.clear();
    }
}
