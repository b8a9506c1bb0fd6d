package com.nd.android.conf.vote;

import android.content.Context;

import com.nd.android.conf.vote.impl.VoteListPresenter;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;

/**
 * The votes of the current conference: start, vote, list, end and read one.
 */
public interface IVotePresenter {
    /**
     * Every call reports through its listener or callback; none returns a result.
     */
    void doNewVote(String question, ConfHttpListener httpListener);

    void doVote(Context ctx, int record_id, int cmd, VoteListPresenter.IVoteCallback callback);

    void doGetVoteList(int index, VoteListPresenter.IGetDataCallback callBack);

    void doEndVote(Context ctx, int record_id, VoteListPresenter.IEndVoteCallback listener);

    void doQueryVoteDetial(int record_id, ConfHttpListener httpListener);
}
