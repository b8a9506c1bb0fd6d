package com.nd.android.conf.vote.bean;

/**
 * A vote notice (created, voted, finished) with the vote as it now stands.
 */
public class IMNewVote extends IMBaseMsg {
    /**
     * When null, VoteParameter drops the notice instead of storing it.
     */
    public VoteRecord vote_record;
}
