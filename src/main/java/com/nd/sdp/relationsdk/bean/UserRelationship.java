package com.nd.sdp.relationsdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One relationship between two users as the relation server sends it: user_id made the request to
 * target_user_id; word_one is what user_id is to the target (shown next to the owner), word_two
 * what the target is to user_id. userName and selected are filled and used on the client only.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserRelationship implements Serializable {
    /**
     * Boxed so a relation not yet created has no id; rows with a null id cannot be chosen for
     * display.
     */
    @JsonProperty("id")
    private Long id;
    /**
     * NON_DEFAULT drops 0, so a request that never sets user_id leaves the field out instead of
     * sending 0.
     */
    @JsonProperty("user_id")
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    private long userId;
    /**
     * Likewise, a target_user_id of 0 is left out of the JSON.
     */
    @JsonProperty("target_user_id")
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    private long targetUserId;
    /**
     * Boxed so an unset tag is left out of the JSON rather than sent as 0.
     */
    @JsonProperty("tag_id")
    private Long tagId;
    @JsonProperty("word_one")
    private String wordOne;
    @JsonProperty("word_two")
    private String wordTwo;
    @JsonProperty("relation_state")
    private String relationState;
    @JsonProperty("answer")
    private String answer;
    @JsonIgnore
    private String userName;
    /**
     * Client-only flag for the checked row; kept out of JSON.
     */
    @JsonIgnore
    private boolean selected;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public long getTargetUserId() { return targetUserId; }
    public void setTargetUserId(long targetUserId) { this.targetUserId = targetUserId; }
    public Long getTagId() { return tagId; }
    public void setTagId(Long tagId) { this.tagId = tagId; }
    public String getWordOne() { return wordOne; }
    public void setWordOne(String wordOne) { this.wordOne = wordOne; }
    public String getWordTwo() { return wordTwo; }
    public void setWordTwo(String wordTwo) { this.wordTwo = wordTwo; }
    public String getRelationState() { return relationState; }
    public void setRelationState(String relationState) { this.relationState = relationState; }
    public String getAnswer() { return answer; }
    public void setAnswer(String answer) { this.answer = answer; }
    @JsonIgnore
    public String getUserName() { return userName; }
    @JsonIgnore
    public void setUserName(String userName) { this.userName = userName; }
    @JsonIgnore
    public boolean isSelected() { return selected; }
    @JsonIgnore
    public void setSelected(boolean selected) { this.selected = selected; }
}
