package com.nd.android.weibo.bean.vote;

import java.io.Serializable;


/** Stand-in for the microblog SDK's VoteResInfo (outside code): a vote with its results. */
public class VoteResInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private VoteInfo voteInfo;
    private java.util.List<String> myVotes;
    public VoteInfo getVoteInfo() { return voteInfo; }
    public void setVoteInfo(VoteInfo v) { this.voteInfo = v; }
    public java.util.List<String> getMyVotes() { return myVotes; }
    public void setMyVotes(java.util.List<String> v) { this.myVotes = v; }

}
