package com.nd.android.conf.vote.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/**
 * One vote: its question, whether it is still open (valid 1), the counts for and against, each
 * member's vote and this user's own (0 none, 1 for, 2 against).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteRecord {
    public int record_id;
    public String text;
    public long creator;
    public int valid;
    public int agree;
    public int disagree;
    public int my_result;
    /**
     * Starts empty rather than null when the data leaves it out.
     */
    public ArrayList<VoteResult> results = new ArrayList<>();

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class VoteResult {
        public long uid;
        public int vote_result;
    }

    /** Counts this user's vote, moving it from the side voted before. */
    public void doVote(int result) {
        // Voting the same way twice changes no count.
        if (my_result == result) {
            return;
        }
        // The earlier vote is taken back first: agree 3, disagree 1, switching from 1 to 2 gives
        // agree 2, disagree 2.
        if (my_result == 1) {
            agree--;
        } else if (my_result == 2) {
            disagree--;
        }
        my_result = result;
        // Any result but 1 is counted against.
        if (result == 1) {
            agree++;
        } else {
            disagree++;
        }
    }
}
