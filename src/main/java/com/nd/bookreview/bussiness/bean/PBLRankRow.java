package com.nd.bookreview.bussiness.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One row of a PBL ranking list: the user and the score.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PBLRankRow {

    @JsonProperty("uid")
    private long uid;
    /**
     * Kept as text and never parsed, so it is shown in whatever format the server sent.
     */
    @JsonProperty("score")
    private String score;
    /**
     * The rank is 0 when the JSON does not have it.
     */
    @JsonProperty("rank")
    private int rank;

    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    /** The score as text (shown as it is). */
    public String getScore() { return score; }
    public void setScore(String score) { this.score = score; }
    public int getRank() { return rank; }
    public void setRank(int rank) { this.rank = rank; }
}
