package com.nd.android.conf.vote.bean;

/**
 * The request body of one member's vote: 1 for, 2 against.
 */
public class VoteOperator {
    /**
     * Uses the same numbers as VoteRecord.my_result, where 0 means no vote.
     */
    public int vote_result;
}
