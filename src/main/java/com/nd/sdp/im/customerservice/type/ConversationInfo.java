package com.nd.sdp.im.customerservice.type;

/**
 * The customer-service conversation of an app: its conversation id and the group that holds it.
 */
public class ConversationInfo {

    private final String appKey;
    private final String conversationID;
    /**
     * The group that holds the conversation; like the app key and conversation id, it is fixed at
     * construction.
     */
    private final long groupID;

    public ConversationInfo(String appKey, String conversationID, long groupID) {
        this.appKey = appKey;
        this.conversationID = conversationID;
        this.groupID = groupID;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getConversationID() {
        return conversationID;
    }

    public long getGroupID() {
        return groupID;
    }
}
