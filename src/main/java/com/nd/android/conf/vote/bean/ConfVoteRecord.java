package com.nd.android.conf.vote.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/**
 * One page of a conference's votes and the count of all of them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfVoteRecord {
    /**
     * The total across all pages, not the size of items.
     */
    public int count;
    public ArrayList<VoteRecord> items;
}
