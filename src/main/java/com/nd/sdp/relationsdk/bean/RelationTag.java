package com.nd.sdp.relationsdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One relation type offered by the server, as a pair of words (e.g. "teacher" / "student").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RelationTag implements Serializable {
    /**
     * 0 if the server leaves id out; ChooseRelationActivity sends it as tag_id.
     */
    @JsonProperty("id")
    private long id;
    @JsonProperty("word_one")
    private String wordOne;
    @JsonProperty("word_two")
    private String wordTwo;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getWordOne() { return wordOne; }
    public void setWordOne(String wordOne) { this.wordOne = wordOne; }
    public String getWordTwo() { return wordTwo; }
    public void setWordTwo(String wordTwo) { this.wordTwo = wordTwo; }
}
