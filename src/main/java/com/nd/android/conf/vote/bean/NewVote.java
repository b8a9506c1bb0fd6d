package com.nd.android.conf.vote.bean;

/**
 * The request body that starts a vote on a question.
 */
public class NewVote {
    public int creator_device;
    /**
     * The question put to the vote; creator_device stays 0 unless set.
     */
    public String text;
}
