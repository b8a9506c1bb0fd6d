package com.nd.android.conf.vote.bean;

/**
 * The head of a vote notice that the conference server sends to the conference's members.
 */
public class IMBaseMsg {
    /**
     * The notice's kind, e.g. VoteNetTool.CNF_VOTE_CREATE_NTF for a new vote.
     */
    public String cmd;
    public int cid;
}
