package com.nd.sdp.im.customerservice.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The customer service's answer for a conversation: who serves it now (a ServiceType code) and
 * whether a human agent exists and takes requests.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerServiceStatus {

    @JsonProperty("conversation_id")
    private String conversationID;
    /**
     * When group_id is missing from the JSON, Jackson leaves this at 0.
     */
    @JsonProperty("group_id")
    private long groupID;
    /**
     * This holds a ServiceType code; it stays 0 when the field is missing, and the two flags below
     * stay false.
     */
    @JsonProperty("cur_service_type")
    private int curServiceType;
    @JsonProperty("human_service_exist")
    private boolean humanServiceExist;
    @JsonProperty("human_enabled")
    private boolean humanEnabled;

    public String getConversationID() {
        return conversationID;
    }

    public long getGroupID() {
        return groupID;
    }

    public int getCurServiceType() {
        return curServiceType;
    }

    public boolean isHumanServiceExist() {
        return humanServiceExist;
    }

    public boolean isHumanEnabled() {
        return humanEnabled;
    }
}
