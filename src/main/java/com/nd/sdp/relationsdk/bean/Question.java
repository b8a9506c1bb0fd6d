package com.nd.sdp.relationsdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The verification question a user sets before others may build a relation with them. enabled is
 * false when no question is required; answer is sent when setting it or when answering it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Question implements Serializable {
    @JsonProperty("question")
    private String question;
    /**
     * Left out of the JSON when null, so a save without an answer does not send one.
     */
    @JsonProperty("answer")
    private String answer;
    /**
     * A primitive, so it is always written, false included, despite NON_NULL.
     */
    @JsonProperty("enabled")
    private boolean enabled;

    public String getQuestion() { return question; }
    public void setQuestion(String question) { this.question = question; }
    public String getAnswer() { return answer; }
    public void setAnswer(String answer) { this.answer = answer; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
